package com.fenneza.fm.common.sms;

/**
 * 从运营商回复中读出的流量（KB），-1表示回复中没有该项。
 */
public final class TrafficState {
	int totalFlow = -1;
	int usedFlow = -1;
	int remainFlow = -1;
	int freeTotalFlow = -1;
	int freeUsedFlow = -1;
	int freeRemainFlow = -1;
	/**
	 * The query type of the template the figures were read with.
	 */
	byte type;

	public final void setType(byte type) {
		this.type = type;
	}

	public final int getTotalFlow() {
		return totalFlow;
	}

	public final int getUsedFlow() {
		return usedFlow;
	}

	public final int getRemainFlow() {
		return remainFlow;
	}

	public final int getFreeRemainFlow() {
		return freeRemainFlow;
	}
}
