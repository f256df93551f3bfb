package com.amap.api.maps;

/**
 * Stand-in for AMap's UiSettings: the stand-in map draws no controls, so the switches are accepted
 * and change nothing.
 */
public class UiSettings {
    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }
}
