package com.fenneza.fm.common;

import com.talletra.codec.CodecException;
import com.talletra.codec.binary.Base64Encoder;

import java.security.MessageDigest;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 公共工具：MD5摘要、Base64编码及闲时判断。
 */
public final class CommonHelper {

	/**
	 * Quiet (idle) hours run from 23:00 to 07:00 local time.
	 */
	private static final int QUIET_START_HOUR = 23;

	private static final int QUIET_END_HOUR = 7;

	/**
	 * Lower-case hex MD5 of the UTF-8 text, or null when it can't be computed.
	 */
	public static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
			}
			return hex.toString();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The Base64 form of the value, through the project's Base64Encoder; null when it can't be
	 * encoded.
	 */
	public static String base64Encode(String value) {
		try {
			return new Base64Encoder().encode(value);
		} catch (CodecException e) {
			return null;
		}
	}

	public static boolean isQuietHours() {
		int hour = new GregorianCalendar().get(Calendar.HOUR_OF_DAY);
		return hour >= QUIET_START_HOUR || hour < QUIET_END_HOUR;
	}
}
