/*
 * Sums haversine distances between consecutive track points. In the same pass it records the point
 * count, elapsed time, top speed and longest time gap in static fields. The three info getters
 * only format those fields, so they describe whichever track calculate() saw last and must be
 * called after it.
 */
package com.calridex.netcar.driver.utils;

import com.calridex.netcar.driver.mvp.model.LocationInfo;

import java.util.List;
import java.util.Locale;

/**
 * 里程计算: the length of a track (great-circle distance between consecutive points, summed). The
 * info strings describe the track of the last calculate() call, for the end-of-trip log.
 */
public class DistanceCalculator {

    /**
     * Mean Earth radius in metres, so distances come out in metres.
     */
    private static final double EARTH_RADIUS = 6371000.0;

    private static int points;
    private static double lastDistance;
    private static int duration;
    private static double maxSpeed;
    private static int longestGap;

    /** Metres between two points (haversine). */
    static double distance(LocationInfo a, LocationInfo b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // The min guards asin against a value just above 1 caused by rounding.
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }

    /** Track length in metres; 0 for fewer than two points. */
    public static double calculate(List<LocationInfo> track) {
        double total = 0;
        maxSpeed = 0;
        longestGap = 0;
        for (int i = 1; i < track.size(); i++) {
            double d = distance(track.get(i - 1), track.get(i));
            // The info strings read these timestamps as seconds. A gap of 0 or less still adds
            // distance, but no speed.
            int gap = track.get(i).getCreatTime() - track.get(i - 1).getCreatTime();
            total += d;
            if (gap > 0) {
                // Speed in metres per second: for example, 250 m over 10 s is 25 m/s, shown later
                // as 90.0 km/h.
                maxSpeed = Math.max(maxSpeed, d / gap);
            }
            // Starts at 0, so out-of-order points never make it negative.
            longestGap = Math.max(longestGap, gap);
        }
        points = track.size();
        lastDistance = total;
        // Last timestamp minus first, or 0 for empty and one-point tracks.
        duration = points < 2 ? 0 : track.get(points - 1).getCreatTime() - track.get(0).getCreatTime();
        return total;
    }

    public static String getTripTimeInfo() {
        return "  ;轨迹时长=" + duration + "秒";
    }

    public static String getSpeedInfo() {
        // For example, 9000 m over 900 s is 10 m/s, which prints as 36.0 km/h.
        double average = duration > 0 ? lastDistance / duration * 3.6 : 0;
        return String.format(Locale.CHINA, "  ;平均速度=%.1fkm/h，最高速度=%.1fkm/h", average, maxSpeed * 3.6);
    }

    public static String getAccuracyInfo() {
        // Mean metres per step: 1000 m over 5 points gives 250.0.
        double spacing = points > 1 ? lastDistance / (points - 1) : 0;
        return String.format(Locale.CHINA, "  ;平均点距=%.1f米，最长断点=%d秒", spacing, longestGap);
    }
}
