/*
 * Single-method callback whose onAction takes no arguments and returns nothing.
 */
package com.fenneza.sdk.surface.view;

public interface ActionListener {
	/**
	 * 执行操作
	 */
	public void onAction();
}
