/*
 * Turns delayed messages into calls on the picker's selectionListener: what 0, 1 and 2 call the
 * first, second and third column callbacks with the province, city or operator code read from the
 * picker. Created with the no-argument Handler constructor, it is bound to the looper of the
 * thread that creates it, and messages run there.
 */
package com.fenneza.sdk.surface.view;

import android.os.Handler;
import android.os.Message;

/**
 * 事件处理器
 */
final class PickerHandler extends Handler {
    final OperatorPicker picker;

    PickerHandler(final OperatorPicker picker) {
        this.picker = picker;
    }

    /**
     * If no listener is set when a message is handled, the message is consumed and nothing is
     * called.
     */
    @Override
    public void handleMessage(final Message msg) {
        // 触发回调
        if (picker.selectionListener != null) {
            // Any what value other than 0, 1 or 2 is ignored.
            switch (msg.what) {
                case 0:
                    if (picker.selectionListener != null) {
                        // The code is read when the message is handled, so it reflects the picker
                        // after the 200 ms delay.
                        picker.selectionListener.onFirstColumnChanged(OperatorPicker.getProvinceCode(picker));
                    }
                    break;
                case 1:
                    if (picker.selectionListener != null) {
                        picker.selectionListener.onSecondColumnChanged(OperatorPicker.getCityCode(picker));
                    }
                    break;
                case 2:
                    if (picker.selectionListener != null) {
                        picker.selectionListener.onThirdColumnChanged(OperatorPicker.getOperatorCode(picker));
                    }
                    break;
            }
        }
    }
}
