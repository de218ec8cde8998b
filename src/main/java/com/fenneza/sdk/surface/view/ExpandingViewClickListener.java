package com.fenneza.sdk.surface.view;

import android.view.View;

/**
 * Every click calls ExpandingView.toggle on the held view.
 */
final class ExpandingViewClickListener implements android.view.View.OnClickListener {
	
	final ExpandingView view;
	
	ExpandingViewClickListener(ExpandingView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		ExpandingView.toggle(view);
	}

}
