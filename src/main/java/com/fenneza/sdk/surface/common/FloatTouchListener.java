/*
 * Lets the user drag or tap the floating window. Down records the finger and window positions, and
 * move sets the window to its start position plus the finger's offset. Up saves the new position
 * in float_x and float_y if any move went past 5 pixels on an axis; otherwise it hides the window
 * and opens FlowMainActivity as a new task.
 */
package com.fenneza.sdk.surface.common;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.fenneza.FmApplication;
import com.fenneza.lib.cache.SettingsCache;
import com.fenneza.sdk.surface.FlowMainActivity;

/**
 * 为悬浮框View设置的触摸监听事件
 */
final class FloatTouchListener implements OnTouchListener {

	/**
	 * 悬浮框是否移动过
	 */
	private boolean moved;

	/**
	 * 按下时的x坐标
	 */
	int downX;
	
	/**
	 * 按下时的y坐标
	 */
	int downY;
	
	/**
	 * 按下时悬浮框的x坐标
	 */
	int startX;
	
	/**
	 * 按下时悬浮框的y坐标
	 */
	int startY;


	/**
	 * 触屏事件
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			moved = false;
			downX = (int) event.getRawX();
			downY = (int) event.getRawY();
			startX = FloatWindow.layoutParams.x;
			startY = FloatWindow.layoutParams.y;
			break;

		case MotionEvent.ACTION_MOVE:
			int moveX = (int) event.getRawX();
			int moveY = (int) event.getRawY();
			int deltaX = moveX - downX;
			// Only the flag depends on the threshold; the window follows every move. E.g. down at
			// (100,200) and a move to (103,204) leave moved false yet shift the window by (3,4).
			if (Math.abs(deltaX) > 5 || Math.abs(moveY - downY) > 5) {
				moved = true;
			}
			FloatWindow.layoutParams.x = deltaX + startX;
			FloatWindow.layoutParams.y = moveY - downY + startY;

			if (FloatWindow.floatView != null && FloatWindow.floatView.getParent() != null) {
				FloatWindow.windowManager.updateViewLayout(FloatWindow.floatView, FloatWindow.layoutParams);
			}
			break;

		case MotionEvent.ACTION_UP:
			if (moved) {
				// 保存拖动后的位置
				SettingsCache.putInt("float_x", FloatWindow.layoutParams.x);
				SettingsCache.putInt("float_y", FloatWindow.layoutParams.y);
			} else {
				// 点击事件
				if (FloatWindow.floatView != null && FloatWindow.floatView.getParent() != null) {
					FloatWindow.hide();
				}
				Intent intent = new Intent(FmApplication.application, FlowMainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("startType", 4);
				FmApplication.application.startActivity(intent);
				break;
			}
			break;
		}
		return true;
	}
}
