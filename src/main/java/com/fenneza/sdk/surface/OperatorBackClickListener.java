/*
 * Closes the given FlowOperatorSelectActivity when its back button is clicked, without saving the
 * current selection.
 */
package com.fenneza.sdk.surface;

import android.view.View;

final class OperatorBackClickListener implements View.OnClickListener {
	
	final FlowOperatorSelectActivity activity;
	
	OperatorBackClickListener(FlowOperatorSelectActivity activity) {
		this.activity = activity;
	}

	/**
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}
}
