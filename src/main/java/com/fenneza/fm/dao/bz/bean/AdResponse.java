package com.fenneza.fm.dao.bz.bean;

import com.fenneza.lib.tlv.TlvField;

import java.util.List;

/**
 * 推送服务器的消息应答，status为200时带有消息。
 */
public final class AdResponse {
	@TlvField(tag = 421)
	public int status;
	@TlvField(tag = 422)
	public List<AdItem> items;
}
