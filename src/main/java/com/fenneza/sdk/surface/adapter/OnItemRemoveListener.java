/*
 * Callback for a tap on a suggestion list's remove control; it carries no item position.
 */
package com.fenneza.sdk.surface.adapter;

public interface OnItemRemoveListener {
	public void onRemove();
}
