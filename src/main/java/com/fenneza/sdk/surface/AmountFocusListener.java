package com.fenneza.sdk.surface;

import android.view.View;
import android.widget.EditText;

import com.fenneza.sdk.surface.common.TrafficUtils;

/**
 * Clears the amount edit on focus and restores the last value if it is left empty.
 */
final class AmountFocusListener implements View.OnFocusChangeListener {
	final ReviseActivity activity;
	/**
	 * Last accepted amount, restored when the edit is left empty.
	 */
	String amountText;
	private final EditText editText;

	AmountFocusListener(ReviseActivity activity, long packageFlow,
			EditText editText) {
		this.activity = activity;
		this.editText = editText;
		// The value is divided by 1048576 (1024 * 1024) before formatting, e.g. 5242880 becomes
		// 5.0.
		amountText = TrafficUtils.twoDecimalFormat.format(packageFlow
				/ 1048576.0D);
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		// An edit left empty on focus loss gets the last amount back.
		if (hasFocus)
			editText.setText("");
		else if (editText.getText().toString().trim().length() == 0)
			editText.setText(amountText);
		else
			amountText = editText.getText().toString().trim();
	}
}
