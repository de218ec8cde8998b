/*
 * Click listener for the view-order button that forwards to the owning fragment's
 * TrafficCallback.onStop, doing nothing when no callback was given.
 */
package com.fenneza.sdk.surface.view;

import android.view.View;

final class ViewOrderClickListener implements View.OnClickListener {
    final AfterPayFragment owner;

    ViewOrderClickListener(AfterPayFragment fragment) {
        super();
        this.owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (this.owner.callback != null) {
            this.owner.callback.onStop();
        }
    }
}
