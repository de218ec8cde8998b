/*
 * Reads and writes the app's persisted settings through SettingsCache, mostly under keys that end
 * or begin with the subscriber id so that each SIM keeps its own values. Some keys also carry the
 * current year and month, so that data resets when the month changes. Traffic usage flows from
 * recordUsage into accumulateTraffic, and loadTrafficSummary reads it back. The request tokens are
 * MD5 hashes of the stored channel code, the channel key, an optional phone number and a formatted
 * timestamp.
 */
package com.fenneza.fm.common;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.fenneza.FmApplication;
import com.fenneza.fm.bean.PushMessage;
import com.fenneza.fm.bean.TrafficSummary;
import com.fenneza.fm.dao.bz.bean.QuietTimeBean;
import com.fenneza.lib.cache.SettingsCache;
import com.fenneza.lib.statistics.DeviceIdentity;

import java.io.File;
import java.io.Serializable;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Application-level config settings
 */
public final class AppPrefs {

	/**
	 * Usage added since recordUsage last returned true; it lives only in memory, so it starts
	 * again at zero in each new process.
	 */
	public static long unreportedUsage = 0L;

	/**
	 * 获取cp_user
	 */
	public static String getCpUser() {
		// Returns "-1" when no cp_user has been saved.
		return SettingsCache.getString("cp_user", "-1");
	}
	
	/**
	 * 重置刷新验证
	 */
	public static void resetNeedRefreshRevise() {
		SettingsCache.putBoolean("neednot_refrash_revise", false);
	}

	/**
	 * 是否需要刷新验证
	 * @return true，需要再次验证，否则无需验证
	 */
	public static boolean needsRefreshRevise() {
		// Defaults to true when the key was never written; after resetNeedRefreshRevise stores
		// false, this returns false.
		return SettingsCache.getBoolean("neednot_refrash_revise", true);
	}

	/**
	 * 获取经过CommonHelper.base64Encode处理后的渠道号
	 */
	public static String getEncodedChannelCode() {
		return CommonHelper.base64Encode(SettingsCache.getString("channelCode", ""));
	}

	/**
	 * 获取推送消息当月的推送列表
	 */
	@SuppressWarnings("all")
	public static ConcurrentHashMap<String, PushMessage> getPushListForMonth() {
		// Calendar.MONTH is zero-based, so one is added; the key must stay identical to the one
		// savePushList builds, or this lookup misses.
		Calendar calendar = new GregorianCalendar();
		int month = calendar.get(Calendar.MONTH) + 1;
		int year = calendar.get(Calendar.YEAR);

		Serializable serializable = SettingsCache.loadObject(String.valueOf(year) + "_" + month
				+ "PUSH_LIST_KEY" + DeviceIdentity.getSubscriberId());
		if (serializable != null) {
			return (ConcurrentHashMap<String, PushMessage>) serializable;
		}
		// Also reached in a new month before anything is saved, because the key then differs.
		return null;
	}

	/**
	 * 获取原始的渠道号
	 */
	private static String getChannelCodeRaw() {
		return SettingsCache.getString("channelCode", "");
	}

	/**
	 * 返回渠道加密KEY
	 * @return 渠道KEY
	 */
	private static String getPdKey() {
		return SettingsCache.getString("pdKey", "");
	}

	/**
	 * 根据时间戳和手机号生成签名令牌，手机号为空时仅由时间戳生成
	 * @return 已签名的令牌
	 */
	public static String buildSignedToken(long timestamp, String phoneNumber) {
		String signedToken = null;

		// With an empty or null phone number the phone segment is left out and the token is built
		// by buildDefaultToken.
		if (TextUtils.isEmpty(phoneNumber)) {
			signedToken = buildDefaultToken(timestamp);
		} else {
			String timeStamp = DateFormatter.formatTimestamp(timestamp);
			// Fields are joined with "&" and the time is formatted as yyyyMMddHHmmss, so tokens
			// for timestamps within the same second are equal.
			signedToken = CommonHelper.md5(getChannelCodeRaw() + "&" + getPdKey() + "&" + phoneNumber + "&" + timeStamp);
		}

		return signedToken;
	}

	/**
	 * 保存验证免流量失败的时间
	 */
	public static void saveReviseErrorTime() {
		SettingsCache.putLong("ReviseErrTime" + DeviceIdentity.getSubscriberId(), System.currentTimeMillis());
	}

	/**
	 * 记录上次上传记录的ID
	 */
	public static void saveLastUploadId(int id) {
		SettingsCache.putInt("LAST_UPLOAD_ID", id);
	}

	/**
	 * 保存用户区域信息
	 */
	public static void saveRegionInfo(int provinceId, int cityId, short operation, int productId) {
		// The operation code is stored widened to int and cast back to short by getOperationInfo.
		SettingsCache.putInt("province_info" + DeviceIdentity.getSubscriberId(), provinceId);
		SettingsCache.putInt("city_info" + DeviceIdentity.getSubscriberId(), cityId);
		SettingsCache.putInt("operation_info" + DeviceIdentity.getSubscriberId(), operation);
		SettingsCache.putInt("pinpai_info" + DeviceIdentity.getSubscriberId(), productId);
	}

	/**
	 * 累积当月免流量及已使用流量区数据
	 * @param recordType 流量记录类型，1为累加，其它为覆盖写入
	 * @param item 流量记录内容
	 */
	private static synchronized void accumulateTraffic(int recordType, TrafficSummary item) {
		if (item == null) {
			return;
		}

		Calendar calendar = new GregorianCalendar();
		int month = calendar.get(Calendar.MONTH) + 1;
		int year = calendar.get(Calendar.YEAR);

		// Used amounts are keyed by name, month and year, so they start at zero each month, while
		// totals are keyed by name alone and persist; for name "A" in month 5 the used key is
		// "traffic_usedA5" followed by the year.
		String cachedKey = "traffic_used" + item.getName() + month + year;
		String cachedFreeKey = "free_traffic_used" + item.getName() + month + year;
		// Any type other than 1 overwrites all four values with the summary's own.
		if (recordType != 1) {
			String keyName = "traffic_total" + item.getName();
			String keyFreeName = "free_traffic_total" + item.getName();

			SettingsCache.putLong(keyName, item.getTotalTraffic());
			SettingsCache.putLong(cachedKey, item.getUsedTraffic());

			SettingsCache.putLong(keyFreeName, item.getFreeTotalTraffic());
			SettingsCache.putLong(cachedFreeKey, item.getFreeUsedTraffic());
		} else {
			// When accumulating, a non-zero free amount is added only to free usage and the
			// regular amount is ignored; recordUsage always fills just one of the two.
			if (item.getFreeUsedTraffic() != 0L) {
				SettingsCache.putLong(cachedFreeKey,
						item.getFreeUsedTraffic() + SettingsCache.getLong(cachedFreeKey, 0L));
			} else {
				SettingsCache.putLong(cachedKey, item.getUsedTraffic() + SettingsCache.getLong(cachedKey, 0L));
			}
		}
	}

	/**
	 * 保存最后一次点击"流量验证"时间
	 */
	public static void saveLastReviseClickTime(long timestamp) {
		SettingsCache.putLong("last_revise_click_time", timestamp);
	}

	/**
	 * 存储流量概要数据，覆盖已有的记录
	 * @param summary 流量实体数据
	 */
	public static void recordTraffic(TrafficSummary summary) {
		// Type 2 takes the overwrite path, storing both totals and both used amounts.
		accumulateTraffic(2, summary);
	}

	/**
	 * 保存免流量验证的返回数据
	 */
	public static void saveTrafficReviseResponse(QuietTimeBean bean) {
		if (bean != null) {
			// Null beans are ignored; the key is the same name that isTrafficReviseResponseStale
			// looks up as a file.
			SettingsCache.saveObject(bean, DeviceIdentity.getSubscriberId() + "trafficReviseResponse");
		}
	}

	/**
	 * 保存笑话数据库的版本号
	 */
	public static void saveJokeVersion(String jokeVersion) {
		SettingsCache.putString("joke_version", jokeVersion);
	}

	/**
	 * 保存笑话内容，每条之后追加#$#分隔符
	 */
	public static void saveJokeContent(List<String> jokeList) {
		// Each joke is followed by the separator, including the last one: ["a","b"] becomes
		// "a#$#b#$#", and an empty list stores "".
		StringBuilder stringBuilder = new StringBuilder();
		for (String item : jokeList) {
			stringBuilder.append(item).append("#$#");
		}
		final SharedPreferences.Editor editor = SettingsCache.getPreferences().edit();
		editor.putString("joke_content", stringBuilder.toString());
		editor.commit();
		editor.clear();
	}

    /**
     * 保存推送消息列表
     * @param pushList 推送列表
     */
    @SuppressWarnings("all")
    public static void savePushList(ConcurrentHashMap<String, PushMessage> pushList) {
        // Null lists are ignored; the key matches the one getPushListForMonth reads.
        if (pushList != null) {
            Calendar calendar = new GregorianCalendar();
            int month = calendar.get(Calendar.MONTH) + 1;
            int year = calendar.get(Calendar.YEAR);

            SettingsCache.saveObject(pushList, year + "_" + month + "PUSH_LIST_KEY"
                    + DeviceIdentity.getSubscriberId());
        }
    }

	/**
	 * 保存闲时开关
	 * @param flag 闲时开关状态
	 */
	public static void saveFreeSetFlag(boolean flag) {
		SettingsCache.putBoolean(DeviceIdentity.getSubscriberId() + "freeSetFlag", flag);
	}

	/**
	 * 当月免流量验证失败次数加一
	 */
	public static void incrementMonthTrafficErrTimes() {
		Calendar calendar = new GregorianCalendar();
		int month = calendar.get(Calendar.MONTH) + 1;
		// The key holds only the month number 1–12, with no year and no subscriber id.
		int total = SettingsCache.getInt("MonthTrafficErrTimes" + month, 0) + 1;
		SettingsCache.putInt("MonthTrafficErrTimes" + month, total);
	}

	/**
	 * 存储自动激活的时间
	 * @param autoActiveTime 自动激活时间
	 */
	public static void saveAutoActiveTime(int autoActiveTime) {
		SettingsCache.putInt(DeviceIdentity.getSubscriberId() + "auto_active_time", autoActiveTime);
	}

	/**
	 * 保存免流量验证提交时间戳
	 */
	public static void saveReviseTimeStamp(long reviseTimeStamp) {
		SettingsCache.putLong(DeviceIdentity.getSubscriberId() + "reviseTimeStamp", reviseTimeStamp);
	}

	public static void saveQueryJson(String json_cache) {
		SettingsCache.putString(DeviceIdentity.getSubscriberId() + "queryJson", json_cache);
	}

	public static void saveFreeState(boolean state) {
		SettingsCache.putBoolean(DeviceIdentity.getSubscriberId() + "freeSate", state);
	}

	/**
	 * 记录当月已使用的流量数据，闲时计入免流量已使用量
	 * @param usedTraffic 已使用的流量
	 * @param name 渠道品牌或OEM名称
	 * @return true，如果累计流量超过1024（随后计数清零）
	 */
	public static boolean recordUsage(long usedTraffic, String name) {
		TrafficSummary trafficSummary = null;

		// In quiet hours with the free state saved, the usage goes into the free-used slot;
		// otherwise it goes into the regular used slot.
		if (isFreeState()) {
			Log.d("oher", "闲时");
			trafficSummary = new TrafficSummary(name, 0L, 0L, 0L, usedTraffic);
		} else {
			Log.d("oher", "闲时2");
			trafficSummary = new TrafficSummary(name, 0L, usedTraffic, 0L, 0L);
		}

		// 记录流量数据
		accumulateTraffic(1, trafficSummary);

		TrafficSummary summary = loadTrafficSummary(trafficSummary.getName());
		// With no stored total, or a total of zero, the usage is still saved but the unreported
		// counter does not change.
		if (summary == null || summary.getTotalTraffic() <= 0L) {
			return false;
		}
		unreportedUsage += usedTraffic;

		// The threshold is strictly greater than 1024: a counter of 900 plus 200 reaches 1100, is
		// reset to 0 and returns true, while exactly 1024 returns false.
		if (unreportedUsage > 1024L) {
			unreportedUsage = 0L;
			return true;
		}
		return false;
	}

	public static int getProvinceInfo() {
		// Returns 0 when nothing is stored, which fails the > 0 check in hasCompleteLocationInfo.
		return SettingsCache.getInt("province_info" + DeviceIdentity.getSubscriberId(), 0);
	}

	/**
	 * 返回格式化后的时间戳经CommonHelper.base64Encode处理后的结果
	 */
	public static String getEncodedTimestamp(long timestamp) {
		return CommonHelper.base64Encode(DateFormatter.formatTimestamp(timestamp));
	}

	/**
	 * 保存推送消息级别
	 */
	public static void savePushLevel(String pushLevel) {
		Calendar calendar = new GregorianCalendar();
		int month = calendar.get(Calendar.MONTH) + 1;
		int year = calendar.get(Calendar.YEAR);

		// The key includes year and month, so getPushLevel returns null again once the month
		// changes.
		SettingsCache.putString(year + "_" + month + DeviceIdentity.getSubscriberId()
				+ "pushLevel", pushLevel);
	}

	public static int getCityInfo() {
		// Returns 9999 when nothing is stored, which passes the > 0 check in
		// hasCompleteLocationInfo.
		return SettingsCache.getInt("city_info" + DeviceIdentity.getSubscriberId(), 9999);
	}

	/**
	 * 获取验证手机号附带的令牌
	 */
	public static String buildSignedTokenWithPhone(long timestamp) {
		// Same result as buildSignedToken with the stored phone number for this subscriber.
		String signedToken = null;

		// 如果无已保存的手机号码，则以无号码参数生成令牌
		if (TextUtils.isEmpty(getPhoneNum())) {
			signedToken = buildDefaultToken(timestamp);
		} else {
			String timeStamp = DateFormatter.formatTimestamp(timestamp);
			signedToken = CommonHelper.md5(getChannelCodeRaw() + "&" + getPdKey()
					+ "&" + getPhoneNum() + "&" + timeStamp);
		}

		return signedToken;
	}

	public static void saveSmsContentMode(String mode) {
		// The save time is stored with the template so that isSmsContentModeExpired can measure
		// its age.
		SettingsCache.putLong(DeviceIdentity.getSubscriberId() + "smsContentMode_time",
				System.currentTimeMillis());
		SettingsCache.putString(DeviceIdentity.getSubscriberId() + "smsContentMode", mode);
	}

	public static int getPinpaiInfo() {
		return SettingsCache.getInt("pinpai_info" + DeviceIdentity.getSubscriberId(), 0);
	}

	/**
	 * 构建默认的签名令牌
	 * @param timestamp 时间戳因子
	 * @return 签名后的令牌
	 */
	private static String buildDefaultToken(long timestamp) {
		// Same hash as buildSignedToken but with no phone segment: channel code, channel key and
		// time joined by "&".
		String timeStamp = DateFormatter.formatTimestamp(timestamp);
		return CommonHelper.md5(getChannelCodeRaw() + "&" + getPdKey() + "&" + timeStamp);
	}

	/**
	 * 保存用户手机号码
	 * @param phoneNum 手机号
	 */
	public static void savePhoneNum(String phoneNum) {
		SettingsCache.putString(DeviceIdentity.getSubscriberId() + "phoneNum", phoneNum);
	}

	/**
	 * 对原始内容进行编码，内容为空时返回NULL
	 * @param rawContent 原始内容
	 */
	public static String encodeNullable(String rawContent) {
		// Empty and null input both give null rather than an encoded empty string.
		return TextUtils.isEmpty(rawContent) ? null : CommonHelper.base64Encode(rawContent);
	}

	/**
	 * 获取运营商信息
	 */
	public static short getOperationInfo() {
		// A stored value of -1, or no value at all, fails the >= 0 check in
		// hasCompleteLocationInfo.
		return (short) SettingsCache.getInt("operation_info" + DeviceIdentity.getSubscriberId(), -1);
	}

	/**
	 * 保存渠道号
	 */
	public static void saveChannelCode(String channelCode) {
		// Empty values are ignored, so this method cannot clear a saved channel code.
		if (!TextUtils.isEmpty(channelCode)) {
			SettingsCache.putString("channelCode", channelCode);
		}
	}

	/**
	 * 判断当前是否存在有效的区域及运营商信息
	 * @return true, 如果当前存在有效的地区及运营商信息
	 */
	public static boolean hasCompleteLocationInfo() {
		// Operator code 0 counts as valid, but province and city must be above zero.
		return getProvinceInfo() > 0 && getCityInfo() > 0 && getOperationInfo() >= 0;
	}

	/**
	 * 获取最后一次上传记录的ID
	 */
	public static int getLastUploadId() {
		return SettingsCache.getInt("LAST_UPLOAD_ID", 0);
	}

	/**
	 * 保存cp_user
	 */
	public static void saveCpUser(String cpUser) {
		if (!TextUtils.isEmpty(cpUser)) {
			SettingsCache.putString("cp_user", cpUser);
		}
	}

	public static String getJokeVersion() {
		return SettingsCache.getString("joke_version", null);
	}

	/**
	 * 保存渠道KEY
	 * @param pdKey 渠道KEY
	 */
	public static void savePdKey(String pdKey) {
		SettingsCache.putString("pdKey", pdKey);
	}

	/**
	 * 获取指定渠道流量使用情况概况数据，如果返回NULL，表当前不支持流量验证
	 * @param name 渠道信息
	 * @return 包含总流量及已使用流量的实体信息
	 */
	public static TrafficSummary loadTrafficSummary(String name) {
		// The regular total defaults to -1, so a channel whose total was never recorded gives
		// null. Used amounts default to 0 under this month's keys.
		String keyName = "traffic_total" + name;
		String keyFreeName = "free_traffic_total" + name;

		Calendar calendar = new GregorianCalendar();
		int month = calendar.get(Calendar.MONTH) + 1;
		int year = calendar.get(Calendar.YEAR);

		String cachedKey = "traffic_used" + name + month + year;
		String cachedFreeKey = "free_traffic_used" + name + month + year;

		long totalTraffic = SettingsCache.getLong(keyName, -1L);
		long usedTraffic = SettingsCache.getLong(cachedKey, 0L);

		long freeTotalTraffic = SettingsCache.getLong(keyFreeName, -1L);
		long freeUsedTraffic = SettingsCache.getLong(cachedFreeKey, 0L);

		if (totalTraffic < 0) {
			return null;
		}

		return new TrafficSummary(name, totalTraffic, usedTraffic, freeTotalTraffic, freeUsedTraffic);
	}

	public static synchronized String getSessionId() {
		String subscriberId = DeviceIdentity.getSubscriberId();
		String sessionId = SettingsCache.getString("S_SESSION_ID" + subscriberId, null);

		// The ID is generated once per subscriber and then reused; the method is synchronized so
		// that two threads cannot each store a different one.
		if (TextUtils.isEmpty(sessionId)) {
			// A random UUID with its dashes removed gives 32 hexadecimal characters.
			sessionId = UUID.randomUUID().toString().replace("-", "");
			SettingsCache.putString("S_SESSION_ID" + subscriberId, sessionId);
		}

		return sessionId;
	}

	/**
	 * 验证闲时后的重新验证时间间隔，默认为3天
	 * @return 闲时的验证时间间隔
	 */
	public static long getReviseTimeCycle() {
		// The default is 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms.
		return SettingsCache.getLong("revise_time_cycle", 3 * 24 * 60 * 60 * 1000L);
	}

	/**
	 * 保存标识用户非首次运行的标识
	 */
	public static void markNotFirstRun() {
		SettingsCache.putBoolean(DeviceIdentity.getSubscriberId() + "firstRun", false);
	}

	/**
	 * 是否首次运行
	 * @return true，如果是首次运行，否则为false
	 */
	public static boolean isFirstRun() {
		// Defaults to true until markNotFirstRun has stored false for this subscriber.
		return SettingsCache.getBoolean(DeviceIdentity.getSubscriberId() + "firstRun", true);
	}

	public static int getAutoActiveTime() {
		return SettingsCache.getInt(DeviceIdentity.getSubscriberId() + "auto_active_time", 0);
	}

	public static boolean isFreeSetFlag() {
		return SettingsCache.getBoolean(DeviceIdentity.getSubscriberId() + "freeSetFlag", false);
	}

	/**
	 * 获推送消息级别
	 */
	public static String getPushLevel() {
		Calendar calendar = new GregorianCalendar();
		int month = calendar.get(Calendar.MONTH) + 1;
		int year = calendar.get(Calendar.YEAR);

		return SettingsCache.getString(year + "_" + month + DeviceIdentity.getSubscriberId()
				+ "pushLevel", null);
	}

	/**
	 * 闲时有效性判断
	 */
	public static boolean isFreeState() {
		// Both the saved per-subscriber flag and the current quiet-hours check must be true.
		return SettingsCache.getBoolean(DeviceIdentity.getSubscriberId() + "freeSate", false)
				&& CommonHelper.isQuietHours();
	}

	/**
	 * 获取免流量验证的提交时间戳
	 */
	public static long getReviseTimeStamp() {
		return SettingsCache.getLong(DeviceIdentity.getSubscriberId() + "reviseTimeStamp", 0l);
	}

	public static QuietTimeBean getTrafficReviseResponse() {
		Serializable serializable = SettingsCache.loadObject(DeviceIdentity.getSubscriberId()
				+ "trafficReviseResponse");

		if (serializable != null) {
			return (QuietTimeBean) serializable;
		}

		return null;
	}

	/**
	 * 免流量验证返回数据的缓存文件是否已超过24小时（或修改时间晚于当前时间）
	 */
	public static boolean isTrafficReviseResponseStale() {
		long lastModifiedTime = 0L;
		String key = DeviceIdentity.getSubscriberId() + "trafficReviseResponse";

		// A missing file leaves the modified time at 0, which makes the age huge and the result
		// true.
		File file = FmApplication.application.getFileStreamPath(key);
		if (file.exists()) {
			lastModifiedTime = file.lastModified();
		}

		long currentTimeMillis = System.currentTimeMillis();
		// A modified time later than now, for example after the clock moved back, counts as stale.
		if (currentTimeMillis < lastModifiedTime) {
			return true;
		}
		// A file modified 25 hours ago gives true, and one modified 23 hours ago gives false.
		return (currentTimeMillis - lastModifiedTime) > 24 * 60 * 60 * 1000l;
	}

	public static String getSmsContentMode() {
		return SettingsCache.getString(DeviceIdentity.getSubscriberId() + "smsContentMode", null);
	}

	/**
	 * 短信模版是否已过期,过期为true，否则为false
	 */
	public static boolean isSmsContentModeExpired() {
		long time = SettingsCache.getLong(DeviceIdentity.getSubscriberId() + "smsContentMode_time",
				0l);

		// With no saved time the template counts as expired. Otherwise it expires when its time
		// lies in the future or is older than twice the revise cycle, which is six days with the
		// default cycle.
		if (time > 0) {
			long currentTimeMillis = System.currentTimeMillis();
			return currentTimeMillis < time
					|| (currentTimeMillis - time) > (2 * getReviseTimeCycle());
		}

		return true;
	}

	/**
	 * 清除二级渠道号信息
	 */
	public static void clearSecChannelCode() {
		// Stores null in place of the value, so getSecChannelCode then returns its null default.
		SettingsCache.putString(DeviceIdentity.getSubscriberId() + "secChannelCode", null);
	}

	/**
	 * 返回动态的二级渠道号信息
	 */
	public static String getSecChannelCode() {
		return SettingsCache.getString(DeviceIdentity.getSubscriberId() + "secChannelCode", null);
	}

	public static String getPhoneNum() {
		String subscriberId = DeviceIdentity.getSubscriberId();
		// With no subscriber id, no lookup is made and null is returned.
		if (!TextUtils.isEmpty(subscriberId)) {
			return SettingsCache.getString(subscriberId + "phoneNum", null);
		}

		return null;
	}

	/**
	 * 获取经过CommonHelper.base64Encode处理后的手机号码
	 */
	public static String getEncodedPhoneNum() {
		String phoneNum = getPhoneNum();
		// Empty and null numbers give null rather than encoded text.
		return TextUtils.isEmpty(phoneNum) ? null : CommonHelper.base64Encode(phoneNum);
	}
}
