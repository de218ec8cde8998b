package com.fenneza.sdk.surface.view;

import android.os.Handler;
import android.os.Message;

/**
 * what 1 calls access$800 and what 2 calls access$1100 on the view. Any other value is ignored.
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
                ScrollableView.access$800(this.view);
                break;
            }
            case 2: {
                ScrollableView.access$1100(this.view);
                break;
            }
            default:
                break;
        }
    }
}
