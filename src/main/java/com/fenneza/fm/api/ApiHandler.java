package com.fenneza.fm.api;

/**
 * 自有流量消息推送接口
 * 
 */
public interface ApiHandler {

	/**
	 * A traffic level's message: its text, whether to show it, the screen it leads to, and
	 * whether it is to stay silent.
	 */
	void onPush(String content, boolean enabled, Class<?> targetClass, boolean silent);
}
