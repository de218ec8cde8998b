package com.fenneza.fm.bean;

import java.io.Serializable;

/**
 * <p>同时包含时间戳标识的数据项</p>
 */
public final class TimedEntry implements Serializable {

	/**
	 * 记录的内容
	 */
	public String content;

	/**
	 * 时戳
	 */
	public long timestamp;
}
