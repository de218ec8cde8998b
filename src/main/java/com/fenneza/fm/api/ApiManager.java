package com.fenneza.fm.api;

import android.text.TextUtils;

import com.fenneza.fm.bean.ActionBinding;
import com.fenneza.fm.bean.PacketHeader;
import com.fenneza.fm.bean.PushMessage;
import com.fenneza.fm.bean.TrafficSummary;
import com.fenneza.fm.common.AppConstants;
import com.fenneza.fm.common.AppPrefs;
import com.fenneza.fm.dao.bz.BizApi;
import com.fenneza.fm.dao.bz.bean.BizRequest;
import com.fenneza.fm.dao.bz.bean.BizResponse;
import com.fenneza.fm.dao.process.ProcessTask;
import com.fenneza.fm.dao.push.FlowPushHelper;
import com.fenneza.fm.dao.push.PushQueryTask;
import com.fenneza.fm.exception.AppException;
import com.fenneza.lib.statistics.DeviceIdentity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自有流量接口(单例)
 * 
 */
public final class ApiManager {

	private static ApiManager instance = null;

	private ApiManager() {
	}

	/**
	 * Created on first call and reused afterwards.
	 */
	public static ApiManager getInstance() {

		if (instance == null) {
			instance = new ApiManager();
			return instance;
		}

		return instance;
	}

	/**
	 * 刷新流量信息
	 * 
	 * @param total
	 *            总套餐包量
	 * @param available
	 *            剩余包量
	 * @param totalAddition
	 *            总免流量
	 * @param availableAddition
	 *            剩余免流量
	 */
	public static void reportUsage(long total, long available,
			long totalAddition, long availableAddition) {
		// Stored under the current subscriber id, which is the same key isAvailable uses to look
		// it up.
		TrafficSummary trafficSummary = new TrafficSummary(
				DeviceIdentity.getSubscriberId(), total, available,
				totalAddition, availableAddition);

		AppPrefs.recordTraffic(trafficSummary);
	}
	
	/**
	 * 信息推送逻辑
	 * 
	 * @param traffic
	 *            流量数据
	 */
	public static void handlePushInfo(TrafficSummary traffic) {
		String preFlow = AppPrefs.getPushLevel();
		String newFlow = FlowPushHelper.flowStatusKey(traffic);
		// The new level is saved first. A push query starts only when this month's push list is
		// absent or has no message for the new level. An unchanged level does nothing.
		if (preFlow == null) {
			AppPrefs.savePushLevel(newFlow);

			ConcurrentHashMap<String, PushMessage> pushList = AppPrefs
					.getPushListForMonth();
			if (pushList != null) {
				PushMessage push = pushList.get(newFlow);
				if (push == null) {
					new PushQueryTask().startQuery(0);
				}
			} else {
				new PushQueryTask().startQuery(0);
			}
		} else if (!preFlow.equals(newFlow)) {
			AppPrefs.savePushLevel(newFlow);

			ConcurrentHashMap<String, PushMessage> pushList = AppPrefs.getPushListForMonth();
			if (pushList != null) {
				PushMessage push = pushList.get(newFlow);
				if (push == null) {
					new PushQueryTask().startQuery(0);
				}
			} else {
				new PushQueryTask().startQuery(0);
			}

			if (ApiRegistry.handler != null) {
				ActionBinding action = FlowPushHelper
						.buildPushInfo(newFlow);
				ApiRegistry.handler.onPush(action.content, action.enabled, action.targetClass, action.silent);
			}
		}
	}

	/**
	 * 移除状态监听接口
	 * 
	 * @param key
	 *            接口标识
	 */
	public static void removeListener(String key) {
		if (ApiRegistry.listeners.containsKey(key)) {
			ApiRegistry.listeners.remove(key);
		}
	}

	/**
	 * 动态注册流量触发逻辑生命周期
	 * 
	 * @param key
	 *            接口标识
	 * @param callback
	 *            相应生命周期处理
	 */
	public static void registerCallback(String key, ApiCallback callback) {
		if (!TextUtils.isEmpty(key)) {
			// Empty keys are ignored. A null callback makes the ConcurrentHashMap throw
			// NullPointerException.
			ApiRegistry.callbacks.put(key, callback);
		}
	}

	/**
	 * 注册状态监听接口
	 * 
	 * @param key
	 *            接口标识
	 * @param listener
	 *            接口实现
	 */
	public static void registerListener(String key, ApiListener listener) {
		// Null listeners and empty keys are silently ignored.
		if ((listener != null) && !TextUtils.isEmpty(key)) {
			ApiRegistry.listeners.put(key, listener);
		}
	}

	/**
	 * 销毁流量触发逻辑生命周期
	 * 
	 * @param key
	 *            接口标示
	 */
	public static void unregisterCallback(String key) {
		// A null key makes ConcurrentHashMap.containsKey throw NullPointerException.
		if (ApiRegistry.callbacks.containsKey(key)) {
			ApiRegistry.callbacks.remove(key);
		}
	}

	/**
	 * 判断接口是否可用
	 * 
	 * @return 接口是否可用标志
	 */
	public static boolean isAvailable() {
		String imsi = DeviceIdentity.getSubscriberId();
		TrafficSummary summary = AppPrefs
				.loadTrafficSummary(imsi);

		// True only when traffic was recorded for the current subscriber id.
		return (summary != null);
	}

	/**
	 * 
	 * @param packageName
	 *            包名
	 * @return PacketHeader 初始化数据
	 * @throws AppException
	 */
	public static PacketHeader fetchConfig(String packageName)
			throws AppException {
		// 调用查询参数
		BizResponse response = BizApi.request(new BizRequest(packageName));
		// Only code 2000 yields a header; any other code returns null.
		if (response.code == 2000) {
			String content = response.content;
			if (!TextUtils.isEmpty(content)) {
				//初始化参数写入本地
				AppPrefs.saveQueryJson(content);
				try {
					JSONObject jsonObject = new JSONObject(content);
					PacketHeader header = new PacketHeader();
					// The int values are narrowed to byte, keeping only the low 8 bits. Missing
					// keys default to 0, with "dd" 3, threshold 100 and period 3000.
					header.startType = (byte) jsonObject.optInt("at");
					header.notifySwitch = (byte) jsonObject.optInt("ws");
					header.startDelay = (byte) jsonObject.optInt("dd", 3);
					header.notifyThreshold = jsonObject.optInt("THRESHOLD_LOCK_SCREEN_FLOW", 100);
					header.notifyPeriod = jsonObject.optInt("PERIOD_LOCK_SCREEN_FLOW", 3000);
					return header;
				} catch (JSONException e) {
				}
			}
			// Empty or unparsable content falls back to the start type, float switch and start delay
			// carried in the response itself.
			PacketHeader header = new PacketHeader();
			header.startType = response.startType;
			header.notifySwitch = response.notifySwitch;
			header.startDelay = response.startDelay;
			return header;
		}
		return null;
	}

	/**
	 * @return 返回用于状态监听的接口集合
	 */
	public static Map<String, ApiListener> getListeners() {
		return ApiRegistry.listeners;
	}

	/**
	 * 本地是否有Session
	 * 
	 * @return
	 */
	public static boolean hasSession() {
		boolean hasSession = false;
		String encodedPhone = AppPrefs
				.getEncodedPhoneNum();
		if (!TextUtils.isEmpty(encodedPhone)) {
			hasSession = true;
		} else {
			// Without an encoded phone number, complete location info alone counts as a session.
			hasSession = AppPrefs.hasCompleteLocationInfo();
		}
		return hasSession;
	}

	/**
	 * 触发查询流量任务
	 */
	public static void startPolling() {
		// The flag is cleared again by notifyListenersStarted or notifyListenersError.
		AppConstants.queryTriggered = true;
		ProcessTask.startRevise(3);
	}
}
