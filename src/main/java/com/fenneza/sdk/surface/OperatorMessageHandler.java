/*
 * Handler that keeps a reference to FlowOperatorSelectActivity and runs on the looper it is given.
 * For message code 3 it only reads msg.obj into a local variable, and every other code is ignored.
 */
package com.fenneza.sdk.surface;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class OperatorMessageHandler extends Handler {
    final FlowOperatorSelectActivity activity;

    OperatorMessageHandler(FlowOperatorSelectActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    /**
     * @see android.os.Handler#handleMessage(android.os.Message)
     */
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 3:
            Object obj = msg.obj;
            break;
        default:
            break;
        }
    }
}
