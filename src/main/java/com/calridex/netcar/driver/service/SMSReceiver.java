/*
 * On each SMS_RECEIVED broadcast, launches the app whose package name is written in the code
 * below, if it is installed. It looks the package up, queries its launcher activities and starts
 * the first one in a new task. Any other action is ignored.
 */
package com.calridex.netcar.driver.service;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public class SMSReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only this action is handled; any other one falls through without effect.
        if (action.equals("android.provider.Telephony.SMS_RECEIVED")) {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = null;
            try {
                // A missing package throws NameNotFoundException, which is swallowed, leaving
                // packageInfo null for the check below.
                packageInfo = packageManager.getPackageInfo(
                        "com.alibaba.android.rimet", 0);
            } catch (PackageManager.NameNotFoundException e) {
            }
            // the target app is not installed
            if (packageInfo == null) {
                return;
            }
            Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
            resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            resolveIntent.setPackage(packageInfo.packageName);
            List<ResolveInfo> resolveInfoList = packageManager
                    .queryIntentActivities(resolveIntent, 0);
            // Only the first launcher activity is used; an empty list means nothing is started.
            ResolveInfo resolveInfo = resolveInfoList.isEmpty() ? null : resolveInfoList.iterator().next();
            if (resolveInfo != null) {
                String className = resolveInfo.activityInfo.name;
                Intent launchIntent = new Intent(Intent.ACTION_MAIN);
                launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                // A receiver's context is not an activity, so FLAG_ACTIVITY_NEW_TASK is required
                // to start one.
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The component pairs the same package string with the class name resolved above.
                ComponentName cn = new ComponentName("com.alibaba.android.rimet",
                        className);
                launchIntent.setComponent(cn);
                context.startActivity(launchIntent);
            }
        }

    }
}
