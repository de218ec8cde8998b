package com.talletra.codec;

/**
 * 编解码异常
 * 
 */
public final class CodecException extends Exception {

	/**
	 * 错误处理构造器
	 */
	public CodecException() {
		super();
	}

	/**
	 * 错误处理构造器
	 * 
	 * @param detailMessage
	 * @param throwable
	 */
	public CodecException(String detailMessage, Throwable throwable) {
		// Keeps the underlying cause so a charset failure can be traced through the codec.
		super(detailMessage, throwable);
	}

}
