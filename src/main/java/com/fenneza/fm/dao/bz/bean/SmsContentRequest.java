package com.fenneza.fm.dao.bz.bean;

import com.fenneza.lib.tlv.TlvField;

/**
 * 把运营商的回复短信交给服务端解析的请求。
 */
public final class SmsContentRequest extends ReviseType3Request {
	@TlvField(tag = 241)
	public String body;
	@TlvField(tag = 242)
	public String sender;
	@TlvField(tag = 243)
	public long receivedTime;

	public SmsContentRequest() {
	}

	public SmsContentRequest(String body) {
		this.body = body;
	}
}
