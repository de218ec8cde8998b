/*
 * Starts the banner's exit animation when the 1000 message scheduled by EnterAnimationListener
 * arrives; other message codes are ignored.
 */
package com.fenneza.sdk.surface.common;

import android.os.Handler;
import android.os.Message;

final class RefreshAnimationHandler extends Handler {
    final PullRefreshController controller;

    RefreshAnimationHandler(PullRefreshController controller) {
        this.controller = controller;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000:
                controller.resultLayout.startAnimation(controller.exitAnimation);
                break;
        }
    }
}
