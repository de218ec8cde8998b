/*
 * Forwards a click on the header back button to the fragment's onBack, which each subclass
 * defines.
 */
package com.fenneza.sdk.surface.view;

import android.view.View;

final class BackClickListener implements android.view.View.OnClickListener {
	
	final FlowBaseFragment fragment;
	
	BackClickListener(FlowBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.onBack();
	}

}
