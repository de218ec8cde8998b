/*
 * Completes a pull refresh. The background step lazily loads the enter and exit animations,
 * attaching their listeners, and then waits 500 ms. Back on the UI thread, it tells the pull view
 * the refresh is complete.
 */
package com.fenneza.sdk.surface.common;

import android.os.AsyncTask;
import android.view.animation.AnimationUtils;

import com.fenneza.FmApplication;
import com.fenneza.sdk.utils.ResourceLookup;

final class RefreshTask extends AsyncTask<Void, Void, String[]> {

    final PullRefreshController controller;

    RefreshTask(PullRefreshController controller) {
        this.controller = controller;
    }

    private String[] loadAnimations() {
        // Loaded once per controller; later pulls reuse the same animation objects and listeners.
        if (controller.enterAnimation == null) {
            controller.enterAnimation = AnimationUtils.loadAnimation(
                    FmApplication.application,
                    ResourceLookup.getResourceId(controller.activity, "anim", "enteralpha"));
            controller.enterAnimation.setAnimationListener(new EnterAnimationListener(controller));
        }

        if (controller.exitAnimation == null) {
            controller.exitAnimation = AnimationUtils.loadAnimation(FmApplication.application,
                    ResourceLookup.getResourceId(controller.activity, "anim", "exitalpha"));
            controller.exitAnimation.setAnimationListener(new ExitAnimationListener(controller));
        }
        try {
            // Holds the refresh open for about 500 ms; an interrupt ends the wait early and is
            // ignored.
            Thread.sleep(500);
        } catch (InterruptedException e) {
        }
        // The result is always null, and onPostExecute does not use it.
        return null;
    }

    @Override
    protected final String[] doInBackground(Void... params) {
        return loadAnimations();
    }

    @Override
    protected final void onPostExecute(String[] result) {
        controller.pullToRefreshView.onRefreshComplete();
        super.onPostExecute(result);
    }
}
