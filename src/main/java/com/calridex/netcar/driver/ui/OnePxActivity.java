/*
 * Turns an activity into a one-pixel window pinned to the screen's top-left corner, and closes it
 * when a broadcast with the action "FinishActivity" arrives. The receiver is registered in
 * onCreate and unregistered in onDestroy, so those two calls must stay paired.
 */
package com.calridex.netcar.driver.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 锁屏时由 LocationService 打开的一像素界面，让应用保持前台；亮屏时收到 FinishActivity 广播后关闭
 */
public class OnePxActivity extends Activity {

    private final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // With START|TOP gravity, x and y are offsets from the top-left corner, so 0,0 puts the
        // 1×1 window exactly in that corner.
        window.setGravity(Gravity.START | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.width = 1;
        params.height = 1;
        window.setAttributes(params);
        // Any broadcast with this exact action finishes the activity; the intent's extras are
        // ignored.
        registerReceiver(finishReceiver, new IntentFilter("FinishActivity"));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(finishReceiver);
        super.onDestroy();
    }
}
