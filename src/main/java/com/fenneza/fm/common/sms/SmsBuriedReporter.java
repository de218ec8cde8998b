package com.fenneza.fm.common.sms;

import android.app.PendingIntent;
import android.content.Intent;
import android.telephony.SmsManager;

import com.fenneza.FmApplication;
import com.fenneza.fm.dao.buried.BuriedLoader;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 发送短信并记录统计事件；发送状态以广播action返回，广播带有接收号码(extra "number")。
 */
public final class SmsBuriedReporter {

	private static final AtomicInteger requestCode = new AtomicInteger(0x5350);

	public static void reportSms(String text, String number, String action) {
		Intent sent = new Intent(action);
		sent.putExtra("number", number);
		PendingIntent sentIntent = PendingIntent.getBroadcast(FmApplication.application,
				requestCode.incrementAndGet(), sent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		SmsManager.getDefault().sendTextMessage(number, null, text, sentIntent, null);
		BuriedLoader.buriedSmsSend(number, text);
	}
}
