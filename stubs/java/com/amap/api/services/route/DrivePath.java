package com.amap.api.services.route;

/** Stand-in for AMap's DrivePath: a driving path's length in metres. */
public class DrivePath {
    private final float distance;

    DrivePath(float distance) {
        this.distance = distance;
    }

    public float getDistance() {
        return distance;
    }
}
