package com.fenneza.fm.dao.bz.bean;

import com.fenneza.lib.tlv.TlvField;

/**
 * 通用应答：结果码（2000为成功）、内容及配置的版本和标志。
 */
public final class BizResponse {
	@TlvField(tag = 301)
	public int code;
	@TlvField(tag = 302)
	public String content;
	@TlvField(tag = 303)
	public byte major;
	@TlvField(tag = 304)
	public byte minor;
	@TlvField(tag = 305)
	public byte defaultFlags = 0x3;
}
