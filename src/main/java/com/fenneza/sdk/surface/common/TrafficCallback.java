package com.fenneza.sdk.surface.common;

import com.fenneza.fm.bean.TlvRecord;

/**
 * 查询流量的回调函数
 */
public interface TrafficCallback {

	/**
	 * 启动接口执行中回调
	 */
	void onStart();

	/**
	 * 查询结果回调
	 * @param trafficBean
	 *            查询结果
	 * @param message
	 *            结果信息
	 * @param resultCode
	 *            结果码
	 */
	void onResult(TlvRecord trafficBean, String message, int resultCode);

	/**
	 * 接口执行结束回调
	 */
	void onStop();
	
	/**
	 * 关闭回调
	 */
	void onClose();

}
