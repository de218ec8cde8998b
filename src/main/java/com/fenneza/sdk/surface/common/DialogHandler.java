/*
 * Takes an ActionBinding from the message's obj and shows the traffic warning dialog for it with
 * the application context.
 */
package com.fenneza.sdk.surface.common;

import android.os.Handler;
import android.os.Message;

import com.fenneza.FmApplication;
import com.fenneza.fm.bean.ActionBinding;

final class DialogHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        ActionBinding binding = (ActionBinding) msg.obj;
        TrafficHelper.showDialog(FmApplication.application, binding);
    }
}
