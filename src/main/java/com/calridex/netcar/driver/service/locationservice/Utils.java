/*
 * Helpers shared by the location services: turning an implicit service intent into an explicit
 * one, building the foreground notification, and defining the broadcast action used to stop a
 * service. closeServiceIntent() and closeServiceFilter() use the same action. A broadcast of that
 * intent therefore reaches any CloseServiceReceiver registered with that filter, which then
 * releases and stops its service.
 */
package com.calridex.netcar.driver.service.locationservice;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Build;

import com.calridex.netcar.driver.R;

import java.text.SimpleDateFormat;
import java.util.List;

public class Utils {

    /**
     * Fetched on first use on Android O and later, then reused for every later call.
     */
    private static NotificationManager notificationManager;

    private static String closeAction = "com.calridex.netcar.driver.service.CloseService";

    private static SimpleDateFormat dateFormat;


    /**
     * 将隐式Intent转为指向唯一匹配服务的显式Intent
     */
    public static Intent resolveExplicitIntent(Context context, Intent intent) {
        // Apps targeting below Lollipop get the implicit intent back unchanged.
        if (context.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.LOLLIPOP)
            return intent;
        List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentServices(intent, 0);
        // Exactly one match is required. Zero or several matches give null, which the caller must
        // handle.
        if (resolveInfos == null || resolveInfos.size() != 1) {
            return null;
        }
        ResolveInfo resolveInfo = resolveInfos.get(0);
        String packageName = resolveInfo.serviceInfo.packageName;
        String className = resolveInfo.serviceInfo.name;
        ComponentName component = new ComponentName(packageName, className);
        // Copying keeps the action and extras and adds only the component.
        Intent explicitIntent = new Intent(intent);
        explicitIntent.setComponent(component);
        return explicitIntent;
    }

    /**
     * 显示在状态栏的通知
     */
    @SuppressLint("NewApi")
    public static Notification buildNotification(Context context) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //Android O
            if (notificationManager == null) {
                notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            // The channel id is the package name, so every call targets the same channel. Creating
            // a channel again with an existing id does not make a second one.
            String channelId = context.getPackageName();
            NotificationChannel channel = new NotificationChannel(channelId, "BackgroundLocation", NotificationManager.IMPORTANCE_DEFAULT);
            //通知指示灯属性
            channel.enableLights(true);
            channel.setLightColor(Color.BLUE);
            channel.setShowBadge(false);
            //通知栏通知管理
            notificationManager.createNotificationChannel(channel);

            //初始化通知builder
            builder = new Notification.Builder(context.getApplicationContext(), channelId);
        } else {
            builder = new Notification.Builder(context.getApplicationContext());
        }

        // Only the small icon is set, so the notification built here has no title or text.
        builder.setSmallIcon(R.mipmap.logo);
        // build() exists from Jelly Bean on; older versions use getNotification().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return builder.build();
        }
        return builder.getNotification();
    }

    public static Intent closeServiceIntent() {
        return new Intent(closeAction);
    }

    public static IntentFilter closeServiceFilter() {
        return new IntentFilter(closeAction);
    }

    public static class CloseServiceReceiver extends BroadcastReceiver {
        Service service;

        public CloseServiceReceiver(Service service) {
            this.service = service;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A receiver made with a null service ignores the broadcast.
            if (service == null)
                return;
            // Releases at once (the two location services can be bound to each other), then
            // stops; the system's own onDestroy call later finds nothing left to release.
            service.onDestroy();
            service.stopSelf();
        }
    }

}
