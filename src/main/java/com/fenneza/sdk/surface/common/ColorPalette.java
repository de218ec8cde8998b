/*
 * Gives the module shared colours as packed ARGB ints, parsed from hex strings once, when the
 * class is first loaded.
 */
package com.fenneza.sdk.surface.common;

import android.graphics.Color;

/**
 * 彩色调色板
 */
public final class ColorPalette {
	/**
	 * colorWhite fills the blank side columns that BaseHeaderActivity.createViewFrame puts around
	 * its content.
	 */
	public static int colorWhite = Color.parseColor("#ffffff");
	public static int colorSteelBlue = Color.parseColor("#5ca1b7");
	public static int colorRed = Color.parseColor("#f10600");
	public static int colorDarkGray = Color.parseColor("#414141");
	public static int colorLightGray = Color.parseColor("#eceaea");
	public static int colorGray = Color.parseColor("#7b7b7b");
	/**
	 * A six-digit hex string gets full alpha from Color.parseColor, so every colour here is
	 * opaque.
	 */
	public static int colorLightGreen = Color.parseColor("#7FFF2C");
	public static int colorAmber = Color.parseColor("#F3A600");
	public static int colorErrorRed = Color.parseColor("#EF0000");
	public static int colorBrown = Color.parseColor("#824407");
	public static int colorDarkGreen = Color.parseColor("#2f5605");
	public static int colorNavy = Color.parseColor("#1d4066");
	public static int colorCharcoal = Color.parseColor("#333333");
	public static int colorSkyBlue = Color.parseColor("#01a8ef");
	public static int colorMediumGray = Color.parseColor("#666666");
	public static int colorOrange = Color.parseColor("#ed9700");
}
