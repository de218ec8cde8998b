/*
 * Base for home-screen content factories that hold their FlowMainActivity; start() and release()
 * are final and only call setupViews and onDestroy, so subclasses change behaviour through these
 * hooks and onClick, which all do nothing by default.
 */
package com.fenneza.sdk.surface.factory;

import android.view.View;

import com.fenneza.sdk.surface.FlowMainActivity;

/**
 * 首页内容工厂的基类：start建立视图，release释放，点击由FlowMainActivity转来。
 */
public abstract class BaseFlowFactory implements View.OnClickListener {

	public FlowMainActivity activity;

	public BaseFlowFactory(FlowMainActivity activity) {
		this.activity = activity;
	}

	public final void start() {
		setupViews();
	}

	public final void release() {
		onDestroy();
	}

	/**
	 * Builds the factory's views into the activity's content layout.
	 */
	public void setupViews() {
	}

	public void onDestroy() {
	}

	@Override
	public void onClick(View view) {
	}
}
