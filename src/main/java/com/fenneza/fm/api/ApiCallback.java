package com.fenneza.fm.api;

/**
 * 自有流量注冊接口
 * 
 */
public abstract class ApiCallback {

	/**
	 * Called from ApiRegistry.notifyCallbacksStatus; onResume and onPause are called from
	 * notifyCallbacksResume and notifyCallbacksPause.
	 */
	public abstract void onStatusChanged(int status);

	public abstract void onResume();

	public abstract void onPause();

}
