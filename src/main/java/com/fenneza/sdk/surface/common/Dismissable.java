package com.fenneza.sdk.surface.common;

/**
 * 可以被Dismiss的对象。
 */
public interface Dismissable  {
    /**
     * dismiss
     */
    void dismiss();
}
