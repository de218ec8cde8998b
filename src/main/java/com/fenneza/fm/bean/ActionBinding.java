package com.fenneza.fm.bean;

/**
 * 操作项的绑定关系(操作名 -> Java类)
 */
public final class ActionBinding {

	/**
	 * <p>操作项的名称</p>
	 */
	public String actionName;

	public boolean enabled;

	/**
	 * 操作Java类
	 */
	public Class<?> targetClass;
	
	public boolean repeating;

	/**
	 * Creates a ActionBinding instance.
	 * @param actionName 操作名称
	 * @param flagEnabled 启用标志
	 * @param cls operation target class
     * @param repeat 重复标志
	 */
	public ActionBinding(String actionName, boolean flagEnabled, Class<?> cls, boolean repeat) {
		// The constructor only copies the four arguments. It does not check the name or the class
		// for null.
		this.actionName = actionName;
		this.enabled = flagEnabled;
		this.targetClass = cls;
        this.repeating = repeat;
	}

}
