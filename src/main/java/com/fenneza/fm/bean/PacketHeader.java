package com.fenneza.fm.bean;

/**
 * <p>
 * 服务端下发的SDK配置参数
 * </p>
 */
public final class PacketHeader {

	/**
	 * 流量查询频率
	 */
	public int notifyPeriod;

	/**
	 * 流量区间预警阀值
	 */
	public int notifyThreshold;

	/**
	 * 启动类型
	 */
	public byte startType;

	/**
	 * 悬浮框开关
	 */
	public byte notifySwitch;

	/**
	 * 延迟启动时间
	 */
	public byte startDelay = 0x3;
}
