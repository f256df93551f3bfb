/*
 * Runs continuous AMap location tracking as a foreground service. Every successful fix is
 * rebroadcast inside the app as "location_in_background", which GetDistanceService receives. A fix
 * is also uploaded through LocationService2 while the cache reports uploading and the speed is
 * positive, and written to LocationCache on every fifth fix. A screen receiver starts
 * OnePxActivity when the screen goes off and broadcasts "FinishActivity" when it comes on. On low
 * memory the service starts LocationHelperService.
 */
package com.calridex.netcar.driver.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.calridex.netcar.driver.AppContext;
import com.calridex.netcar.driver.location.LocationService2;
import com.calridex.netcar.driver.mvp.model.LocationInfo;
import com.calridex.netcar.driver.service.locationservice.NotiService;
import com.calridex.netcar.driver.ui.OnePxActivity;
import com.calridex.netcar.driver.utils.LocationCache;
import com.calridex.netcar.driver.utils.UserInfo;

import java.lang.ref.WeakReference;
import java.util.Date;

public class LocationService extends NotiService {
    private AMapLocationClient locationClient;
    private AMapLocationClientOption clientOption;
    private boolean registered = false;
    private ScreenStatusReceiver screenReceiver;
    private UserInfo userInfo;
    private LocationService2 locationUploader;
    private LocationCache locationStore;
    /**
     * Created when the service is constructed, so it runs on that thread's looper, the main one
     * for a service.
     */
    private LocationHandler handler = new LocationHandler(this);

    /**
     * Static and holding only a weak reference, so queued messages never keep a destroyed service
     * from being collected.
     */
    private static class LocationHandler extends Handler {
        private final WeakReference<LocationService> serviceRef;

        public LocationHandler(LocationService service) {
            serviceRef = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            // The service may already be collected when a message arrives; the message is then
            // dropped.
            if (serviceRef.get() == null) {
                return;
            }
            // The value 100 is the one ScreenStatusReceiver sends when the screen turns off.
            if (msg.what == 100) {
                Intent intent = new Intent(serviceRef.get(), OnePxActivity.class);
                // Starting an activity from a non-activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                serviceRef.get().startActivity(intent);
            }
        }
    }

    /**
     * Cycles through 0 to 4, so the cache is written on the 1st, 6th, 11th fix and so on; at the
     * 3000 ms interval that is about every 15 seconds.
     */
    private int locationCount = 0;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        userInfo = AppContext.getInstance().getPrefs();
        locationStore = AppContext.getInstance().getLocationHelper();

        // The foreground notification is raised before tracking starts.
        startForegroundNotification();

        locationUploader = AppContext.getInstance().getServiceHelper();
        // 开启定位
        restartLocation();

        // Screen on and off broadcasts are only delivered to receivers registered in code, and
        // this flag keeps that registration to once per instance.
        if (!registered) {
            registered = true;
            screenReceiver = new ScreenStatusReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            registerReceiver(screenReceiver, filter);
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Location updates are stopped before the client is destroyed and released.
        stopForegroundNotification();
        stopLocation();
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
        }
        if (registered) {
            registered = false;
            unregisterReceiver(screenReceiver);
        }
        super.onDestroy();
    }

    /**
     * Safe to call repeatedly: it stops any running session and keeps the existing client, but
     * builds a fresh option set on each call.
     */
    void restartLocation() {
        stopLocation();
        if (null == locationClient) {
            locationClient = new AMapLocationClient(this.getApplicationContext());
        }
        // The options ask for continuous fixes every 3000 ms in high-accuracy mode, with the
        // location cache turned off and an address on each fix.
        clientOption = new AMapLocationClientOption();
        clientOption.setOnceLocation(false);
        clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        clientOption.setLocationCacheEnable(false);
        clientOption.setInterval(3000);
        clientOption.setNeedAddress(true);
        locationClient.setLocationOption(clientOption);
        locationClient.setLocationListener(locationListener);
        locationClient.startLocation();
    }

    void stopLocation() {
        if (null != locationClient) {
            locationClient.stopLocation();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        // Above API 25 a service started from the background must go through
        // startForegroundService.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1)
            getApplicationContext().startForegroundService(new Intent(this, LocationHelperService.class));
        else
            getApplicationContext().startService(new Intent(this, LocationHelperService.class));
    }

    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // Failed or null fixes are ignored entirely, so they neither broadcast nor advance
            // locationCount.
            if (amapLocation != null && amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                sendLocationBroadcast(amapLocation);
                // 定位成功回调信息，设置相关消息
                double latitude = amapLocation.getLatitude();
                double longitude = amapLocation.getLongitude();

                // A stationary fix (speed 0) is never uploaded, even while uploading is on.
                if (locationStore.isUploading() && amapLocation.getSpeed() > 0.0f) {
                    // Milliseconds divided by 1000 give whole seconds, so 1234567890123 ms becomes
                    // 1234567890 before the cast to int.
                    long timestamp = new Date(System.currentTimeMillis()).getTime() / 1000;
                    LocationInfo info = new LocationInfo(null, latitude, longitude, (int) timestamp);
                    locationUploader.upload(info);
                }

                // Trace: the counter reads 0 on the first fix, which is written, then 1 to 4 on
                // the next four; on the sixth it is 5, is reset to 0, and that fix is written.
                if (locationCount > 4) {
                    locationCount = 0;
                }

                if (locationCount == 0) {
                    // Coordinates are stored as strings made by concatenating with "".
                    locationStore.setLatitude(latitude + "");
                    locationStore.setLongitude(longitude + "");
                    String cityCode = amapLocation.getCityCode();
                    locationStore.setCityCode(cityCode);
                    // Keeps the first two digits of the city code and pads with four zeros, e.g.
                    // "0755" gives "070000". A fix without a city code (null or shorter than two
                    // characters) stores an empty one.
                    locationStore.setDistrictCode(cityCode != null && cityCode.length() > 1 ? cityCode.substring(0, 2) + "0000" : "");
                    locationStore.setAdCode(amapLocation.getAdCode());
                }

                locationCount++;
            }
        }

        /**
         * 发送位置信息广播
         */
        private void sendLocationBroadcast(AMapLocation amapLocation) {
            Intent intent = new Intent();
            intent.setAction("location_in_background");
            // Setting the package keeps the broadcast inside this app.
            intent.setPackage(getPackageName());
            intent.putExtra("AMapLocation", amapLocation);
            sendBroadcast(intent);
        }
    };

    public class ScreenStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Turning the screen off does not start the activity here; it posts a message so the
            // start runs from the handler.
            if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                Message message = Message.obtain();
                message.what = 100;
                handler.sendMessage(message);
            } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
                // The package is set, so only this app's receivers get the "FinishActivity"
                // broadcast.
                context.sendBroadcast(new Intent("FinishActivity").setPackage(context.getPackageName()));
            }
        }
    }
}
