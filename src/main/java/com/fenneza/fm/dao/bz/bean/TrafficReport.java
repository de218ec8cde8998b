package com.fenneza.fm.dao.bz.bean;

import com.fenneza.lib.tlv.TlvField;

import java.util.ArrayList;

/**
 * 上报的各应用流量。
 */
public final class TrafficReport extends ReviseType3Request {
	@TlvField(tag = 261)
	public ArrayList<AppTrafficRecord> apps = new ArrayList<AppTrafficRecord>();
}
