package com.fenneza.lib.statistics;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 设备及SIM卡标识，取自手机的TelephonyManager；无权限或无SIM卡时为null。
 */
public final class DeviceIdentity {

	private static TelephonyManager telephony() {
		return (TelephonyManager) AppHolder.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * IMEI, or the device id where the phone gives no IMEI.
	 */
	@SuppressWarnings("deprecation")
	public static String getImei() {
		try {
			TelephonyManager tm = telephony();
			String imei = tm.getImei();
			return imei != null ? imei : tm.getDeviceId();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * IMSI of the SIM in use.
	 */
	public static String getSubscriberId() {
		try {
			return telephony().getSubscriberId();
		} catch (Exception e) {
			return null;
		}
	}
}
