/*
 * Shows traffic warnings as system alert dialogs and tells whether a home screen app is in front.
 * onPush, the ApiHandler callback, wraps enabled, non-silent messages in an ActionBinding and
 * posts them to DialogHandler, which calls showDialog on its looper with the application context.
 * isHomeForeground caches the home packages and checks the top task's package against them.
 */
package com.fenneza.sdk.surface.common;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.view.WindowManager;

import com.fenneza.FmApplication;
import com.fenneza.fm.api.ApiHandler;
import com.fenneza.fm.bean.ActionBinding;
import com.fenneza.lib.statistics.AppHolder;
import com.fenneza.sdk.surface.ReviseActivity;
import com.fenneza.sdk.surface.view.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Surface模块工具类
 */
public final class TrafficHelper implements ApiHandler {
    /**
     * Handler binds to the looper of the thread that first loads this class, so warning dialogs
     * are shown on that thread.
     */
    private static Handler dialogHandler = new DialogHandler();

    private static final AtomicInteger requestCodeCounter = new AtomicInteger(565660);

    /**
     * 构造流量提示框
     * 
     * @param context
     * @param traffic
     * @param title
     * @return
     */
    private static ConfirmDialog createDialog(final Context context, final ActionBinding traffic, final String title) {
        return new TrafficWarningDialog(context, traffic, title);
    }

    /**
     * 以系统提示窗口显示流量提示框
     */
    @SuppressWarnings("deprecation")
    public static void showDialog(Context context, ActionBinding traffic) {
        ConfirmDialog dialog;
        // The confirm button reads 设置 only when the target is ReviseActivity; every other target
        // gets 查看流量详情.
        if (traffic.targetClass.equals(ReviseActivity.class)) {
            dialog = createDialog(context, traffic, "设置");
        } else {
            dialog = createDialog(context, traffic, "查看流量详情");
        }
        // The system alert type lets the dialog show from a non-activity context such as the
        // application.
        dialog.getWindow().setType((WindowManager.LayoutParams.TYPE_SYSTEM_ALERT));
        dialog.show();
    }

    /**
     * Shows an enabled, not silent level message as the warning dialog, on the looper of
     * dialogHandler.
     */
    @Override
    public void onPush(String content, boolean enabled, Class<?> targetClass, boolean silent) {
        if (enabled && !silent) {
            dialogHandler.obtainMessage(0, new ActionBinding(content, enabled, targetClass, silent)).sendToTarget();
        }
    }

    public static List<String> homePackages ;
    
    /**
     * 查询桌面程序是否在前台。
     * 
     * @return
     */
    public static boolean isHomeForeground() {
        // 必要时缓存Home程序的包名。
        if (homePackages == null || homePackages.size() <= 0) {
            // The list is rebuilt while null or empty, so if no home activity resolves, the query
            // runs again on every call.
            homePackages = new ArrayList<String>();
            PackageManager pm = AppHolder.getApplication().getPackageManager();
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resolveInfos) {
                homePackages.add(resolveInfo.activityInfo.packageName);
            }
        }
        
        ActivityManager activityManager = (ActivityManager) FmApplication.application
                .getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningTasks(1) returns at most the top task; with no task info the method returns
        // true, which FloatHandler treats as home in front.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        if (runningTaskInfos != null && runningTaskInfos.size() > 0) {
            return homePackages.contains(runningTaskInfos.get(0).topActivity.getPackageName());
        }
        return true;
    }
}
