/*
 * Keeps a foreground service that listens for three in-app broadcasts. Background location fixes
 * are forwarded through the shared DriverService instance while the location cache's state is "1".
 * A tiredness warning shows a non-cancelable overlay dialog. An account-block notice is spoken
 * aloud and then shuts the app's services down. onStartCommand fetches the shared helpers and
 * registers the receiver once, so the receiver can only act after the first start command;
 * onDestroy undoes the registration and the foreground state.
 */
package com.calridex.netcar.driver.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Process;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.amap.api.location.AMapLocation;
import com.calridex.netcar.driver.AppContext;
import com.calridex.netcar.driver.R;
import com.calridex.netcar.driver.customview.LoadingView;
import com.calridex.netcar.driver.service.locationservice.Utils;
import com.calridex.netcar.driver.utils.LocationCache;
import com.calridex.netcar.driver.utils.UserInfo;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;

public class GetDistanceService extends Service {
    /**
     * PushService uses the same value, so both services post their foreground notification under
     * one ID.
     */
    private static int NOTIFICATION_ID = 123321;

    /**
     * Guards against registering the receiver twice, since onStartCommand runs again on every
     * startService call and on each sticky restart.
     */
    private boolean registered = false;
    private UserInfo userInfo;
    private DriverService pushManager;
    /**
     * Hold the last fix received; both stay 0 until the first location broadcast arrives.
     */
    private Double longitude = 0D;
    private Double latitude = 0D;
    private LocationCache locationStore;
    /**
     * Created on the first tiredness warning and reused afterwards, so repeated warnings never
     * stack dialogs.
     */
    private LoadingView dialog;

    /**
     * Reads userInfo, locationStore and pushManager, which are only set in onStartCommand; it is
     * registered there after they are assigned.
     */
    private BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The coordinate fields are updated on every fix, but a location is only sent while
            // the cache's state is exactly "1".
            if (action.equals("location_in_background")) {
                AMapLocation amapLocation = intent.getParcelableExtra("AMapLocation");
                latitude = amapLocation.getLatitude();
                longitude = amapLocation.getLongitude();
                if (locationStore.getLocationState().equals("1")) {
                    // The last three values are always sent as zero.
                    pushManager.sendLocation(0x0200, Long.parseLong(userInfo.getDriverId()), longitude, latitude, 0D, 0D, 0D);
                }
            }
            if (action.equals("com.calridex.netcar.driver.tiredDrive")) {
                showTiredDialog();
            }
            if (action.equals("com.calridex.netcar.driver.blockedAccount")) {
                // Teardown waits in onCompleted, so it runs only after the message has finished
                // speaking or the synthesizer reports an error through the SpeechError argument.
                AppContext.getSynthesizer().startSpeaking("因客户投诉导致您的账户已被冻结，请联系客服", new SynthesizerListener() {
                    @Override
                    public void onSpeakBegin() {
                    }

                    @Override
                    public void onBufferProgress(int i, int i1, int i2, String s) {
                    }

                    @Override
                    public void onSpeakPaused() {
                    }

                    @Override
                    public void onSpeakResumed() {
                    }

                    @Override
                    public void onSpeakProgress(int i, int i1, int i2) {
                    }

                    @Override
                    public void onCompleted(SpeechError speechError) {
                        // The close broadcast goes out first so receivers registered with
                        // Utils.closeServiceFilter, such as the one in LocationHelperService, can
                        // react before the shared push client and synthesizer are released.
                        sendBroadcast(Utils.closeServiceIntent());
                        DriverService.getInstance().release();
                        AppContext.getSynthesizer().destroy();
                        AppContext.getInstance().resetData();
                        AppContext.getInstance().onTerminate();
                        // Stops PushService, then this service itself; stopping this one runs
                        // onDestroy, which unregisters this receiver.
                        GetDistanceService.this.stopService(new Intent(GetDistanceService.this, PushService.class));
                        GetDistanceService.this.stopService(new Intent(GetDistanceService.this, GetDistanceService.class));
                    }

                    @Override
                    public void onEvent(int i, int i1, int i2, Bundle bundle) {
                    }
                });
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Only started, never bound; returning null refuses any bind request.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("TAG", "service start command" + Process.myPid() + "-" + Process.myTid());
        // The shared helpers are fetched again on every start command, so the receiver always uses
        // the current instances.
        super.onStartCommand(intent, flags, startId);
        pushManager = DriverService.getInstance();
        userInfo = AppContext.getInstance().getPrefs();
        locationStore = AppContext.getInstance().getLocationHelper();
        // Registration happens once per service instance; onDestroy clears the flag.
        if (!registered) {
            registered = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction("location_in_background");
            filter.addAction("com.calridex.netcar.driver.tiredDrive");
            filter.addAction("com.calridex.netcar.driver.blockedAccount");
            // From API 33 a dynamic receiver must say whether other apps may reach it;
            // RECEIVER_NOT_EXPORTED limits it to broadcasts sent from inside this app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(locationReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(locationReceiver, filter);
            }
        }
        // Below API 26 the service runs without a foreground notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(NOTIFICATION_ID, Utils.buildNotification(getBaseContext()));
        }
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onStartCommand again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The foreground state is only dropped when the receiver had been registered, which means
        // onStartCommand ran.
        if (registered) {
            if (locationReceiver != null) {
                registered = false;
                unregisterReceiver(locationReceiver);
            }
            // Passing true also removes the notification.
            stopForeground(true);
        }
    }

    private void showTiredDialog() {
        // The first call builds the dialog and wires its button. Later calls only re-show it when
        // hidden, and do nothing if it is already visible.
        if (null == dialog) {
            dialog = new LoadingView(GetDistanceService.this, R.style.BaseDialog,
                    R.layout.pilao_dialog);

            Button queding = dialog.findViewById(R.id.cancel_button);
            queding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only dismisses, keeping the instance, so the next warning shows the same
                    // dialog again.
                    dialog.dismiss();
                }
            });
            // With back and outside taps disabled, the button is the only way to close it.
            dialog.setCancelable(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                dialog.getWindow().setType(2037);
            } else {
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
            }
            dialog.show();
        } else if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
