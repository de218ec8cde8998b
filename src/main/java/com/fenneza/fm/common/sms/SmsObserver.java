package com.fenneza.fm.common.sms;

import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.fenneza.FmApplication;
import com.fenneza.fm.exception.AppException;

/**
 * 观察短信收件箱，把指定号码在开始之后发来的新短信交给回调；超时未收到则回调错误2018。
 */
public final class SmsObserver extends ContentObserver {

	/**
	 * How long an answer is waited for.
	 */
	static final long TIMEOUT = 60 * 1000L;

	private final Handler handler;

	private final SmsCallback callback;

	private final String number;

	/**
	 * Only messages received after this time count; it moves on with each message offered.
	 */
	private long since;

	private final Runnable timeout = new Runnable() {
		@Override
		public void run() {
			FmApplication.application.getContentResolver().unregisterContentObserver(SmsObserver.this);
			callback.onError(new AppException(2018));
		}
	};

	public SmsObserver(Handler handler, SmsCallback callback, String number, long since) {
		super(handler);
		this.handler = handler;
		this.callback = callback;
		this.number = number;
		this.since = since;
		handler.postDelayed(timeout, TIMEOUT);
	}

	@Override
	public final void onChange(boolean selfChange) {
		Cursor cursor = FmApplication.application.getContentResolver().query(Uri.parse("content://sms/inbox"),
				new String[] { "address", "body", "date" }, "address = ? AND date > ?",
				new String[] { number, String.valueOf(since) }, "date desc");
		if (cursor == null) {
			return;
		}
		SmsInfo sms = null;
		try {
			if (cursor.moveToFirst()) {
				sms = new SmsInfo(cursor.getString(0), cursor.getString(1), cursor.getLong(2));
			}
		} finally {
			cursor.close();
		}
		if (sms != null) {
			since = sms.date;
			if (callback.onMatch(this)) {
				callback.onResult(sms);
			}
		}
	}

	/**
	 * Stops waiting for an answer.
	 */
	public final void unregister() {
		handler.removeCallbacks(timeout);
	}
}
