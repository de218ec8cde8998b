/*
 * Supplies a list of Region records to a wheel view, using each region's name as its text and its
 * code as its id. setRecords swaps in a new list and calls refresh, which needs setWheelView to
 * have been called first.
 */
package com.fenneza.sdk.surface.adapter;

import com.fenneza.lib.statistics.db.Region;

import java.util.List;

/**
 * Adapter for wheel options.
 */
public final class StatisticsWheelAdapter extends WheelAdapter {
	List<Region> records;
	private int minIndex;
	private int maxIndex;

	/**
	 * @param list list of statistics region record
	 */
	public StatisticsWheelAdapter(List<Region> list) {
		records = list;
		minIndex = 0;
		// The list must be non-null here; an empty list gives maxIndex -1.
		maxIndex = list.size() - 1;
	}

	@Override
	public final int getItemCount() {
		return records.size();
	}

	@Override
	public final String getItemText(int index) {
		return records.get(index).name;
	}

	public final void setRecords(List<Region> list) {
		if (list != null) {
			records = list;
			minIndex = 0;
			maxIndex = list.size() - 1;
			// A null list is ignored; otherwise the wheel is recalculated and redrawn.
			refresh();
		}
	}

	@Override
	public final int getItemId(int index) {
		return records.get(index).code;
	}

	@Override
	public final int getItemIndex(int index) {
		// Returns its argument unchanged; no lookup by code takes place.
		return index;
	}
}
