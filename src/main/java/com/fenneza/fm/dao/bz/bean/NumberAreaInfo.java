package com.fenneza.fm.dao.bz.bean;

import com.fenneza.fm.bean.TlvRecord;
import com.fenneza.lib.tlv.TlvField;

import java.util.List;

/**
 * 号码查询结果：归属地区、运营商（0移动，1联通，2电信）及可订购的流量包。
 */
public final class NumberAreaInfo {
	@TlvField(tag = 311)
	public int code;
	@TlvField(tag = 312)
	public short operator;
	@TlvField(tag = 313)
	public int areaCode;
	@TlvField(tag = 314)
	public List<TlvRecord> packages;
}
