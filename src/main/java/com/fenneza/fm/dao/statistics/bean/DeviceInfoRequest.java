/*
 * Device-info request whose constructor copies device, identity and app values from DeviceInfo,
 * DeviceIdentity and AppPrefs into fields tagged for TLV encoding, then sets the inherited
 * sessionId. The tag numbers do not follow the order of the fields, so a new field must take a tag
 * that is not yet used here or in the superclass.
 */
package com.fenneza.fm.dao.statistics.bean;

import com.fenneza.fm.common.AppPrefs;
import com.fenneza.fm.common.DeviceInfo;
import com.fenneza.fm.dao.bz.bean.ReviseType3Request;
import com.fenneza.lib.statistics.DeviceIdentity;
import com.fenneza.lib.tlv.TlvField;

/**
 * 设备信息请求
 */
public final class DeviceInfoRequest extends ReviseType3Request {
	/**
	 * 制造厂商
	 */
	@TlvField(tag = 50)
	public String manufacturer;
	/**
	 * 硬件型号
	 */
	@TlvField(tag = 51)
	public String model;
	/**
	 * 系统API级别
	 */
	@TlvField(tag = 52)
	public int sdkVersion;
	/**
	 * IMSI
	 */
	@TlvField(tag = 59)
	public String subscriberId;
	/**
	 * IMEI码
	 */
	@TlvField(tag = 60)
	public String imei;
	/**
	 * MAC地址
	 */
	@TlvField(tag = 76)
	public String macAddress;
	/**
	 * 手机网络运营商
	 */
	@TlvField(tag = 66)
	public short operatorCode;
	/**
	 * 屏幕宽度
	 */
	@TlvField(tag = 54)
	public short screenWidth;
	/**
	 * 屏幕高度
	 */
	@TlvField(tag = 55)
	public short screenHeight;
	/**
	 * 屏幕密度
	 */
	@TlvField(tag = 56)
	public byte densityLevel;
	/**
	 * 版本号
	 */
	@TlvField(tag = 80)
	public short versionCode;
	/**
	 * 包名
	 */
	@TlvField(tag = 2003)
	public String packageName;
	/**
	 * 渠道号
	 */
	@TlvField(tag = 115000)
	public String secChannelCode;

	/**
	 * Each value is read once, when the request is built, so later changes in DeviceInfo or
	 * AppPrefs are not carried by a request that already exists.
	 */
	public DeviceInfoRequest() {
		super();

		this.manufacturer = DeviceInfo.manufacturer;
		this.model = DeviceInfo.model;
		this.sdkVersion = DeviceInfo.sdkVersion;
		this.subscriberId = DeviceIdentity.getSubscriberId();
		this.imei = DeviceIdentity.getImei();
		this.macAddress = DeviceInfo.macAddress;
		this.operatorCode = DeviceInfo.operatorCode;
		this.screenWidth = DeviceInfo.screenWidth;
		this.screenHeight = DeviceInfo.screenHeight;
		this.densityLevel = DeviceInfo.densityLevel;
		this.versionCode = DeviceInfo.versionCode;
		this.packageName = DeviceInfo.packageName;
		this.secChannelCode = AppPrefs.getSecChannelCode();
		// sessionId is declared in ReviseType3Request and is filled from the saved session.
		this.sessionId = AppPrefs.getSessionId();
	}
}
