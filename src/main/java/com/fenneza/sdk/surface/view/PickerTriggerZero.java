/*
 * Debounces first-column changes: each action drops the pending what-0 message and posts a new one
 * 200 ms later.
 */
package com.fenneza.sdk.surface.view;

/**
 * 第一轮变动后回调触发器
 */

final class PickerTriggerZero implements ActionListener {
    final OperatorPicker picker;

    PickerTriggerZero(final OperatorPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onAction() {
        picker.handler.removeMessages(0);
        picker.handler.sendEmptyMessageDelayed(0, 200L);
    }
}
