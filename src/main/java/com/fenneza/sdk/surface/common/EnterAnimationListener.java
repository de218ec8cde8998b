/*
 * Drives the result banner shown after a pull-to-refresh. When the enter animation starts, it
 * locks pulling and picks the banner text from the polling state, how often the user pulled within
 * a minute, and the stored traffic summary. When the animation ends, it schedules the exit. It
 * shares lastPullTime and pullCount with PullRefreshController, and its delayed 1000 message goes
 * to RefreshAnimationHandler.
 */
package com.fenneza.sdk.surface.common;

import android.view.animation.Animation;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.fenneza.fm.bean.TrafficSummary;
import com.fenneza.fm.common.AppConstants;
import com.fenneza.fm.common.AppPrefs;
import com.fenneza.lib.statistics.DeviceIdentity;
import com.fenneza.sdk.utils.ResourceLookup;

final class EnterAnimationListener implements Animation.AnimationListener {
    final PullRefreshController controller;

    EnterAnimationListener(PullRefreshController controller) {
        this.controller = controller;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Message 1000 reaches RefreshAnimationHandler 700 ms after the banner finishes entering,
        // and that handler starts exitAnimation.
        controller.handler.sendEmptyMessageDelayed(1000, 700);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // Pulling stays disabled until ExitAnimationListener sets PULL_FROM_START again, so a new
        // pull cannot start while the banner is shown.
        controller.pullToRefreshView.setMode(Mode.DISABLED);

        TextView textView = controller.resultText;
        int res = -1;
        // This is the same condition under which PullRefreshListener starts polling. Here it picks
        // pull_text_4 and leaves lastPullTime and pullCount untouched.
        if (!AppConstants.pollingActive && AppPrefs.needsRefreshRevise()) {
            res = ResourceLookup.getResourceId(controller.activity, "string", "pull_text_4");
        } else {
            long currentTime = System.currentTimeMillis();
            // Repeated-pull throttle: with pulls at 0 s, 20 s, 40 s and 50 s, the second gets
            // pull_text_3, the third pull_text_2 and the fourth pull_text_1. Each branch moves
            // lastPullTime forward before returning, so the 60 s window is measured from the
            // latest pull, not the first.
            if (controller.lastPullTime > 0 && currentTime - controller.lastPullTime < 60 * 1000) {
                controller.pullCount++;
                if (controller.pullCount > 2) {
                    controller.lastPullTime = currentTime;
                    res = ResourceLookup.getResourceId(controller.activity, "string", "pull_text_1");
                    textView.setText(res);
                    return;
                } else if (controller.pullCount > 1) {
                    controller.lastPullTime = currentTime;
                    res = ResourceLookup.getResourceId(controller.activity, "string", "pull_text_2");
                    textView.setText(res);
                    return;
                } else if (controller.pullCount > 0) {
                    controller.lastPullTime = currentTime;
                    res = ResourceLookup.getResourceId(controller.activity, "string", "pull_text_3");
                    textView.setText(res);
                    return;
                }
            }
            // Reached on the first pull or after 60 s without one, so the counter starts again
            // from 0.
            controller.lastPullTime = currentTime;
            controller.pullCount = 0;

            if (AppConstants.pollingActive) {
                res = ResourceLookup.getResourceId(controller.activity, "string", "pull_text_4");
            } else {
                TrafficSummary info = AppPrefs.loadTrafficSummary(DeviceIdentity
                        .getSubscriberId());
                if (info == null || info.getTotalTraffic() <= 0) {
                    res = ResourceLookup.getResourceId(controller.activity, "string", "pull_text_5");
                } else {
                    int calibrationStatus = TrafficUtils
                            .calibrationStatus();
                    // Integer percent of the total used; for example, 900 used of 1000 gives 90.
                    // It can exceed 100 when usage is over the total.
                    int percent = (int) (info.getUsedTraffic() * 100 / info
                            .getTotalTraffic());
                    switch (calibrationStatus) {
                        case 2:
                            res = ResourceLookup.getResourceId(controller.activity, "string", "pull_text_6");
                            break;

                        case 1:
                            // Only (95, 100] picks pull_text_9. Above 100 the second test applies,
                            // so overuse shows pull_text_10, as do 81 to 95.
                            if (percent > 95 && percent <= 100) {
                                res = ResourceLookup.getResourceId(controller.activity, "string", "pull_text_9");
                            } else if (percent > 80) {
                                res = ResourceLookup.getResourceId(controller.activity, "string", "pull_text_10");
                            } else {
                                res = ResourceLookup.getResourceId(controller.activity, "string", "pull_text_11");
                            }
                            break;

                        case 0:
                            // Anything outside (95, 100], including over 100, picks pull_text_8.
                            if (percent > 95 && percent <= 100) {
                                res = ResourceLookup.getResourceId(controller.activity, "string", "pull_text_7");
                            } else {
                                res = ResourceLookup.getResourceId(controller.activity, "string", "pull_text_8");
                            }
                            break;
                        default:
                            res = ResourceLookup.getResourceId(controller.activity, "string", "pull_text_1");
                    }
                }
            }
        }
        textView.setText(res);
    }
}
