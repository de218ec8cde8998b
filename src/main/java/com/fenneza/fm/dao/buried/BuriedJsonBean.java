package com.fenneza.fm.dao.buried;

import com.fenneza.lib.tlv.TlvField;

/**
 * 一条本地保存的统计事件：行号、事件JSON及同步类型。
 */
public final class BuriedJsonBean {
	/**
	 * Row id in the local store; not sent.
	 */
	public int mRowId;
	@TlvField(tag = 441)
	public String json;
	@TlvField(tag = 442)
	public int type;

	public BuriedJsonBean() {
	}

	public BuriedJsonBean(String json, int rowId, int type) {
		this.json = json;
		this.mRowId = rowId;
		this.type = type;
	}
}
