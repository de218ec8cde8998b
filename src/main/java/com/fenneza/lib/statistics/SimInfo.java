/*
 * Caches the current SIM's IMSI and, on API 24 and up, the IMSI of the default data SIM; the
 * getters return what the last detectSims call found.
 */
package com.fenneza.lib.statistics;

import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

/**
 * SIM卡信息：detectSims读取当前SIM卡及数据卡的用户标识(IMSI)。
 */
public final class SimInfo {

	private static String subscriberIdentity;

	private static String dataSubscriberId;

	public static void detectSims() {
		TelephonyManager tm = (TelephonyManager) AppHolder.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		subscriberIdentity = DeviceIdentity.getSubscriberId();
		// Reset first so a failed or skipped lookup leaves null rather than an earlier SIM's id.
		dataSubscriberId = null;
		// getDefaultDataSubscriptionId and createForSubscriptionId need API 24 (N); any exception,
		// such as a missing permission, leaves null.
		if (tm != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			try {
				int dataSub = SubscriptionManager.getDefaultDataSubscriptionId();
				if (dataSub != SubscriptionManager.INVALID_SUBSCRIPTION_ID) {
					dataSubscriberId = tm.createForSubscriptionId(dataSub).getSubscriberId();
				}
			} catch (Exception e) {
				dataSubscriberId = null;
			}
		}
	}

	/**
	 * IMSI of the SIM that carries mobile data, on phones with several SIMs; null when unknown.
	 */
	public static String getDataSubscriberId() {
		return dataSubscriberId;
	}

	public static String getSubscriberIdentity() {
		return subscriberIdentity;
	}
}
