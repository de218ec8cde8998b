/*
 * Stand-in for the phone's traffic counters (android.net.TrafficStats), a device Robolectric reads
 * as nothing: a Robolectric shadow whose mobile and per-uid byte counters a test sets. Use it with
 * @Config(shadows = TrafficCounters.class).
 */
package com.tallalio.juliuliang.host;

import android.net.TrafficStats;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTrafficStats;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Implements(TrafficStats.class)
public class TrafficCounters extends ShadowTrafficStats {

	public static volatile long mobileRx = TrafficStats.UNSUPPORTED;
	public static volatile long mobileTx = TrafficStats.UNSUPPORTED;

	/** Received and sent bytes by uid. */
	public static final Map<Integer, long[]> uids = new ConcurrentHashMap<Integer, long[]>();

	public static void reset() {
		mobileRx = TrafficStats.UNSUPPORTED;
		mobileTx = TrafficStats.UNSUPPORTED;
		uids.clear();
	}

	public static void setMobile(long rx, long tx) {
		mobileRx = rx;
		mobileTx = tx;
	}

	public static void setUid(int uid, long rx, long tx) {
		uids.put(uid, new long[] { rx, tx });
	}

	@Implementation
	protected static long getMobileRxBytes() {
		return mobileRx;
	}

	@Implementation
	protected static long getMobileTxBytes() {
		return mobileTx;
	}

	@Implementation
	protected static long getUidRxBytes(int uid) {
		long[] bytes = uids.get(uid);
		return bytes == null ? TrafficStats.UNSUPPORTED : bytes[0];
	}

	@Implementation
	protected static long getUidTxBytes(int uid) {
		long[] bytes = uids.get(uid);
		return bytes == null ? TrafficStats.UNSUPPORTED : bytes[1];
	}
}
