package com.fenneza.fm.api;

/**
 * 自有流量注冊接口
 * 
 */
public interface ApiListener {

	/**
	 * Receives 1 from ApiRegistry.notifyListenersStarted.
	 */
	void onStateChanged(int state);

	/**
	 * Called once per listener for each error passed to ApiRegistry.notifyListenersError.
	 */
	void onFailure();
}
