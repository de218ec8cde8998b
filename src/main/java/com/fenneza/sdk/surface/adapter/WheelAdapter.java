package com.fenneza.sdk.surface.adapter;

import com.fenneza.sdk.surface.view.WheelView;

/**
 * Base adapter for wheel view.
 */
public abstract class WheelAdapter {
	/**
	 * Null until setWheelView is called.
	 */
	private WheelView wheelView;
	public abstract int getItemCount();
	public abstract String getItemText(int index);
	public abstract int getItemId(int index);
	public abstract int getItemIndex(int id);
	
	/**
	 * @param wheelView wheel view
	 */
	public final void setWheelView(WheelView wheelView) {
		this.wheelView = wheelView;
	}
	
	/**
	 * Refresh the wheel view.
	 */
	public final void refresh() {
		// Needs setWheelView first; postInvalidate may be called off the UI thread.
		wheelView.recalculate();
		wheelView.postInvalidate();
	}
}
