/*
 * Handler that delivers a payment outcome to AfterPayFragment: the message bundle's boolean "rst"
 * chooses success or failure, using the default result texts.
 */
package com.fenneza.sdk.surface.view;

import android.os.Handler;
import android.os.Message;

final class PayResultHandler extends Handler {
    final AfterPayFragment owner;

    PayResultHandler(AfterPayFragment fragment) {
        super();
        this.owner = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        // A missing "rst" key reads as false, so the failure result is shown.
        if (msg.getData().getBoolean("rst")) {
            this.owner.showPayResult(true, null);
        } else {
            this.owner.showPayResult(false, null);
        }
    }
}
