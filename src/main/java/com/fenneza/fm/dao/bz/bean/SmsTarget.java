package com.fenneza.fm.dao.bz.bean;

import com.fenneza.lib.tlv.TlvField;

import java.io.Serializable;

/**
 * 一条需要发送的短信：内容及接收号码。
 */
public final class SmsTarget implements Serializable {
	@TlvField(tag = 351)
	public String content;
	@TlvField(tag = 352)
	public String number;
}
