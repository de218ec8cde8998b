package com.fenneza.fm.dao.bz.bean;

import com.fenneza.lib.tlv.TlvField;

import java.util.List;

/**
 * 一个应用的流量记录。
 */
public final class AppTrafficRecord {
	@TlvField(tag = 391)
	public String label;
	@TlvField(tag = 392)
	public String packageName;
	@TlvField(tag = 393)
	public List<TrafficItem> items;
}
