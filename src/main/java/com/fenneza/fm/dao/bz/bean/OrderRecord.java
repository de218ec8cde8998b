package com.fenneza.fm.dao.bz.bean;

import com.fenneza.lib.tlv.TlvField;

/**
 * 一条订购记录；status：0充值失败，1支付成功，2处理中，3订购失败，8超时关闭，9订单创建。
 */
public final class OrderRecord {
	@TlvField(tag = 331)
	public String orderId;
	@TlvField(tag = 332)
	public String name;
	@TlvField(tag = 333)
	public String phone;
	@TlvField(tag = 334)
	public int status;
	/**
	 * When the order was created, in milliseconds.
	 */
	@TlvField(tag = 335)
	public long createDate;
	/**
	 * When the status last changed, in milliseconds.
	 */
	@TlvField(tag = 336)
	public long time;
}
