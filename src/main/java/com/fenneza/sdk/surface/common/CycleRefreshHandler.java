/*
 * Restarts the cycle animations of a TrafficPagerController whenever any message reaches it;
 * requestRefresh is the sender.
 */
package com.fenneza.sdk.surface.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 重新请求动画的Handler
 *
 */
final class CycleRefreshHandler extends Handler {
    final TrafficPagerController controller;

    CycleRefreshHandler(TrafficPagerController controller, Looper looper) {
        super(looper);
        this.controller = controller;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (controller.cycleViewFirst != null) {
            controller.cycleViewFirst.beginAnimation();
        }
        // cycleViewSecond stays null unless the summary has free traffic, hence the check.
        if (controller.cycleViewSecond != null) {
            controller.cycleViewSecond.beginAnimation();
        }
    }
}
