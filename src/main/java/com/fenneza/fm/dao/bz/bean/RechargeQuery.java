package com.fenneza.fm.dao.bz.bean;

import com.fenneza.lib.tlv.TlvField;

/**
 * 查询号码归属地、运营商及可订购流量包的请求。
 */
public final class RechargeQuery extends ReviseType3Request {
	@TlvField(tag = 211)
	public String phone;

	public RechargeQuery() {
	}

	public RechargeQuery(String phone) {
		this.phone = phone;
	}
}
