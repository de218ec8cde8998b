/*
 * Shows a system notification for the first ad in a pushed list. Tapping it opens FlowShopActivity
 * with the ad's target, message id and type in the extras. The notification id depends on the ad
 * type, so a new message of one type replaces the notification already shown for that type.
 */
package com.fenneza.lib.net;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.fenneza.FmApplication;
import com.fenneza.fm.dao.bz.bean.AdItem;
import com.fenneza.sdk.surface.FlowShopActivity;
import com.fenneza.sdk.utils.ResourceLookup;

import java.util.List;

public final class NotificationHelper {
    /**
     * Rebuilt on each showNotification call.
     */
    static NotificationCompat.Builder builder;
    
    /**
     * The opened activity receives these extras: push is always 9, code carries the URL or target
     * id, mid the message id, and mtype the type. FLAG_UPDATE_CURRENT overwrites the extras of an
     * existing PendingIntent that has the same request code.
     */
    private static PendingIntent createPendingIntent(Class<?> cls, String url, String mid, int mtype) {
        Intent targetActivity = new Intent();
        targetActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putInt("push", 9);
        bundle.putString("code", url);
        bundle.putString("mid", mid);
        bundle.putInt("mtype", mtype);
        targetActivity.putExtras(bundle);
        targetActivity.setClass(FmApplication.application, cls);
        // One request code per message type, so that each shown notification keeps its own extras.
        return PendingIntent.getActivity(FmApplication.application, mtype,
                targetActivity, PendingIntent.FLAG_UPDATE_CURRENT);
    }
    
    public static void showNotification(List<AdItem> items) {
        builder = new NotificationCompat.Builder(FmApplication.application);
        builder.setContentTitle("").setContentText("")
                .setContentIntent(PendingIntent.getActivity(FmApplication.application, 1, new Intent(), 16))
                .setTicker("").setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setOngoing(false).setDefaults(Notification.DEFAULT_SOUND)
                .setSmallIcon(ResourceLookup.getResourceId(FmApplication.application, "drawable", "notify_icon"));
        NotificationManager nm = (NotificationManager) FmApplication.application.getSystemService(Context.NOTIFICATION_SERVICE);
        // Only the first item is shown; an empty list throws IndexOutOfBoundsException here.
        AdItem adItem = items.get(0);
        // Auto-cancel removes the notification once it is tapped; these values replace the
        // placeholders set above.
        builder.setAutoCancel(true)
                .setContentTitle(adItem.title)
                .setContentText(adItem.content)
                .setTicker("流量精灵来消息啦");
        PendingIntent pi = null;
        // Type 3 sends the numeric targetId as the code extra; every other type sends url.
        if (adItem.type == 3) {
            pi = createPendingIntent(FlowShopActivity.class, String.valueOf(adItem.targetId), adItem.messageId, adItem.type);
        } else if (adItem.type == 1) {
            pi = createPendingIntent(FlowShopActivity.class, adItem.url, adItem.messageId, adItem.type);
        } else {
            pi = createPendingIntent(FlowShopActivity.class, adItem.url, adItem.messageId, adItem.type);
        }
        // Notification ids 100, 101 and 102 go to type 3, type 1 and any other type.
        if(pi!=null){
            builder.setContentIntent(pi);
            if(adItem.type==3){
                nm.notify(100,builder.build());
            }
            else if( adItem.type== 1 ) {
                nm.notify(101,builder.build());
            }
            else
                nm.notify(102,builder.build());
                
        }
    }
}
