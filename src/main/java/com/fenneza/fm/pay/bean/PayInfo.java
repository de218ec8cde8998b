/*
 * Field holder whose values AlipayHelper.buildOrder writes into the order string.
 */
package com.fenneza.fm.pay.bean;

/**
 * 支付宝订单信息，价格以分为单位，超时以秒为单位。
 */
public final class PayInfo {
	public String orderId;
	public String subject;
	public String body;
	public int price;
	public int timeout;
	public String notifyUrl;
}
