package com.amap.api.services.route;

import java.util.List;

/** Stand-in for AMap's DrivePath: a driving path's length in metres and the steps it is made of. */
public class DrivePath {
    private final float distance;
    private final List<DriveStep> steps;

    DrivePath(float distance, List<DriveStep> steps) {
        this.distance = distance;
        this.steps = steps;
    }

    public float getDistance() {
        return distance;
    }

    public List<DriveStep> getSteps() {
        return steps;
    }
}
