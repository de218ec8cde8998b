/*
 * Handles each firing of the repeating push alarm by sending one UDP heartbeat on a background
 * thread, over the socket that PushManager.start opened, or by cancelling the alarm when that
 * socket is gone.
 */
package com.fenneza.lib.net;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.fenneza.sdk.surface.SurfaceApplication;
import com.fenneza.sdk.surface.common.ToastUtil;

import java.net.DatagramSocket;

public class AlarmReceiver extends BroadcastReceiver {
    public static DatagramSocket udpSocket;
    
    @Override
    public void onReceive(Context context, Intent intent) {
        // When setup has not yet run and setPdCode returns -1, no heartbeat is sent on this
        // firing.
        if (!SurfaceApplication.isInitialized() && SurfaceApplication.setPdCode((Application) context.getApplicationContext()) == -1) {
            ToastUtil.showToast("");
            return;
        }
        
        if (udpSocket == null) {
            PushManager.stop(context);
            Log.e("------------", "udp ==null");
            return;
        }
        new Thread(new UdpHeartbeatTask(udpSocket)).start();
    }
    
}
