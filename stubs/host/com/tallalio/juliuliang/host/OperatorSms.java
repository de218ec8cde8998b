/*
 * Stand-in for the phone's SMS sending and the operator at the other end (a device and an outside
 * service, which Robolectric doesn't have): a Robolectric shadow of SmsManager. A text sent to an
 * operator's number is reported sent (the sent broadcast with RESULT_OK), and a query text gets
 * the operator's answer in the inbox a second later, stating the plan's figures. Use it with
 * @Config(shadows = OperatorSms.class) and the SmsInbox provider.
 */
package com.tallalio.juliuliang.host;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.telephony.SmsManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSmsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static org.robolectric.Shadows.shadowOf;

@Implements(SmsManager.class)
public class OperatorSms extends ShadowSmsManager {

	/** Answer texts by operator number; a number without one answers nothing. */
	public static final Map<String, String> answers = new ConcurrentHashMap<String, String>();

	/** Texts sent, as "number:text". */
	public static final List<String> sent = new ArrayList<String>();

	/** While true, every send fails (RESULT_ERROR_GENERIC_FAILURE). */
	public static boolean failSending;

	public static void reset() {
		answers.clear();
		sent.clear();
		failSending = false;
	}

	/** The operator's usual answer for a plan, in MB. */
	public static String planAnswer(double totalMb, double usedMb) {
		return String.format("尊敬的客户，您本月套餐总流量%.2fMB，已使用%.2fMB，剩余%.2fMB。", totalMb, usedMb, totalMb - usedMb);
	}

	@Override
	@Implementation
	protected void sendTextMessage(String destinationAddress, String scAddress, String text, PendingIntent sentIntent,
			PendingIntent deliveryIntent) {
		super.sendTextMessage(destinationAddress, scAddress, text, sentIntent, deliveryIntent);
		sent.add(destinationAddress + ":" + text);
		if (sentIntent != null) {
			Intent status = shadowOf(sentIntent).getSavedIntent();
			RuntimeEnvironment.getApplication().sendOrderedBroadcast(status, null, null, null,
					failSending ? SmsManager.RESULT_ERROR_GENERIC_FAILURE : Activity.RESULT_OK, null, null);
		}
		final String answer = answers.get(destinationAddress);
		if (!failSending && answer != null) {
			final String from = destinationAddress;
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					ContentValues values = new ContentValues();
					values.put("address", from);
					values.put("body", answer);
					values.put("date", System.currentTimeMillis() + 1);
					RuntimeEnvironment.getApplication().getContentResolver().insert(SmsInbox.INBOX, values);
				}
			}, 1000);
		}
	}
}
