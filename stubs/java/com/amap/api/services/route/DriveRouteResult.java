/*
 * Built from the two points alone, so its one path's length is the straight-line distance between
 * them; AMap's own result instead carries road-following paths from its route service.
 */
package com.amap.api.services.route;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Stand-in for AMap's DriveRouteResult: start, target and the one straight path between them, one step long. */
public class DriveRouteResult {
    private final LatLonPoint startPos;
    private final LatLonPoint targetPos;
    private final List<DrivePath> paths;

    DriveRouteResult(LatLonPoint startPos, LatLonPoint targetPos) {
        this.startPos = startPos;
        this.targetPos = targetPos;
        float distance = AMapUtils.calculateLineDistance(
                new LatLng(startPos.getLatitude(), startPos.getLongitude()),
                new LatLng(targetPos.getLatitude(), targetPos.getLongitude()));
        this.paths = Collections.singletonList(new DrivePath(distance,
                Collections.singletonList(new DriveStep(Arrays.asList(startPos, targetPos)))));
    }

    public List<DrivePath> getPaths() {
        return paths;
    }

    public LatLonPoint getStartPos() {
        return startPos;
    }

    public LatLonPoint getTargetPos() {
        return targetPos;
    }
}
