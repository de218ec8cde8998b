/*
 * Holds an amount and unit; toString joins them unspaced, so 1.5 and MB give 1.5MB.
 */
package com.fenneza.sdk.surface.common;

/**
 * 在UI上显示的字符单元
 */
public final class DisplayText {

	/**
	 * 值
	 */
	public String amount;

	/**
	 * 单位
	 */
	public String unit;

	/**
	 * 格式化成字符串
	 */
	@Override
	public String toString() {
		return new StringBuilder().append(amount).append(unit).toString();
	}
}
