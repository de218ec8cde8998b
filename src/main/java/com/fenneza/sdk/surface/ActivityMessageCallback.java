/*
 * Turns API lifecycle callbacks into messages on the activity's handler, so the handler's thread
 * processes them. Resume posts what 1, pause posts what 2, and a status change posts what 3 with
 * the status attached.
 */
package com.fenneza.sdk.surface;

import android.os.Message;

import com.fenneza.fm.api.ApiCallback;

/**
 * Forwards API callbacks to the activity's handler.
 */
final class ActivityMessageCallback extends ApiCallback {
	final FlowOperatorSelectActivity activity;

	ActivityMessageCallback(FlowOperatorSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResume() {
		activity.handler.sendEmptyMessage(1);
	}

	@Override
	public final void onStatusChanged(int status) {
		Message msg = new Message();
		msg.what = 3;
		// The int status is boxed into an Integer for obj, so the handler must unbox msg.obj to
		// read it.
		msg.obj = status;
		activity.handler.sendMessage(msg);
	}

	@Override
	public final void onPause() {
		activity.handler.sendEmptyMessage(2);
	}
}
