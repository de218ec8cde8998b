package com.fenneza.fm.common.sms;

/**
 * 一条收到的短信。
 */
public final class SmsInfo {
	public String address;
	public String body;
	/**
	 * When it was received, in milliseconds.
	 */
	public long date;

	public SmsInfo(String address, String body, long date) {
		this.address = address;
		this.body = body;
		this.date = date;
	}
}
