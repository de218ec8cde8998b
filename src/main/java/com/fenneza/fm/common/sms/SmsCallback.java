package com.fenneza.fm.common.sms;

import com.fenneza.fm.exception.AppException;

/**
 * 短信校准的回调：发送失败或等不到回复时onError；收到回复时先onMatch，接受后onResult(SmsInfo)。
 */
public interface SmsCallback {

	/**
	 * An answer arrived at this observer; true takes it.
	 */
	boolean onMatch(SmsObserver observer);

	void onResult(Object obj);

	void onError(AppException exception);
}
