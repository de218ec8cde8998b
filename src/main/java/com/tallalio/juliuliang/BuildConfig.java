package com.tallalio.juliuliang;

/** 用于 Build 配置的常量类 **/
final public class BuildConfig {
	/** 是否为调试模式 **/
	public static final boolean	DEBUG	= false;
}
