/*
 * Backs a grid of flow packages. Each TlvRecord is wrapped in a PackageItem with a selected flag.
 * Each cell is a PackageGridItem showing a region label and a formatted traffic size. Items start
 * unselected, and selectItem clears the others when it selects a new one. setData rebuilds all
 * wrappers, which resets any selection.
 */
package com.fenneza.sdk.surface.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenneza.fm.bean.TlvRecord;
import com.fenneza.sdk.surface.common.TrafficUtils;
import com.fenneza.sdk.surface.view.PackageGridItem;

import java.util.ArrayList;
import java.util.List;

public final class PackageAdapter extends BaseAdapter {
	private List<TlvRecord> data;
	private ArrayList<PackageItem> items;
	/**
	 * Counts consecutive getView calls for position 0; any other position resets it to 0.
	 */
	int repeatCount;
	private Context context;

	public PackageAdapter(Context context, List<TlvRecord> flowPackageList) {
		items = new ArrayList<PackageItem>();
		repeatCount = 0;
		data = flowPackageList;
		this.context = context;
		// Built once here; items stays empty when the list passed in is null.
		rebuildItems();
	}

	private void rebuildItems() {
		if (data != null) {
			// Old wrappers are dropped, so earlier selections are lost after a rebuild.
			items.clear();
			for (TlvRecord record : data) {
				PackageItem item = new PackageItem(this);
				item.selected = false;
				item.info = record;
				items.add(item);
			}
		}
	}

	public final void selectItem(int index) {
		// Selecting an item that is already selected changes no flags but still notifies the grid.
		if (!items.get(index).selected) {
			items.get(index).selected = true;
			for (int i = 0; i < items.size(); i++) {
				if (i != index)
					items.get(i).selected = false;
			}
		}
		notifyDataSetChanged();
	}

	public final void setData(List<TlvRecord> list) {
		// A null list is ignored and the current items stay shown.
		if (list != null) {
			data = list;
			rebuildItems();
			notifyDataSetChanged();
		}
	}

	@Override
	public final int getCount() {
		return items == null ? 0 : items.size();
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
		// For example, position 0 requested twice in a row gives repeatCount 1 and then 2. The
		// second call takes the first branch when it gets a view to reuse.
		if (position == 0) {
			repeatCount++;
		} else {
			repeatCount = 0;
		}
		// Reuses the given view and its holder with no new grid item; the text and check state set
		// are the same as in the other branch.
		if (repeatCount > 1 && convertView != null) {
			PackageViewHolder vh = (PackageViewHolder) convertView.getTag();
			String regionName = "";
			// Only resultFlag 1 shows the "province" label; 0, 2 and any other value show
			// "nationwide".
			if (items.get(position).info.resultFlag == 0) {
				regionName = "全国";
			} else if (items.get(position).info.resultFlag == 1) {
				regionName = "省内";
			} else if (items.get(position).info.resultFlag == 2) {
				regionName = "全国";
			} else {
				regionName = "全国";
			}
			vh.regionText.setText(regionName);
			// pageCount is multiplied by 1024 before formatting; for example, 500 becomes 512000.
			long traffic = items.get(position).info.pageCount * 1024L;
			String trafficText = TrafficUtils.formatTrafficInteger(traffic)
					.toString();
			vh.sizeText.setText(trafficText);
			((PackageGridItem) convertView).setChecked(items.get(position)
					.selected);
		} else {
			PackageViewHolder vh;
			PackageGridItem grid;
			// When there is no view to reuse, a new grid item is built. Its holder points at the
			// item's own text views and is stored as its tag.
			if (convertView == null) {
				grid = new PackageGridItem(context);
				vh = new PackageViewHolder();
				vh.sizeText = grid.trafficText;
				vh.regionText = grid.nameText;
				vh.gridItem = grid;
				grid.setTag(vh);
			} else {
				// A reused view must be a PackageGridItem whose tag is a PackageViewHolder.
				grid = (PackageGridItem) convertView;
				vh = (PackageViewHolder) convertView.getTag();
			}

			String nameText = "";
			if (items.get(position).info.resultFlag == 0) {
				nameText = "全国";
			} else if (items.get(position).info.resultFlag == 1) {
				nameText = "省内";
			} else if (items.get(position).info.resultFlag == 2) {
				nameText = "全国";
			} else {
				nameText = "全国";
			}
			vh.regionText.setText(nameText);

			long traffic = items.get(position).info.pageCount * 1024L;
			String trafficText = TrafficUtils.formatTrafficInteger(traffic)
					.toString();
			vh.sizeText.setText(trafficText);
			grid.setChecked(items.get(position).selected);
			convertView = grid;
		}
		return convertView;
	}
}
