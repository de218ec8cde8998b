/*
 * Runs when a pull reaches the refreshing state. It reports the action and starts polling under
 * the same condition that makes EnterAnimationListener show pull_text_4. It then runs a
 * RefreshTask that completes the refresh.
 */
package com.fenneza.sdk.surface.common;

import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.fenneza.fm.api.ApiManager;
import com.fenneza.fm.common.AppConstants;
import com.fenneza.fm.common.AppPrefs;
import com.fenneza.fm.dao.buried.BuriedLoader;

final class PullRefreshListener implements OnRefreshListener<ViewGroup> {
    final PullRefreshController controller;

    PullRefreshListener(PullRefreshController controller) {
        this.controller = controller;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ViewGroup> refreshView) {

        BuriedLoader.buriedActionDown(1);

        if (!AppConstants.pollingActive && AppPrefs.needsRefreshRevise()) {
            ApiManager.startPolling();
        }
        // A new task is created per pull, since an AsyncTask can execute only once.
        new RefreshTask(controller).execute();
    }
}
