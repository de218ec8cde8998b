/*
 * Client set on the help-center WebView; shouldOverrideUrlLoading defers to the default, which
 * returns false, so links load inside the WebView.
 */
package com.fenneza.sdk.surface.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class FaqWebViewClient extends WebViewClient {

	final FaqFragment faqFragment;
	
	FaqWebViewClient(FaqFragment faqFragment) {
		this.faqFragment = faqFragment;
	}
	
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		return super.shouldOverrideUrlLoading(view, url);
	}
	
}
