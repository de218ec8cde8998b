package com.fenneza.fm.dao.bz.bean;

import com.fenneza.fm.common.AppPrefs;
import com.fenneza.lib.statistics.DeviceIdentity;
import com.fenneza.lib.tlv.TlvField;

/**
 * 请求的公共部分：渠道、签名令牌、SIM卡及用户的地区信息。
 */
public class ReviseType3Request {
	@TlvField(tag = 101)
	public byte type = 3;
	@TlvField(tag = 102)
	public String sessionId;
	@TlvField(tag = 103)
	public String channelCode;
	@TlvField(tag = 104)
	public String cpUser;
	/**
	 * The request time, encoded as AppPrefs.getEncodedTimestamp gives it.
	 */
	@TlvField(tag = 105)
	public String timestamp;
	/**
	 * Signed from the channel, key, phone number and the same time.
	 */
	@TlvField(tag = 106)
	public String token;
	@TlvField(tag = 107)
	public String subscriberId;
	@TlvField(tag = 108)
	public String imei;
	@TlvField(tag = 109)
	public String phoneNumber;
	@TlvField(tag = 110)
	public int province;
	@TlvField(tag = 111)
	public int city;
	@TlvField(tag = 112)
	public short operator;
	@TlvField(tag = 113)
	public int productId;

	public ReviseType3Request() {
		long now = System.currentTimeMillis();
		channelCode = AppPrefs.getEncodedChannelCode();
		cpUser = AppPrefs.getCpUser();
		timestamp = AppPrefs.getEncodedTimestamp(now);
		token = AppPrefs.buildSignedTokenWithPhone(now);
		subscriberId = DeviceIdentity.getSubscriberId();
		imei = DeviceIdentity.getImei();
		phoneNumber = AppPrefs.getEncodedPhoneNum();
		province = AppPrefs.getProvinceInfo();
		city = AppPrefs.getCityInfo();
		operator = AppPrefs.getOperationInfo();
		productId = AppPrefs.getPinpaiInfo();
	}
}
