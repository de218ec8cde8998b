/*
 * Converts dp to pixels with the system display density, read once when the class loads; density
 * 1.5 turns 3 dp into 4.5, rounded to 5.
 */
package com.fenneza.sdk.surface.common;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸单位换算：dip.toPx把dp换算为像素。
 */
public final class DisplayUnits {

	public static final DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();

	public static final DisplayUnits dip = new DisplayUnits();

	/**
	 * Rounded to the nearest pixel.
	 */
	public final int toPx(float dp) {
		return Math.round(dp * metrics.density);
	}
}
