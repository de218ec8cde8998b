package com.fenneza.fm.dao.bz.bean;

import com.fenneza.lib.tlv.TlvField;

/**
 * 通用应答：结果码（2000为成功）、内容及配置的启动类型、悬浮框开关和延迟启动时间。
 */
public final class BizResponse {
	@TlvField(tag = 301)
	public int code;
	@TlvField(tag = 302)
	public String content;
	@TlvField(tag = 303)
	public byte startType;
	@TlvField(tag = 304)
	public byte notifySwitch;
	@TlvField(tag = 305)
	public byte startDelay = 0x3;
}
