package com.fenneza.fm.common.sms;

/**
 * 补全回复中缺少的流量：总量、已用和剩余中缺一项时由另两项算出（剩余 = 总量 - 已用），闲时流量同理。
 * 算出的剩余可以为负（超出套餐）。
 */
public final class FlowBalancer {

	public static void reconcile(TrafficState state) {
		int[] plan = balance(state.totalFlow, state.usedFlow, state.remainFlow);
		state.totalFlow = plan[0];
		state.usedFlow = plan[1];
		state.remainFlow = plan[2];
		int[] free = balance(state.freeTotalFlow, state.freeUsedFlow, state.freeRemainFlow);
		state.freeTotalFlow = free[0];
		state.freeUsedFlow = free[1];
		state.freeRemainFlow = free[2];
	}

	private static int[] balance(int total, int used, int remain) {
		if (total < 0 && used >= 0 && remain >= 0) {
			total = used + remain;
		} else if (used < 0 && total >= 0 && remain >= 0) {
			used = total - remain;
		} else if (remain < 0 && total >= 0 && used >= 0) {
			remain = total - used;
		}
		return new int[] { total, used, remain };
	}
}
