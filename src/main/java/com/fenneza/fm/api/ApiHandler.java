package com.fenneza.fm.api;

/**
 * 自有流量消息推送接口
 * 
 */
public interface ApiHandler {
}
