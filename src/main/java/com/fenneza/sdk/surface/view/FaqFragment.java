/*
 * Help-center screen: builds its content from a layout that holds a WebView, loads a fixed help
 * page into it scaled to fit the screen, titles the header and hides its right button. Going back
 * tells the optional TrafficCallback to stop the flow.
 */
package com.fenneza.sdk.surface.view;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.fenneza.sdk.surface.common.TrafficCallback;
import com.fenneza.sdk.utils.ResourceLookup;

/**
 * 流量商城业务内
 * 帮助中心界面
 */
public final class FaqFragment extends FlowBaseFragment {

	private ViewGroup faqContainer;
	
	private TrafficCallback callback;
	
	/**
	 * The framework recreates the fragment through this constructor, with no callback.
	 */
	public FaqFragment() {
		// Without a callback, onBack does nothing.
		this(null);
	}

	public FaqFragment(TrafficCallback callback) {
		if (callback != null) {
			this.callback = callback;
		}
	}
	
	@Override
	public final View createContentView() {
		// Inflated without a parent; the base class adds it to its content area at match-parent
		// size.
		faqContainer = (ViewGroup)layoutInflater.inflate(ResourceLookup.getResourceId(activity, "layout", "faq_fragment_layout"), null);
		
		hideRightButton();
		
		WebView webView = (WebView)faqContainer.findViewById(ResourceLookup.getResourceId(activity, "id", "faq_web_view"));
		WebSettings webSettings = webView.getSettings();
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webView.loadUrl("http://fm-client-web.example/html/sdk30_read.html");
		webView.setWebViewClient(new FaqWebViewClient(this));
		
		setTitle("帮助中心");
		
		return faqContainer;
	}

	@Override
	public final void onBack() {
		if (callback != null) {
			//停止流量商城流程
			callback.onStop();
		}
	}

	@Override
	public final void onRightClick() {

	}

}
