package com.amap.api.location;

/**
 * Stand-in for AMap's AMapLocationClientOption: one fix or continuous fixes, their interval, and
 * whether the address (city and codes) is filled in. Every mode reads the GPS provider, and no
 * fix is cached, so mode and cache switches change nothing.
 */
public class AMapLocationClientOption {
    boolean onceLocation;
    long interval = 2000;
    boolean needAddress;

    public void setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
    }

    public void setLocationMode(AMapLocationMode mode) {
    }

    public void setLocationCacheEnable(boolean enabled) {
    }

    public void setInterval(long intervalMillis) {
        this.interval = intervalMillis;
    }

    public void setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public enum AMapLocationMode {
        /**
         * Only Hight_Accuracy exists in this stub; AMap's enum also has Battery_Saving and
         * Device_Sensors.
         */
        Hight_Accuracy
    }
}
