/*
 * Debounces second-column changes: each action drops the pending what-1 message and posts a new
 * one 200 ms later.
 */
package com.fenneza.sdk.surface.view;

/**
 * 第二轮变动后回调触发器
 */

final class PickerTriggerOne implements ActionListener {
    final OperatorPicker picker;

    PickerTriggerOne(final OperatorPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onAction() {
        picker.handler.removeMessages(1);
        picker.handler.sendEmptyMessageDelayed(1, 200L);
    }
}
