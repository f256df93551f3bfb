package com.calridex.netcar.driver.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.calridex.netcar.driver.AppContext;
import com.calridex.netcar.driver.utils.LocationCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {

    @Test
    public void gpsFixIsCachedBroadcastAndTrackedOnTrip() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // What the manifest declares: NotiService binds LocationHelperService by this action.
        ComponentName helper = new ComponentName(app, LocationHelperService.class);
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(helper);
        shadowOf(app.getPackageManager()).addIntentFilterForService(helper,
                new IntentFilter("com.calridex.netcar.driver.service.LocationHelperService"));
        shadowOf(app).setComponentNameAndServiceForBindService(helper,
                Robolectric.buildService(LocationHelperService.class).create().get().onBind(null));
        LocationCache cache = AppContext.getInstance().getLocationHelper();
        cache.setOnTrip(true);
        Robolectric.buildService(LocationService.class).create().startCommand(0, 1);

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.5);
        fix.setLongitude(114.3);
        fix.setSpeed(8f);
        Bundle extras = new Bundle();
        extras.putString("cityCode", "027");
        extras.putString("adCode", "420106");
        fix.setExtras(extras);
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("30.5", cache.getLatitude());
        assertEquals("114.3", cache.getLongitude());
        assertEquals("020000", cache.getPrvCode());
        assertEquals("420106", cache.getDistCode());
        Intent sent = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("location_in_background", sent.getAction());
        AMapLocation location = sent.getParcelableExtra("AMapLocation");
        assertEquals(114.3, location.getLongitude(), 0);
        assertEquals(30.5, AppContext.getInstance().getServiceHelper().getTrackPoints().get(0).getLatitude(), 0);
    }
}
