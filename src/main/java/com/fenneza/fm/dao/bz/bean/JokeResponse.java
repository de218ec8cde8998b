package com.fenneza.fm.dao.bz.bean;

import com.fenneza.fm.bean.TimedEntry;
import com.fenneza.lib.tlv.TlvField;

import java.util.List;

/**
 * 笑话查询结果及最新的版本号。
 */
public final class JokeResponse {
	@TlvField(tag = 381)
	public int code;
	@TlvField(tag = 382)
	public String jokeVersion;
	@TlvField(tag = 383)
	public List<TimedEntry> jokes;
}
