package com.fenneza.fm.dao.bz.bean;

import com.fenneza.lib.tlv.TlvField;

/**
 * 一条推送消息；type 1为网页，3为指定目标。
 */
public final class AdItem {
	@TlvField(tag = 411)
	public String messageId;
	@TlvField(tag = 412)
	public int type;
	@TlvField(tag = 413)
	public String url;
	@TlvField(tag = 414)
	public String title;
	@TlvField(tag = 415)
	public String content;
	@TlvField(tag = 416)
	public int targetId;
}
