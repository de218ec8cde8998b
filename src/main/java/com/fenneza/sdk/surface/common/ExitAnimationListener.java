/*
 * Ends the result banner's cycle: once the exit animation finishes, it re-enables pull-from-start,
 * which EnterAnimationListener disabled, and removes the banner from layout.
 */
package com.fenneza.sdk.surface.common;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

/**
 * Anim exit listener.
 *
 */
final class ExitAnimationListener implements Animation.AnimationListener {
    final PullRefreshController controller;

    ExitAnimationListener(PullRefreshController controller) {
        this.controller = controller;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        controller.pullToRefreshView.setMode(Mode.PULL_FROM_START);
        // GONE rather than INVISIBLE, so the banner takes no space until the next enter.
        controller.resultLayout.setVisibility(RelativeLayout.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }
}
