package com.fenneza.fm.dao.buried;

import com.fenneza.fm.common.AppPrefs;
import com.fenneza.fm.dao.bz.BizApi;
import com.fenneza.fm.dao.statistics.bean.BuriedReportRequest;
import com.fenneza.fm.dao.statistics.bean.DeviceInfoRequest;
import com.fenneza.fm.exception.AppException;
import com.fenneza.lib.cache.SettingsCache;
import com.fenneza.lib.statistics.db.BuriedDataStore;
import com.fenneza.lib.threadpool.TaskExecutor;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计事件（埋点）：每个事件以JSON保存在本地，上传成功后删除。
 * 同步类型1为界面操作，2为流量校准结果；类型越高，在移动网络下越先上传。
 */
public final class BuriedLoader {

	private static final int SYNC_ACTION = 1;

	private static final int SYNC_REVISE = 2;

	private static void record(String event, int syncType, Object... keyValues) {
		try {
			JSONObject json = new JSONObject();
			json.put("event", event);
			json.put("time", System.currentTimeMillis());
			for (int i = 0; i + 1 < keyValues.length; i += 2) {
				json.put((String) keyValues[i], keyValues[i + 1]);
			}
			BuriedDataStore.saveBuried(json, syncType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void buriedActionDown(int source) {
		record("action_down", SYNC_ACTION, "source", source);
	}

	public static void buriedBuyBtnClick() {
		record("buy_click", SYNC_ACTION);
	}

	/**
	 * @param state 1 when turned on
	 * @param which 1 the float window switch, 2 the notification switch
	 */
	public static void buriedFloatSwitch(int state, int which) {
		record("switch", SYNC_ACTION, "state", state, "which", which);
	}

	public static void buriedFlowHome() {
		record("flow_home", SYNC_ACTION);
	}

	public static void buriedStartEntrance(int startType) {
		record("start_entrance", SYNC_ACTION, "startType", startType);
	}

	public static void buriedAutoReviseSuccess(int reviseType, String number, String content, int reviseId) {
		record("revise_success", SYNC_REVISE, "reviseType", reviseType, "number", number, "content", content,
				"reviseId", reviseId);
	}

	public static void buriedRevisedFailed(int reviseType, String content, String number, String code, String path) {
		record("revise_failed", SYNC_REVISE, "reviseType", reviseType, "content", content, "number", number,
				"code", code, "path", path);
	}

	public static void buriedSmsSend(String number, String content) {
		record("sms_send", SYNC_REVISE, "number", number, "content", content);
	}

	public static void buriedHandleSaveTraffic(long freeTotal, long freeUsed, long total, long used) {
		record("handle_save", SYNC_REVISE, "freeTotal", freeTotal, "freeUsed", freeUsed, "total", total, "used",
				used);
	}

	/**
	 * Saves the event, if any, and uploads the stored events off the main thread.
	 */
	public static void upload(final JSONObject json) {
		TaskExecutor.execute(new Runnable() {
			@Override
			public void run() {
				saveAndUploadBuriedJson(json, SYNC_ACTION);
			}
		});
	}

	/**
	 * Saves the event, if any, with syncType, then sends the stored events that syncType and the
	 * network allow (BuriedDataStore.queryBuried) and deletes them once the server took them.
	 */
	public static void saveAndUploadBuriedJson(JSONObject json, int syncType) {
		if (json != null) {
			BuriedDataStore.saveBuried(json, syncType);
		}
		ArrayList<BuriedJsonBean> beans = BuriedDataStore.queryBuried(syncType);
		if (beans == null || beans.isEmpty()) {
			return;
		}
		try {
			if (BizApi.request(new BuriedReportRequest(beans)).code == 2000) {
				BuriedDataStore.deleteBuried(beans);
			}
		} catch (AppException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the device's information once per session.
	 */
	public static void checkSessionUpload() throws AppException {
		String key = "device_info_sent" + AppPrefs.getSessionId();
		if (!SettingsCache.getBoolean(key, false) && BizApi.request(new DeviceInfoRequest()).code == 2000) {
			SettingsCache.putBoolean(key, true);
		}
	}
}
