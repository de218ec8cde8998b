package com.fenneza.sdk.surface.view;

import android.view.View;

/**
 * Calls the same toggle as the other two ExpandingView listeners.
 */
final class ExpandingViewSecondaryClickListener implements android.view.View.OnClickListener {

	final ExpandingView view;
	
	ExpandingViewSecondaryClickListener(ExpandingView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		ExpandingView.toggle(view);
	}

}
