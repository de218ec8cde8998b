/*
 * Holds the application for the statistics code; init must run before callers of getApplication
 * such as DeviceIdentity and TrafficDao, which otherwise get null.
 */
package com.fenneza.lib.statistics;

import android.app.Application;

/**
 * 统计模块持有的应用实例。
 */
public final class AppHolder {

	private static Application application;

	/**
	 * Keeps the application and starts the statistics.
	 */
	public static void init(Application app) {
		application = app;
		StatisticsConfig.sessionActive = true;
		TrafficStatistics.startMonitoring();
	}

	public static Application getApplication() {
		return application;
	}
}
