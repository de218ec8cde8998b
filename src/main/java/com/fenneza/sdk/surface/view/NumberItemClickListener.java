/*
 * Receives clicks on phone history suggestions; its handler is empty, so picking one only triggers
 * the text view's own text completion.
 */
package com.fenneza.sdk.surface.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

final class NumberItemClickListener implements OnItemClickListener {
	final FlowShopFragment parentFragment;
	
	NumberItemClickListener(FlowShopFragment fragment) {
		parentFragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, final View view,	final int position, final long id) {
	}
}
