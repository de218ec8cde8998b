package com.fenneza.sdk.surface.view;

import android.os.Handler;
import android.os.Message;

/**
 * what 1 calls stepNext and what 2 calls notifyScrollFinished on the view. Any other value is ignored.
 */
final class ScrollHandler extends Handler {
    final ScrollableView view;

    ScrollHandler(ScrollableView view) {
        super();
        this.view = view;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch(msg.what) {
            case 1: {
                ScrollableView.stepNext(this.view);
                break;
            }
            case 2: {
                ScrollableView.notifyScrollFinished(this.view);
                break;
            }
            default:
                break;
        }
    }
}
