/*
 * Holds the four text views of one order row so a reused row needs no new view lookups.
 */
package com.fenneza.sdk.surface.adapter;

import android.widget.TextView;

final class OrderViewHolder {
	final OrderAdapter adapter;
	TextView name;
	TextView phone;
	TextView result;
	TextView time;

	OrderViewHolder(OrderAdapter instance) {
		adapter = instance;
	}
}
