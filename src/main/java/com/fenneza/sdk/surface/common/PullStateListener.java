/*
 * Tracks the pull state so the result banner appears only after a real refresh. It hides the
 * banner when a new pull begins. When the header scrolls back to zero after REFRESHING, it shows
 * the banner with the enter animation.
 */
package com.fenneza.sdk.surface.common;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnPullEventListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.State;

final class PullStateListener implements OnPullEventListener<ViewGroup> {
    PullToRefreshBase.State lastState;
    final PullRefreshController controller;

    PullStateListener(PullRefreshController controller) {
        this.controller = controller;
    }

    @Override
    public final void onPullEvent(PullToRefreshBase<ViewGroup> refreshView,
                            State event, Mode direction) {

        switch (event) {
            case PULL_TO_REFRESH:
                // No break: PULL_TO_REFRESH falls through, so lastState records it too, replacing
                // any earlier REFRESHING; other states leave lastState as it was.
                controller.resultLayout.setVisibility(RelativeLayout.GONE);
                controller.resultLayout.clearAnimation();

            case REFRESHING:
                lastState = event;
                break;
        }
    }

    @Override
    public final void onScroolToZero() {
        if (lastState != null
                && lastState.equals(PullToRefreshBase.State.REFRESHING)) {
            controller.resultLayout.setVisibility(RelativeLayout.VISIBLE);
            controller.resultLayout.startAnimation(controller.enterAnimation);
        }
    }
}
