/*
 * On click, saves the operator selection and then finishes the activity, so the selection is
 * stored before the screen closes.
 */
package com.fenneza.sdk.surface;

import android.view.View;

/**
 * Listener for activity close.
 */
final class ActivityCloseListener implements View.OnClickListener {
	final FlowOperatorSelectActivity activity;

	ActivityCloseListener(FlowOperatorSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		FlowOperatorSelectActivity.saveSelection(activity);
		activity.finish();
	}
}
