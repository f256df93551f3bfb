package com.amap.api.maps.utils;

import android.util.Pair;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.util.List;

/** Stand-in for AMap's SpatialRelationUtil: the point of a polyline nearest to a given point. */
public class SpatialRelationUtil {
    /**
     * Returns the index of the segment's first point and the nearest point on that segment (a
     * plain projection in degrees, fine over the short spans a car moves). A one-point line gives
     * that point at index 0.
     */
    public static Pair<Integer, LatLng> calShortestDistancePoint(List<LatLng> points, LatLng point) {
        Pair<Integer, LatLng> nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        for (int i = 0; i < points.size(); i++) {
            LatLng a = points.get(i);
            LatLng b = points.get(Math.min(i + 1, points.size() - 1));
            double dLat = b.latitude - a.latitude;
            double dLng = b.longitude - a.longitude;
            double lengthSquared = dLat * dLat + dLng * dLng;
            double t = lengthSquared == 0 ? 0
                    : ((point.latitude - a.latitude) * dLat + (point.longitude - a.longitude) * dLng) / lengthSquared;
            t = Math.max(0, Math.min(1, t));
            LatLng foot = new LatLng(a.latitude + t * dLat, a.longitude + t * dLng);
            double distance = AMapUtils.calculateLineDistance(point, foot);
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearest = new Pair<>(i, foot);
            }
        }
        return nearest;
    }
}
