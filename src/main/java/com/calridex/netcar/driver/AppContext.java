/*
 * Application singleton that builds the shared helpers once in onCreate and hands them out through
 * getters: static ones for itself and the speech synthesizer, instance ones for the others. Every
 * getter returns null until onCreate has run.
 */
package com.calridex.netcar.driver;

import android.app.Application;

import com.calridex.netcar.driver.dao.DaoMaster;
import com.calridex.netcar.driver.location.LocationService2;
import com.calridex.netcar.driver.utils.LocationCache;
import com.calridex.netcar.driver.utils.UserInfo;
import com.iflytek.cloud.SpeechSynthesizer;

/**
 * 应用入口：持有用户信息、位置缓存、轨迹存储和语音合成
 */
public class AppContext extends Application implements AppComponent {

    private static AppContext instance;
    private static SpeechSynthesizer synthesizer;

    private UserInfo userInfo;
    private LocationCache locationCache;
    private LocationService2 locationService2;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the helpers are built; getInstance returns null until this line runs.
        instance = this;
        userInfo = new UserInfo(this);
        locationCache = new LocationCache(this);
        // Opens the writable netcar.db database through the DAO helper, creating it if needed, and
        // gives a new session to LocationService2.
        locationService2 = new LocationService2(new DaoMaster(new DaoMaster.DevOpenHelper(this, "netcar.db", null)
                .getWritableDb()).newSession());
        synthesizer = SpeechSynthesizer.createSynthesizer(this, null);
    }

    public static AppContext getInstance() {
        return instance;
    }

    public static SpeechSynthesizer getSynthesizer() {
        return synthesizer;
    }

    public UserInfo getPrefs() {
        return userInfo;
    }

    public LocationCache getLocationHelper() {
        return locationCache;
    }

    public LocationService2 getServiceHelper() {
        return locationService2;
    }

    /**
     * 退出登录时清除用户和位置数据（引导页不再显示）
     */
    public void resetData() {
        // Both preference files are cleared through apply; the first-launch flag is set only
        // afterwards, so it ends false whatever the clears removed.
        getSharedPreferences("user_info", MODE_PRIVATE).edit().clear().apply();
        getSharedPreferences("location_cache", MODE_PRIVATE).edit().clear().apply();
        userInfo.setFirstLaunch(false);
    }
}
