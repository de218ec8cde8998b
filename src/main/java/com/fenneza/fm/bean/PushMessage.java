/*
 * Pairs a decoded TLV record with a title, stored in monthly push lists.
 */
package com.fenneza.fm.bean;

import java.io.Serializable;

/**
 * <p>推送消息实体</p>
 */
public final class PushMessage implements Serializable {

	/**
	 * TLV编码的数据实体
	 */
	public TlvRecord record;

	public String title;

}
