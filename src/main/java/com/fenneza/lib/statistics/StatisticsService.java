/*
 * Sets serviceActive while it exists and clears it on destroy; it accepts no binding.
 */
package com.fenneza.lib.statistics;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 流量统计服务：运行期间监控线程为监听者记录流量使用。
 */
public final class StatisticsService extends Service {

	@Override
	public void onCreate() {
		super.onCreate();
		StatisticsConfig.serviceActive = true;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate a killed service, and onCreate then sets the
		// flag again.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		StatisticsConfig.serviceActive = false;
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
