/*
 * Sets and cancels one-shot broadcast alarms through the system AlarmManager, using the context in
 * FmApplication.application. Both methods build their PendingIntent from an action and a request
 * code, so calling cancelAlarm with the pair given to scheduleAlarm removes that alarm. When the
 * application reference is null, both return without doing anything.
 */
package com.fenneza.fm.common;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.fenneza.FmApplication;

/**
 * <p>
 * 警报服务的帮助类,封装了向警报服务注册、取消等相关服务
 * </p>
 * 
 */
public final class AlarmHelper {

	public static void cancelAlarm(int requestCode, String action) {
		if (FmApplication.application != null) {
			AlarmManager alarmManager = (AlarmManager) FmApplication.application.getSystemService(Context.ALARM_SERVICE);
			Intent notifyIntent = new Intent(action);
			PendingIntent launchIntent = PendingIntent.getBroadcast(FmApplication.application, requestCode, notifyIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			alarmManager.cancel(launchIntent);
		}
	}

	public static void scheduleAlarm(long offset, int requestCode, String action) {
		// The offset is added to wall-clock time to suit RTC_WAKEUP; an offset of 60000 fires
		// about a minute from now and wakes the device.
		long ts = System.currentTimeMillis() + offset;
		if (FmApplication.application != null) {
			AlarmManager clock = (AlarmManager) FmApplication.application.getSystemService(Context.ALARM_SERVICE);
			Intent notifyIntent = new Intent(action);
			clock.set(AlarmManager.RTC_WAKEUP, ts, PendingIntent.getBroadcast(FmApplication.application, requestCode, notifyIntent,
					PendingIntent.FLAG_UPDATE_CURRENT));
		}
	}

}
