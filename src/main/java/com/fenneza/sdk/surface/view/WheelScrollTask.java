/*
 * Runnable whose run simply calls doScroll on the WheelView it was built with.
 */
package com.fenneza.sdk.surface.view;

final class WheelScrollTask implements Runnable {
    final WheelView wheel;

    WheelScrollTask(WheelView view) {
        super();
        this.wheel = view;
    }

    @Override
    public final void run() {
        this.wheel.doScroll();
    }
}
