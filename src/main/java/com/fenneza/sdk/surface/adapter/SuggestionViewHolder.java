/*
 * Holds a suggestion row's title and the group containing its remove control.
 */
package com.fenneza.sdk.surface.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

final class SuggestionViewHolder {
	public TextView title;

	public ViewGroup removeLayout;
}
