package com.fenneza.fm.dao.bz.bean;

import com.fenneza.lib.tlv.TlvField;

/**
 * 查询比本地版本新的笑话。
 */
public final class JokeQuery extends ReviseType3Request {
	@TlvField(tag = 251)
	public String jokeVersion;
}
