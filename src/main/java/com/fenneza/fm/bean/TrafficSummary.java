/*
 * Immutable snapshot of one channel's regular and free traffic, each as a total and an amount
 * used. AppPrefs builds these both to record new usage and to return stored totals, and reads them
 * back through the getters. The Kb getters divide by 1024 and drop the remainder.
 */
package com.fenneza.fm.bean;

import java.io.Serializable;

/**
 * 流量概要信息
 */
public final class TrafficSummary implements Serializable {

	/**
	 * 免流总量
	 */
	private long freeTotalTraffic;

	/**
	 * 免流已使用量
	 */
	private long freeUsedTraffic;

	/**
	 * 常规总量
	 */
	private long totalTraffic;

	/**
	 * 常规已使用量
	 */
	private long usedTraffic;

	/**
	 * 渠道名称
	 */
	private String name;

	/**
	 * 使用指定渠道名称构造一个对象
	 */
	public TrafficSummary(String name, long totalTraffic, long usedTraffic, long freeTotalTraffic, long freeUsedTraffic) {
		// Argument order after the name is total, used, free total, free used; recordUsage depends
		// on it to put usage in exactly one slot.
		this.name = name;
		this.totalTraffic = totalTraffic;
		this.usedTraffic = usedTraffic;
		this.freeTotalTraffic = freeTotalTraffic;
		this.freeUsedTraffic = freeUsedTraffic;
	}

	/**
	 * 判断当前记录中，是否存在免流量数据的概要信息
	 * @return true，如果存在免流量概要信息
	 */
	public final boolean hasFreeTraffic() {
		// loadTrafficSummary uses -1 for a free total that was never stored, so both missing free
		// data and a zero total give false.
		return this.freeTotalTraffic > 0L;
	}

	/**
	 * 返回渠道的名称
	 */
	public final String getName() {
		return name;
	}

	/**
	 * 返回免流量总流量除以1024后的值
	 */
	public final int getFreeTotalKb() {
		// Integer division truncates: 1536 bytes gives 1, and 1023 gives 0.
		return (int) (this.freeTotalTraffic / 1024L);
	}

	/**
	 * 返回免流量已使用流量除以1024后的值
	 */
	public final int getFreeUsedKb() {
		return (int) (this.freeUsedTraffic / 1024L);
	}

	/**
	 * 返回免流量的总流量
	 */
	public final long getFreeTotalTraffic() {
		return this.freeTotalTraffic;
	}

	/**
	 * 免流量已使用流量
	 */
	public final long getFreeUsedTraffic() {
		return this.freeUsedTraffic;
	}

	/**
	 * 返回常规总流量
	 */
	public final long getTotalTraffic() {
		return this.totalTraffic;
	}

	/**
	 * 返回常规总流量除以1024后的值
	 */
	public final int getTotalKb() {
		return (int) (this.totalTraffic / 1024L);
	}

	/**
	 * 返回常规已使用流量除以1024后的值
	 */
	public final int getUsedKb() {
		return (int) (this.usedTraffic / 1024L);
	}

	/**
	 * 返回常规已使用流量
	 */
	public final long getUsedTraffic() {
		return this.usedTraffic;
	}

}
