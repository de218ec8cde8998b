/*
 * Holds an Activity for subclasses; release sets it to null, and a call when it is already null
 * does nothing.
 */
package com.fenneza.sdk.surface.common;

import android.app.Activity;

/**
 * Activity的持有类
 */
public abstract class ActivityHolder {
	
	/**
	 * Activity
	 */
	public Activity activity;
	
	/**
	 * 构造器
	 * @param activity
	 */
	public ActivityHolder(Activity activity) {
		this.activity = activity;
	}
	
	/**
	 * 释放
	 */
	public final void release() {
		if (activity == null) {
			return;
		}
		this.activity = null;
	}
}
