package com.fenneza;

import android.app.Application;
import android.text.TextUtils;

import com.fenneza.fm.common.AppPrefs;
import com.fenneza.fm.dao.buried.BuriedLoader;
import com.fenneza.fm.dao.process.ProcessTask;
import com.fenneza.lib.statistics.AppHolder;

/**
 * 初始化应用程序环境，上传统计信息
 * 
 */
public class FmApplication extends Application {

	public static Application application;

	@Override
	public void onCreate() {
		// Assigned before initStatistics, which reads this static field.
		application = this;
		super.onCreate();

		initStatistics();
	}

	private static void initStatistics() {
		// 初始化统计
		AppHolder.init(application);

		// 上报统计
		BuriedLoader.upload(null);

		// 有号码且上次校正超过一天时重新校正
		if (!TextUtils.isEmpty(AppPrefs.getPhoneNum())
				&& AppPrefs.getReviseTimeStamp() != 0
				&& System.currentTimeMillis() - AppPrefs.getReviseTimeStamp() > 24*3600*1000) {
			ProcessTask.start(3);
		}
	}

	/**
	 * 
	 * @param channelCode
	 *            主渠道
	 * @param pdkey
	 * @param cpUser
	 */
	public static void init(Application app, String channelCode,
			String pdkey, String cpUser) {
		// With no Application nothing is saved or initialised.
		if (app == null)
			return;
		application = app;

		if (!TextUtils.isEmpty(null)) {
			AppPrefs.clearSecChannelCode();
		}
		// Preferences are written before initStatistics so that statistics and revision see the
		// new channel values.
		AppPrefs.saveChannelCode(channelCode);
		AppPrefs.savePdKey(pdkey);
		AppPrefs.saveCpUser(cpUser);

		initStatistics();
	}
	
}
