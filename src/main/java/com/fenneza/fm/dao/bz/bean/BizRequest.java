package com.fenneza.fm.dao.bz.bean;

import com.fenneza.lib.tlv.TlvField;

/**
 * 查询SDK配置参数的请求。
 */
public final class BizRequest extends ReviseType3Request {
	@TlvField(tag = 201)
	public String packageName;

	public BizRequest() {
	}

	public BizRequest(String packageName) {
		this.packageName = packageName;
	}
}
