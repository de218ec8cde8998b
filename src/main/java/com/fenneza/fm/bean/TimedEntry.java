package com.fenneza.fm.bean;

import java.io.Serializable;

import com.fenneza.lib.tlv.TlvField;

/**
 * <p>同时包含时间戳标识的数据项</p>
 */
public final class TimedEntry implements Serializable {

	/**
	 * 记录的内容
	 */
	@TlvField(tag = 431)
	public String content;

	/**
	 * 时戳
	 */
	@TlvField(tag = 432)
	public long timestamp;
}
