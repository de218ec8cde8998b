/*
 * Holds the values decoded from one TLV message. Each annotated field names the numeric tag its
 * value is read from, and the class is serializable so records can be kept inside persisted
 * PushMessage objects.
 */
package com.fenneza.fm.bean;

import java.io.Serializable;

import com.fenneza.lib.tlv.TlvField;

/**
 * TLV消息的解析结果
 */
public final class TlvRecord implements Serializable {

	@TlvField(tag = 112015)
	public String phoneNumber;

	@TlvField(tag = 112012)
	public String userName;

	@TlvField(tag = 112010)
	public int recordId;

	@TlvField(tag = 112011)
	public String sessionId;

	@TlvField(tag = 112023)
	public String deviceId;

	@TlvField(tag = 112031)
	public byte typeFlag;

	@TlvField(tag = 112028)
	public byte statusFlag;

	@TlvField(tag = 112026)
	public String token;

	@TlvField(tag = 112025)
	public int pageSize;

	@TlvField(tag = 112027)
	public int pageCount;

	@TlvField(tag = 112030)
	public String serverAddress;

	/**
	 * The only field with no TlvField tag, so it is never filled from a tag and must be set
	 * directly.
	 */
	public String extraInfo;

	@TlvField(tag = 117281)
	public byte resultFlag;

	@TlvField(tag = 117282)
	public int resultCode;

	@TlvField(tag = 117283)
	public String resultMessage;

    public TlvRecord(){}
}
