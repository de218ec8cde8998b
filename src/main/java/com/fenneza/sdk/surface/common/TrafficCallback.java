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
	 * 选中流量包后的回调
	 * @param packageInfo
	 *            选中的流量包
	 * @param phoneNumber
	 *            充值手机号码
	 * @param operationCode
	 *            运营商标识
	 */
	void onResult(TlvRecord packageInfo, String phoneNumber, int operationCode);

	/**
	 * 接口执行结束回调
	 */
	void onStop();
	
	/**
	 * 关闭回调
	 */
	void onClose();

}
