/*
 * Holds a package grid cell and its region and size text views; it is stored as the cell's tag.
 */
package com.fenneza.sdk.surface.adapter;

import android.widget.TextView;

import com.fenneza.sdk.surface.view.PackageGridItem;

final class PackageViewHolder {
	public PackageGridItem gridItem;
	public TextView regionText;
	public TextView sizeText;
}
