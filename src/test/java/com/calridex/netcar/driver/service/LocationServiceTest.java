/*
 * Starts LocationService under Robolectric with the LocationHelperService binding set up in the
 * shadow package manager, feeds it GPS fixes through the shadow LocationManager, and checks what
 * reaches the shared LocationCache and the track-point list. Fixes are spaced 3 s apart in elapsed
 * time so that none is dropped. Further tests check that the close broadcast stops the service and
 * that its foreground notification has a small icon.
 */
package com.calridex.netcar.driver.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.calridex.netcar.driver.AppContext;
import com.calridex.netcar.driver.service.locationservice.Utils;
import com.calridex.netcar.driver.utils.LocationCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {

    /**
     * Counts the fixes sent, so that each new fix gets a later timestamp.
     */
    private int fixes;
    private LocationService service;

    private LocationCache startService() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // What the manifest declares: NotiService binds LocationHelperService by this action.
        ComponentName helper = new ComponentName(app, LocationHelperService.class);
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(helper);
        shadowOf(app.getPackageManager()).addIntentFilterForService(helper,
                new IntentFilter("com.calridex.netcar.driver.service.LocationHelperService"));
        shadowOf(app).setComponentNameAndServiceForBindService(helper,
                Robolectric.buildService(LocationHelperService.class).create().get().onBind(null));
        // The bound helper is set up before the start command, so the service finds it when it
        // starts.
        service = Robolectric.buildService(LocationService.class).create().startCommand(0, 1).get();
        // Returns the cache the running service writes to, taken from AppContext.
        return AppContext.getInstance().getLocationHelper();
    }

    private void fix(double latitude, float speed) {
        // "027" is the default city code; one test passes an empty code instead.
        fix(latitude, speed, "027");
    }

    private void fix(double latitude, float speed, String cityCode) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        // Only latitude changes between fixes, so the cached latitude tells which fix was kept.
        fix.setLongitude(114.3);
        fix.setSpeed(speed);
        // The location manager drops a fix less than the 3000 ms interval after the last one.
        fix.setElapsedRealtimeNanos(++fixes * 3_000_000_000L);
        Bundle extras = new Bundle();
        extras.putString("cityCode", cityCode);
        fix.setExtras(extras);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(fix);
        // Running the main looper delivers the fix before the test reads the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void noTrackPointWhenStoppedOrOffATrip() {
        LocationCache cache = startService();
        // The first fix is on a trip but at speed 0, and the second is moving but off the trip;
        // neither may add a track point.
        cache.setOnTrip(true);
        fix(30.5, 0f);
        cache.setOnTrip(false);
        fix(30.6, 8f);
        assertTrue(AppContext.getInstance().getServiceHelper().getTrackPoints().isEmpty());
    }

    @Test
    public void onlyEveryFifthFixUpdatesTheCachedPosition() {
        LocationCache cache = startService();
        for (int i = 1; i <= 5; i++) {
            // i / 10.0 gives latitudes 30.1 to 30.5, and only the first of these may be cached.
            fix(30 + i / 10.0, 8f);
        }
        assertEquals("30.1", cache.getLatitude());
        // The sixth fix, five after the first, replaces the cached value.
        fix(30.6, 8f);
        assertEquals("30.6", cache.getLatitude());
    }

    @Test
    public void fixWithoutCityCodeIsCached() {
        LocationCache cache = startService();
        // It is the first fix after start, so an empty city code must not stop it from being
        // cached.
        fix(30.5, 8f, "");
        assertEquals("30.5", cache.getLatitude());
    }

    @Test
    public void closeServiceBroadcastStopsTheService() {
        startService();
        RuntimeEnvironment.getApplication().sendBroadcast(Utils.closeServiceIntent());
        // Running the main looper delivers the broadcast, and the service must then have stopped
        // itself.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void foregroundNotificationHasSmallIcon() {
        startService();
        // Reads the notification the service last passed to startForeground.
        assertNotNull(shadowOf(service).getLastForegroundNotification().getSmallIcon());
    }
}
