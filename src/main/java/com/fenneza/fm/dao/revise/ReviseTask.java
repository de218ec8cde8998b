package com.fenneza.fm.dao.revise;

import android.text.TextUtils;

import com.fenneza.fm.api.ApiManager;
import com.fenneza.fm.api.ApiRegistry;
import com.fenneza.fm.common.AppPrefs;
import com.fenneza.fm.dao.bz.bean.DetailResponse;
import com.fenneza.fm.dao.bz.bean.QuietTimeBean;
import com.fenneza.fm.exception.AppException;
import com.fenneza.lib.event.EventTask;
import com.fenneza.lib.statistics.DeviceIdentity;

/**
 * 流量校准任务的基类：校准得到的流量（KB）保存为当前SIM卡的流量概要，更新推送级别并通知监听者。
 */
public abstract class ReviseTask extends EventTask {

	/**
	 * Starts the calibration with the server's instruction.
	 */
	public abstract void runRevise(QuietTimeBean quietTimeBean, int reviseId);

	/**
	 * The calibration failed.
	 */
	public abstract void onError(AppException exception);

	/**
	 * Figures read on the phone; the remaining free traffic becomes this month's free total.
	 */
	protected final void saveAndNotify(int remain, int used, int freeRemain, int total) {
		save(total, used, freeRemain, 0);
	}

	/**
	 * Figures the server read; a reading template it gave is kept for next time.
	 */
	protected final void handleResponse(DetailResponse response, int total, int used, int freeTotal, int freeUsed) {
		if (!TextUtils.isEmpty(response.mode)) {
			AppPrefs.saveSmsContentMode(response.mode);
		}
		save(total, used, freeTotal, freeUsed);
	}

	private static void save(long total, long used, long freeTotal, long freeUsed) {
		ApiManager.reportUsage(total * 1024, used * 1024, freeTotal * 1024, freeUsed * 1024);
		AppPrefs.saveFreeState(freeTotal > 0);
		AppPrefs.saveReviseTimeStamp(System.currentTimeMillis());
		ApiManager.handlePushInfo(AppPrefs.loadTrafficSummary(DeviceIdentity.getSubscriberId()));
		ApiRegistry.notifyListenersStarted();
	}
}
