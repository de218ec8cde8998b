package com.fenneza.fm.bean;

/**
 * <p>
 * 数据包头
 * </p>
 */
public final class PacketHeader {

	/**
	 * 包头的长度
	 */
	public int length;

	/**
	 * 数据包序列号
	 */
	public int sequence;

	/**
	 * 版本号
	 */
	public byte versionMajor;

	/**
	 * 次版本
	 */
	public byte versionMinor;

	/**
	 * 包处理标识
	 */
	public byte defaultFlags = 0x3;
}
