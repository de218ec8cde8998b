package com.fenneza.fm.api;

import com.fenneza.fm.common.AppConstants;
import com.fenneza.fm.common.AppPrefs;

import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Static registry shared by ApiManager. ConcurrentHashMap iteration is weakly consistent, so
 * registering or removing during a notification does not throw ConcurrentModificationException.
 */
public final class ApiRegistry {

	/**
	 * 消息推送接口实现
	 */
	public static ApiHandler handler = null;

	/**
	 * 触发流量逻辑状态监听列表.
	 */
	protected static Map<String, ApiListener> listeners = new ConcurrentHashMap<String, ApiListener>();

	/**
	 * 触发流量逻辑生命周期监听列表.
	 */
	protected static Map<String, ApiCallback> callbacks = new ConcurrentHashMap<String, ApiCallback>();

	/*
	 * 任务信息状态
	 */
	public static void notifyListenersStarted() {
		// 流量查询是否被触发
		AppConstants.queryTriggered = false;

		if (listeners != null) {
			for (Entry<String, ApiListener> item : listeners.entrySet()) {
				ApiListener listener = item.getValue();
				// State 1 is the only value sent from here.
				listener.onStateChanged(1);
			}
		}
	}
	
	/**
	 * 任务信息错误回调通知
	 */
	public static void notifyListenersError(Exception e) {
		// 流量查询是否被触发
		AppConstants.queryTriggered = false;

		if (listeners != null) {
			for (Entry<String, ApiListener> item : listeners.entrySet()) {
				ApiListener listener = item.getValue();
				listener.onFailure();
			}
		}

		//记录流量查询错误时间
		AppPrefs.saveReviseErrorTime();
		// The error time and monthly error count are recorded after notifying, even when no
		// listener is registered.
		AppPrefs.incrementMonthTrafficErrTimes();
	}
	

	/**
	 * 任务信息错误回调通知
	 */
	public static void notifyCallbacksStatus(Exception e, int status) {
		// Reset to 0 here and set to 2 in notifyCallbacksPause.
		AppConstants.retryCount = 0;
		if (callbacks != null) {
			for (Entry<String, ApiCallback> item : callbacks.entrySet()) {
				ApiCallback callback = item.getValue();
				callback.onStatusChanged(status);
			}
		}
	}

	/**
	 * 任务一次性完成回调通知
	 */
	public static void notifyCallbacksResume() {
		if (callbacks != null) {
			for (Entry<String, ApiCallback> item : callbacks.entrySet()) {
				ApiCallback callback = item.getValue();
				callback.onResume();
			}
		}
	}

	/*
	 * 任务一次性完成状态检测
	 */
	public static void checkCallbacks() {
		if (callbacks != null) {
			for (Entry<String, ApiCallback> item : callbacks.entrySet()) {
				ApiCallback callback = item.getValue();
			}
		}
	}

	/**
	 * 任务部分完成回调通知
	 */
	public static void notifyCallbacksPause() {
		AppConstants.retryCount = 2;
		if (callbacks != null) {
			for (Entry<String, ApiCallback> item : callbacks.entrySet()) {
				ApiCallback callback = item.getValue();

				callback.onPause();
			}
		}
	}

	/**
	 * 遍历监听列表，始终返回 false
	 */
	public static boolean hasListeners() {
		if (listeners != null) {
			for (Entry<String, ApiListener> item : listeners.entrySet()) {
				ApiListener listener = item.getValue();
			}
			return false;
		}
		return false;
	}

}
