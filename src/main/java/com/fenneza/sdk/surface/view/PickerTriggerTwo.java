/*
 * Debounces third-column changes: each action drops the pending what-2 message and posts a new one
 * 200 ms later.
 */
package com.fenneza.sdk.surface.view;

/**
 * 第三轮变动后回调触发器
 */
final class PickerTriggerTwo implements ActionListener {
    final OperatorPicker picker;

    PickerTriggerTwo(final OperatorPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onAction() {
        picker.handler.removeMessages(2);
        picker.handler.sendEmptyMessageDelayed(2, 200L);
    }
}
