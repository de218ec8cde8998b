package com.fenneza.fm.dao.bz.bean;

import com.fenneza.lib.tlv.TlvField;

/**
 * 创建流量包订单的请求，价格以分为单位。
 */
public final class CreateOrderRequest extends ReviseType3Request {
	@TlvField(tag = 221)
	public byte payType;
	@TlvField(tag = 222)
	public int trafficSize;
	@TlvField(tag = 223)
	public int price;
	@TlvField(tag = 224)
	public String productName;
	@TlvField(tag = 225)
	public String phone;
	@TlvField(tag = 226)
	public int productId;

	public CreateOrderRequest() {
	}

	public CreateOrderRequest(byte payType, int trafficSize, int price, String productName, String phone,
			int productId) {
		this.payType = payType;
		this.trafficSize = trafficSize;
		this.price = price;
		this.productName = productName;
		this.phone = phone;
		this.productId = productId;
	}
}
