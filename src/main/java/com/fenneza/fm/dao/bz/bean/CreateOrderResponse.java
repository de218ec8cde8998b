package com.fenneza.fm.dao.bz.bean;

import com.fenneza.lib.tlv.TlvField;

/**
 * 创建订单的应答：订单号及支付结果的通知地址。
 */
public final class CreateOrderResponse {
	@TlvField(tag = 321)
	public int code;
	@TlvField(tag = 322)
	public String orderId;
	@TlvField(tag = 323)
	public String notifyUrl;
}
