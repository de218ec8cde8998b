package com.fenneza.fm.bean;

/**
 * 流量提示与其打开的Java类的绑定关系
 */
public final class ActionBinding {

	/**
	 * <p>提示内容</p>
	 */
	public String content;

	public boolean enabled;

	/**
	 * 操作Java类
	 */
	public Class<?> targetClass;
	
	public boolean silent;

	/**
	 * Creates a ActionBinding instance.
	 * @param content 提示内容
	 * @param flagEnabled 启用标志
	 * @param cls operation target class
     * @param silent 静默标志
	 */
	public ActionBinding(String content, boolean flagEnabled, Class<?> cls, boolean silent) {
		// The constructor only copies the four arguments. It does not check the content or the
		// class for null.
		this.content = content;
		this.enabled = flagEnabled;
		this.targetClass = cls;
        this.silent = silent;
	}

}
