/*
 * Forwards a click on the header right button to the fragment's onRightClick, which subclasses
 * define.
 */
package com.fenneza.sdk.surface.view;

import android.view.View;

final class RightClickListener implements android.view.View.OnClickListener {

	final FlowBaseFragment fragment;
	
	RightClickListener(FlowBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.onRightClick();
	}

}
