package com.fenneza.fm.dao.push;

import com.fenneza.fm.bean.ActionBinding;
import com.fenneza.fm.bean.PushMessage;
import com.fenneza.fm.bean.TrafficSummary;
import com.fenneza.fm.common.AppPrefs;
import com.fenneza.sdk.surface.FlowMainActivity;
import com.fenneza.sdk.surface.ReviseActivity;

import java.util.Map;

/**
 * 流量推送级别：按本月已用流量占总量的比例分级，每级可有服务端下发的推送消息。
 */
public final class FlowPushHelper {

	public static final String LEVEL_UNCALIBRATED = "-1";

	public static final String LEVEL_NORMAL = "0";

	public static final String LEVEL_80 = "80";

	public static final String LEVEL_90 = "90";

	public static final String LEVEL_EXCEEDED = "100";

	/**
	 * The level of the summary: uncalibrated without a positive total, else by the share used.
	 */
	public static String flowStatusKey(TrafficSummary traffic) {
		if (traffic == null || traffic.getTotalTraffic() <= 0) {
			return LEVEL_UNCALIBRATED;
		}
		long percent = traffic.getUsedTraffic() * 100 / traffic.getTotalTraffic();
		if (percent >= 100) {
			return LEVEL_EXCEEDED;
		}
		if (percent >= 90) {
			return LEVEL_90;
		}
		if (percent >= 80) {
			return LEVEL_80;
		}
		return LEVEL_NORMAL;
	}

	/**
	 * The warning for a level: the server's message for it this month, else a built-in text;
	 * enabled for every level but the normal one. An uncalibrated level leads to the manual
	 * calibration, the others to the traffic screen.
	 */
	public static ActionBinding buildPushInfo(String level) {
		String text;
		if (LEVEL_UNCALIBRATED.equals(level)) {
			text = "尚未校准流量，请设置您的套餐流量";
		} else if (LEVEL_EXCEEDED.equals(level)) {
			text = "本月套餐流量已用完，继续使用将产生额外费用";
		} else if (LEVEL_90.equals(level)) {
			text = "本月套餐流量已使用90%";
		} else if (LEVEL_80.equals(level)) {
			text = "本月套餐流量已使用80%";
		} else {
			text = "本月流量使用正常";
		}
		Map<String, PushMessage> pushList = AppPrefs.getPushListForMonth();
		PushMessage message = pushList == null ? null : pushList.get(level);
		if (message != null && message.record != null && message.record.resultMessage != null) {
			text = message.record.resultMessage;
		}
		Class<?> target = LEVEL_UNCALIBRATED.equals(level) ? ReviseActivity.class : FlowMainActivity.class;
		return new ActionBinding(text, !LEVEL_NORMAL.equals(level), target, false);
	}
}
