/*
 * Drives the floating traffic window through messages on the looper of the thread that creates it.
 * The constructor registers it with ApiManager under "float", and each state change posts a
 * showMessage that only refreshes the text. An updateMessage shows or hides the window, then
 * reposts itself 1.5 s later; when common_switch is off, any message just hides the window and the
 * chain stops.
 */
package com.fenneza.sdk.surface.common;

import android.os.Handler;
import android.os.Message;

import com.fenneza.fm.api.ApiListener;
import com.fenneza.fm.api.ApiManager;
import com.fenneza.fm.common.AppPrefs;
import com.fenneza.lib.cache.SettingsCache;
import com.fenneza.lib.net.NetworkClient;
import com.fenneza.lib.statistics.DeviceIdentity;

/**
 * 系统更新的流量Handler
 */
final class FloatHandler extends Handler implements ApiListener {

	/**
	 * 注册流量更新监听。
	 */
	public FloatHandler() {
		ApiManager.registerListener("float", this);
	}

	@Override
	public void onStateChanged(int what) {
		// The shown text is refreshed with the new figures.
		Message msg = Message.obtain();
		msg.what = FloatWindow.showMessage;
		msg.obj = TrafficUtils.usagePercent();
		sendMessage(msg);
	}

	@Override
	public void onFailure() {
	}

	/**
	 * 监听全局开关
	 * <p>
	 * 监听悬浮框的开关
	 * <p>
	 * 监听流量更新
	 */
	@Override
	public void handleMessage(Message msg) {
		if (SettingsCache.getBoolean("common_switch", true)) {
			if (msg.what == FloatWindow.updateMessage) {
				int type = SettingsCache.getInt("surface_notify_switch", -1);
				// The window is hidden unless home is in front, connectionType is not 0,
				// switch_float is on and surface_notify_switch is 1 or unset (-1).
				if (!TrafficHelper.isHomeForeground() || NetworkClient.connectionType == 0
						|| !SettingsCache.getBoolean("switch_float", true)
						|| !(type == 1 || type == -1)) {
					FloatWindow.hide();
				} else {
					// 总流量大于0且悬浮框未显示时才显示
					if (AppPrefs.loadTrafficSummary(DeviceIdentity.getSubscriberId()) != null) {
						// The label is added only with a positive total and a built, detached
						// view, so repeated updates never add it twice.
						if (AppPrefs.loadTrafficSummary(DeviceIdentity.getSubscriberId()).getTotalTraffic() > 0
								&& FloatWindow.floatView != null && FloatWindow.floatView.getParent() == null) {
							FloatWindow.windowManager.addView(FloatWindow.floatView, FloatWindow.layoutParams);
							FloatWindow.updateText();
							if (!FloatWindow.shown) {
								FloatWindow.shown = true;
							}
						}
					}
				}
				FloatWindow.handler.sendEmptyMessageDelayed(FloatWindow.updateMessage, 1500L);
			} else if (msg.what == FloatWindow.showMessage) {
				FloatWindow.updateText();
			}
		} else {
			FloatWindow.hide();
		}
	}
}
