package com.fenneza.fm.dao.bz.bean;

import com.fenneza.lib.tlv.TlvField;

import java.util.List;

/**
 * 订购记录查询结果。
 */
public final class OrderHistoryResult {
	@TlvField(tag = 341)
	public int code;
	@TlvField(tag = 342)
	public List<OrderRecord> orders;
}
