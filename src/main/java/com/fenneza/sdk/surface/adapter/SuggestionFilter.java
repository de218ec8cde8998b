/*
 * Narrows the adapter's strings to those starting with a prefix. The first run copies the shown
 * items into allItems, and every match runs against that snapshot. So shortening the prefix brings
 * earlier items back. publishResults then swaps the adapter's shown list.
 */
package com.fenneza.sdk.surface.adapter;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

final class SuggestionFilter extends Filter {
	final SuggestionAdapter owner;

	SuggestionFilter(SuggestionAdapter instance) {
		owner = instance;
	}

	@Override
	protected final FilterResults performFiltering(CharSequence prefix) {
		FilterResults result = new FilterResults();
		// The snapshot is copied from items only once; later runs reuse it.
		if (owner.allItems == null) {
			owner.allItems = new ArrayList<String>(
					owner.items);
		}

		if (prefix == null || prefix.length() == 0) {
			// An empty prefix returns the snapshot list itself, so items and allItems then share
			// one list.
			ArrayList<String> list = owner.allItems;
			result.values = list;
			result.count = list.size();
		} else {
			// Only the prefix is lowercased, and records are compared as stored. So prefix "A"
			// becomes "a" and matches "abc" but not "Abc".
			String prefixString = prefix.toString().toLowerCase();

			ArrayList<String> values = owner.allItems;
			int count = values.size();

			ArrayList<String> newValues = new ArrayList<String>(
					count);
			for (int i = 0; i < count; i++) {
				String record = values.get(i);
				// Null entries never match and are skipped.
				if (record != null && record.startsWith(prefixString)) {
					newValues.add(record);
				}
			}
			result.values = newValues;
			result.count = newValues.size();
		}
		return result;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected final void publishResults(CharSequence constraint,
			FilterResults results) {
		owner.items = (List<String>) results.values;

		// An empty result invalidates the data set instead of reporting a change.
		if (results.count > 0) {
			owner.notifyDataSetChanged();
		} else {
			owner.notifyDataSetInvalidated();
		}
	}
}
