/*
 * Base for the flow-shop screens: inflates a shared layout with a header (back button, title,
 * right button) and a content area, then fills the content area with whatever the subclass returns
 * from createContentView. Header clicks reach the subclass's onBack and onRightClick through
 * listener objects, and dismiss also routes to onBack. While resumed, the fragment registers
 * itself as the host FlowShopActivity's back handler and clears that on pause.
 */
package com.fenneza.sdk.surface.view;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenneza.sdk.surface.FlowShopActivity;
import com.fenneza.sdk.surface.common.Dismissable;
import com.fenneza.sdk.utils.ResourceLookup;

public abstract class FlowBaseFragment extends Fragment implements Dismissable {

	/**
	 * Set in onAttach, which runs before onCreateView, where every resource lookup needs it.
	 */
	protected Activity activity;
	protected LayoutInflater layoutInflater;
	
	protected View rootView;
	protected RelativeLayout headerView;
	protected Button backButton;
	protected Button rightButton;
	protected TextView titleView;
	protected RelativeLayout contentView;
	
	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
		this.layoutInflater = layoutInflater;
				
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		rootView = layoutInflater.inflate(ResourceLookup.getResourceId(activity, "layout", "flow_shop_base_fragment_layout"), container, false);
		headerView = (RelativeLayout)rootView.findViewById(ResourceLookup.getResourceId(activity, "id", "header_view"));
		
		backButton = (Button)headerView.findViewById(ResourceLookup.getResourceId(activity, "id", "top_back_btn"));
		backButton.setOnClickListener(new BackClickListener(this));
		
		rightButton = (Button)headerView.findViewById(ResourceLookup.getResourceId(activity, "id", "top_right_btn"));
		rightButton.setOnClickListener(new RightClickListener(this));
		
		titleView = (TextView)headerView.findViewById(ResourceLookup.getResourceId(activity, "id", "top_title"));
		
		contentView = (RelativeLayout)rootView.findViewById(ResourceLookup.getResourceId(activity, "id", "content_view"));
		
		// Called after the header fields are set, so subclasses may call setTitle or
		// hideRightButton inside createContentView; a null result leaves the content area empty.
		View view = createContentView();
		if (view != null) {
			contentView.addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		}
		
		return rootView;
	}

	/**
	 * 子类在这儿创建相应视图
	 */
	public abstract View createContentView();
	
	public final void setTitle(String text) {
		// titleView is null until onCreateView runs, so calling this earlier throws
		// NullPointerException.
		titleView.setText(text);
	}
	
	public final void setHeaderBackground(Drawable drawable) {
		if (drawable != null) {
			rightButton.setBackgroundDrawable(drawable);
		}
	}
	
	public abstract void onBack();
	
	@Override
	public final void dismiss() {
		onBack();
	}
	
	public abstract void onRightClick();
	
	public final void hideRightButton() {
		rightButton.setVisibility(View.GONE);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);		
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		this.activity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		super.onDetach();

	}

	@Override
	public void onPause() {
		// The cast assumes the host is a FlowShopActivity; any other host throws
		// ClassCastException here and in onResume.
		super.onPause();
		
		((FlowShopActivity)(getActivity())).setBackHandler(null);
	}

	@Override
	public void onResume() {
		// Registration happens on each resume and is undone on each pause, so a paused fragment
		// does not stay registered.
		super.onResume();
		
		((FlowShopActivity)(getActivity())).setBackHandler(this);
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onStop() {
		super.onStop();
	}

}
