package com.fenneza.fm.dao.bz.bean;

import com.fenneza.lib.tlv.TlvField;

/**
 * 一次记录的流量：上行KB，下行字节。
 */
public final class TrafficItem {
	@TlvField(tag = 401)
	public int txKilobytes;
	@TlvField(tag = 402)
	public long rxBytes;
}
