package com.fenneza.lib.statistics;

import com.fenneza.lib.statistics.bean.TrafficCounter;
import com.fenneza.lib.statistics.traffic.TrafficMonitorThread;

/**
 * 统计模块的共享状态：移动网络流量计数、监控线程和本应用的版本信息。
 */
public final class StatisticsConfig {

	/**
	 * The last reading of the phone's mobile counters, the base of the next growth.
	 */
	public static final TrafficCounter initialBean = new TrafficCounter();

	/**
	 * The newest reading of the phone's mobile counters.
	 */
	public static final TrafficCounter snapshotBean = new TrafficCounter();

	/**
	 * Mobile traffic counted since the statistics started.
	 */
	public static final TrafficCounter trafficBean = new TrafficCounter();

	public static TrafficMonitorThread trafficThread;

	public static int versionCode;

	public static String packageName;

	/**
	 * True while StatisticsService runs: usage is recorded for the listeners.
	 */
	public static boolean serviceActive = false;

	/**
	 * True once the statistics were started: per-app traffic is recorded.
	 */
	public static boolean sessionActive = false;

	public static boolean isActive() {
		return serviceActive || sessionActive;
	}
}
