package com.fenneza.fm.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.fenneza.lib.statistics.AppHolder;
import com.fenneza.lib.statistics.DeviceIdentity;

/**
 * 设备信息，在首次使用时从应用所在的手机读取。
 */
public final class DeviceInfo {

	public static String manufacturer = Build.MANUFACTURER;

	public static String model = Build.MODEL;

	public static int sdkVersion = Build.VERSION.SDK_INT;

	public static String macAddress;

	public static short operatorCode;

	public static short screenWidth;

	public static short screenHeight;

	public static byte densityLevel;

	public static short versionCode;

	public static String packageName;

	static {
		Context context = AppHolder.getApplication();
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		screenWidth = (short) metrics.widthPixels;
		screenHeight = (short) metrics.heightPixels;
		// Tenths of the density: 10 for mdpi, 15 for hdpi, 30 for xxhdpi.
		densityLevel = (byte) Math.round(metrics.density * 10);
		packageName = context.getPackageName();
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
			versionCode = (short) info.versionCode;
		} catch (Exception e) {
			versionCode = 0;
		}
		try {
			WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			macAddress = wifi.getConnectionInfo().getMacAddress();
		} catch (Exception e) {
			macAddress = null;
		}
		operatorCode = (short) detectOperator();
	}

	/**
	 * The SIM's operator: 0 China Mobile, 1 China Unicom, 2 China Telecom, 3 none or another, from
	 * the SIM's operator numbers (MCC and MNC), else from the start of its IMSI.
	 */
	public static char detectOperator() {
		String numeric = null;
		try {
			TelephonyManager tm = (TelephonyManager) AppHolder.getApplication().getSystemService(
					Context.TELEPHONY_SERVICE);
			numeric = tm.getSimOperator();
		} catch (Exception e) {
		}
		if (numeric == null || numeric.length() < 5) {
			numeric = DeviceIdentity.getSubscriberId();
		}
		if (numeric == null || numeric.length() < 5) {
			return '\u0003';
		}
		String code = numeric.substring(0, 5);
		if (code.equals("46000") || code.equals("46002") || code.equals("46004") || code.equals("46007")
				|| code.equals("46008")) {
			return '\0';
		}
		if (code.equals("46001") || code.equals("46006") || code.equals("46009")) {
			return '\u0001';
		}
		if (code.equals("46003") || code.equals("46005") || code.equals("46011")) {
			return '\u0002';
		}
		return '\u0003';
	}
}
