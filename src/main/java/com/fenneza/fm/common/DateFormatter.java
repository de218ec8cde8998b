package com.fenneza.fm.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期处理工具类
 */
public final class DateFormatter {

	/**
	 * yyyyMMddHHmmss<br/>
	 * 日期的格式化模式
	 */
	private static final String PATTERN_YMDHMS = "yyyyMMddHHmmss";

	/**
	 * <p>
	 * 格式化<pre>yyyyMMddHHmmss</pre>日期模式
	 * </p>
	 * @param timestamp 指定的时间戳
	 * @return 以<pre>yyyyMMddHHmmss</pre>模式格式化后的日期
	 */
	public static String formatTimestamp(long timestamp) {
		// A new formatter is made on every call because SimpleDateFormat is not thread-safe. The
		// result is 14 digits in the device's default time zone.
		return new SimpleDateFormat(PATTERN_YMDHMS, Locale.getDefault()).format(new Date(timestamp));
	}
}
