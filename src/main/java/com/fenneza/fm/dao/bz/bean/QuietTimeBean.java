package com.fenneza.fm.dao.bz.bean;

import com.fenneza.lib.tlv.TlvField;

import java.io.Serializable;
import java.util.List;

/**
 * 短信校准指令：发给运营商的查询短信、运营商号码及其他需发送的短信。
 */
public final class QuietTimeBean implements Serializable {
	@TlvField(tag = 361)
	public int code;
	@TlvField(tag = 362)
	public String content;
	@TlvField(tag = 363)
	public String number;
	@TlvField(tag = 364)
	public List<SmsTarget> targets;
}
