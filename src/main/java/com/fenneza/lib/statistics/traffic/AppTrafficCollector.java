package com.fenneza.lib.statistics.traffic;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.TrafficStats;

import com.fenneza.lib.statistics.AppHolder;
import com.fenneza.lib.statistics.bean.TrafficRecord;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 按uid读取各应用的流量计数。
 */
public final class AppTrafficCollector {

	/**
	 * The last reading of each uid, keyed by uid.
	 */
	private static final Map<Integer, TrafficRecord> lastReadings = new HashMap<Integer, TrafficRecord>();

	/**
	 * Reads every installed app's counters. Each record's raw bytes are the growth since the last
	 * call; the first reading of a uid only becomes its base. extra holds the app's label.
	 */
	public static synchronized Set<TrafficRecord> collect() {
		Set<TrafficRecord> records = new HashSet<TrafficRecord>();
		PackageManager pm = AppHolder.getApplication().getPackageManager();
		List<ApplicationInfo> apps = pm.getInstalledApplications(0);
		Set<Integer> seen = new HashSet<Integer>();
		for (ApplicationInfo app : apps) {
			if (!seen.add(app.uid)) {
				continue;
			}
			long rx = TrafficStats.getUidRxBytes(app.uid);
			long tx = TrafficStats.getUidTxBytes(app.uid);
			if (rx < 0 && tx < 0) {
				continue;
			}
			String name = pm.getNameForUid(app.uid);
			TrafficRecord record = new TrafficRecord(app.uid, name != null ? name : app.packageName);
			record.extra = String.valueOf(pm.getApplicationLabel(app));
			record.lastRx = Math.max(rx, 0);
			record.lastTx = Math.max(tx, 0);
			TrafficRecord last = lastReadings.put(app.uid, record);
			if (last == null) {
				continue;
			}
			// Counters that went back (a reboot) count from zero.
			record.rawRx = record.lastRx >= last.lastRx ? record.lastRx - last.lastRx : record.lastRx;
			record.rawTx = record.lastTx >= last.lastTx ? record.lastTx - last.lastTx : record.lastTx;
			if (record.rawRx > 0 || record.rawTx > 0) {
				records.add(record);
			}
		}
		return records;
	}
}
