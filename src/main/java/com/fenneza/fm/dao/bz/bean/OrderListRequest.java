package com.fenneza.fm.dao.bz.bean;

import com.fenneza.lib.tlv.TlvField;

/**
 * 查询本机订购记录的请求；phone为空时查询全部号码。
 */
public final class OrderListRequest extends ReviseType3Request {
	@TlvField(tag = 231)
	public String phone;

	public OrderListRequest() {
	}

	public OrderListRequest(String phone) {
		this.phone = phone;
	}
}
