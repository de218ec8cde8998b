/*
 * Holds the four texts ConfirmDialog reads in onCreate; empty or null button texts fall back to
 * default labels there.
 */
package com.fenneza.sdk.surface.view.dialog;

/**
 * Dialog视图内容
 */

public final class DialogContent {
    final ConfirmDialog dialog;
    // 确定按钮文本
    public String confirmText;
    // 标题
    public String title;
    // 取消按钮文本
    public String cancelText;
    // 中间消息内容
    public String message;

    public DialogContent(final ConfirmDialog dialog) {
        this.dialog = dialog;
    }
}
