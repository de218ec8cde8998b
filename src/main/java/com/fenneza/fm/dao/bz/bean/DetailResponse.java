package com.fenneza.fm.dao.bz.bean;

import com.fenneza.lib.tlv.TlvField;

/**
 * 服务端解析短信得到的流量（KB）；status为4时服务端处于维护期，code为3000时短信不含流量信息。
 */
public final class DetailResponse {
	@TlvField(tag = 371)
	public int code;
	@TlvField(tag = 372)
	public Integer status;
	@TlvField(tag = 373)
	public int total;
	@TlvField(tag = 374)
	public int used;
	@TlvField(tag = 375)
	public int freeTotal;
	@TlvField(tag = 376)
	public int freeUsed;
	/**
	 * The template for reading this operator's answers on the phone, "query#$#type".
	 */
	@TlvField(tag = 377)
	public String mode;
}
