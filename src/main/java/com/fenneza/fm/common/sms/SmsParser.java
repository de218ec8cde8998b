package com.fenneza.fm.common.sms;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 按服务端下发的模板读出回复短信中的流量。
 * 模板为"键=标签"用";"连接，如"totalFlow=总流量;usedFlow=已使用"：标签之后的第一个数字即该项，
 * 数字后的单位（G/GB、M/MB、K/KB）决定换算，没有单位时按MB计，结果为KB。
 */
public final class SmsParser {

	private static final String NUMBER = "[^0-9]{0,8}?([0-9]+(?:\\.[0-9]+)?)\\s*(GB|G|MB|M|KB|K)?";

	/**
	 * The figures of the keys that the template names and the text holds, in KB.
	 */
	public static Map<String, Integer> parseTrafficUsage(String body, String query, String[] keys) {
		Map<String, String> labels = new HashMap<String, String>();
		for (String pair : query.split(";")) {
			int split = pair.indexOf('=');
			if (split > 0) {
				labels.put(pair.substring(0, split).trim(), pair.substring(split + 1).trim());
			}
		}
		Map<String, Integer> figures = new HashMap<String, Integer>();
		for (String key : keys) {
			String label = labels.get(key);
			if (label == null || label.length() == 0) {
				continue;
			}
			Matcher matcher = Pattern.compile(Pattern.quote(label) + NUMBER, Pattern.CASE_INSENSITIVE).matcher(body);
			if (matcher.find()) {
				figures.put(key, (int) Math.round(Double.parseDouble(matcher.group(1)) * kilobytesPer(matcher.group(2))));
			}
		}
		return figures;
	}

	private static double kilobytesPer(String unit) {
		if (unit == null) {
			return 1024;
		}
		switch (Character.toUpperCase(unit.charAt(0))) {
		case 'G':
			return 1024 * 1024;
		case 'K':
			return 1;
		default:
			return 1024;
		}
	}
}
