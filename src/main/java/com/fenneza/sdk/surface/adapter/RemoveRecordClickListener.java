/*
 * Passes a click on a suggestion row's remove control to the adapter's OnItemRemoveListener, or
 * does nothing if no listener is set.
 */
package com.fenneza.sdk.surface.adapter;

import android.view.View;

final class RemoveRecordClickListener implements View.OnClickListener {
	final SuggestionAdapter owner;

	RemoveRecordClickListener(SuggestionAdapter instance) {
		owner = instance;
	}

	@Override
	public final void onClick(View v) {
		if (owner.listener != null) {
			owner.listener.onRemove();
		}
	}
}
