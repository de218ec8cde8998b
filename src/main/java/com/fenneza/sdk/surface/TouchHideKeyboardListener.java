/*
 * On any touch, hides the soft keyboard and moves focus to the main view, so a touch outside the
 * edits closes input.
 */
package com.fenneza.sdk.surface;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Listener class for touch keyboard hidden.
 */
final class TouchHideKeyboardListener implements View.OnTouchListener {
	final ReviseActivity activity;

	TouchHideKeyboardListener(ReviseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The total edit's window token names the window whose keyboard is hidden; flag 0 adds no
		// extra conditions.
		imm.hideSoftInputFromWindow(activity.totalEdit.getWindowToken(), 0);
		activity.mainView.requestFocus();
		// Returning true consumes the touch, so no other handling of it follows.
		return true;
	}
}
