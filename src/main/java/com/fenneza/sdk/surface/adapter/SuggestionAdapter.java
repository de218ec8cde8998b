/*
 * A drop-down list of suggestion strings with prefix filtering. items holds what is shown.
 * allItems is a snapshot that SuggestionFilter takes the first time it runs, and every later
 * filter works from it until setItems drops it. Each row shows one string. When there are two or
 * more rows, the last row also shows a remove control that notifies the listener.
 */
package com.fenneza.sdk.surface.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.fenneza.sdk.utils.ResourceLookup;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the suggestion drop-down list.
 */
public final class SuggestionAdapter extends BaseAdapter implements Filterable {
	/**
	 * The full unfiltered list. It is null until the filter first runs, and again after setItems.
	 */
	ArrayList<String> allItems;
	/**
	 * The list currently shown; publishResults replaces it with each filter result.
	 */
	List<String> items;
	private Context context;
	private SuggestionFilter filter;
	/**
	 * Read by RemoveRecordClickListener on a remove tap; it may be null.
	 */
	OnItemRemoveListener listener;

	public SuggestionAdapter(List<String> items, Context context,
			OnItemRemoveListener listener) {
		this.items = items;
		this.context = context;
		this.listener = listener;
	}

	public final void setItems(List<String> items) {
		// The old list may be the caller's own or the filter's snapshot, so it is not emptied; the
		// snapshot is dropped so that the next filtering starts from the new items.
		this.allItems = null;
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		// A null list counts as zero rows.
		return items == null ? 0 : items.size();
	}

	@Override
	public final Filter getFilter() {
		// One filter per adapter, created on first request, so its snapshot lives in this
		// adapter's fields.
		if (filter == null)
			filter = new SuggestionFilter(this);
		return filter;
	}

	@Override
	public final Object getItem(int id) {
		return items.get(id);
	}

	@Override
	public final long getItemId(int id) {
		return id;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		SuggestionViewHolder vh;
		// A new row is inflated and given a remove listener once. The listener is not tied to a
		// position, because onRemove takes no argument.
		if (convertView == null) {
			convertView = View.inflate(context, ResourceLookup.getResourceId(
					context, "layout", "simple_dropdown_item_layout"), null);
			vh = new SuggestionViewHolder();
			vh.title = (TextView) convertView.findViewById(ResourceLookup
					.getResourceId(context, "id", "title"));
			vh.removeLayout = (ViewGroup) convertView.findViewById(ResourceLookup
					.getResourceId(context, "id", "remove_record_layout"));
			TextView removeRecord = ((TextView) vh.removeLayout.findViewById(ResourceLookup.getResourceId(context, "id", "remove_record")));
			
			removeRecord.setOnClickListener(new RemoveRecordClickListener(this));
			convertView.setTag(vh);
		} else {
			vh = (SuggestionViewHolder) convertView.getTag();
		}
		// The remove control shows only on the last row, and only when there are at least two
		// rows. With 3 items, position 2 shows it and positions 0 and 1 hide it; a single item
		// hides it. Both branches set the visibility because rows are reused.
		if (position == items.size() - 1 && items.size() > 1) {
			vh.removeLayout.setVisibility(View.VISIBLE);
		} else {
			vh.removeLayout.setVisibility(View.GONE);
		}
		
		String record = items.get(position);

		vh.title.setText(record);
		return convertView;
	}
}
