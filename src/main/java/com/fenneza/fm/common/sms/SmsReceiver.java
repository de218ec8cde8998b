package com.fenneza.fm.common.sms;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.fenneza.FmApplication;
import com.fenneza.fm.exception.AppException;

/**
 * 接收短信发送状态：首条状态成功时开始观察收件箱中该号码的回复，失败时回调错误2008；之后不再接收。
 */
public final class SmsReceiver extends BroadcastReceiver {

	private SmsCallback callback;

	public final void registerAction(String action) {
		Context context = FmApplication.application;
		IntentFilter filter = new IntentFilter(action);
		if (android.os.Build.VERSION.SDK_INT >= 33) {
			context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(this, filter);
		}
	}

	public final void setCallback(SmsCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		FmApplication.application.unregisterReceiver(this);
		if (callback == null) {
			return;
		}
		if (getResultCode() == Activity.RESULT_OK) {
			SmsObserver observer = new SmsObserver(new Handler(Looper.getMainLooper()), callback,
					intent.getStringExtra("number"), System.currentTimeMillis());
			FmApplication.application.getContentResolver().registerContentObserver(Uri.parse("content://sms"), true,
					observer);
		} else {
			callback.onError(new AppException(2008));
		}
	}
}
