/*
 * Click listener for the complete button that forwards to the owning fragment's
 * TrafficCallback.onStart, doing nothing when no callback was given.
 */
package com.fenneza.sdk.surface.view;

import android.view.View;

final class CompleteClickListener implements View.OnClickListener {
    final AfterPayFragment owner;

    CompleteClickListener(AfterPayFragment fragment) {
        super();
        this.owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (this.owner.callback != null) {
            this.owner.callback.onStart();
        }
    }
}
