/*
 * Walks the track once in order and builds a new list, leaving the input unchanged; an empty track
 * gives an empty list.
 */
package com.calridex.netcar.driver.utils;

import com.calridex.netcar.driver.mvp.model.LocationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 轨迹纠偏: drops GPS jumps from a recorded track. A point is kept only if reaching it from the last
 * kept point needs no more than MAX_SPEED; points share a second count as one second apart.
 */
public class TrackCorrector {

    /** 50 m/s = 180 km/h. */
    private static final double MAX_SPEED = 50.0;

    public static List<LocationInfo> correct(List<LocationInfo> track) {
        List<LocationInfo> kept = new ArrayList<>();
        for (LocationInfo point : track) {
            if (!kept.isEmpty()) {
                LocationInfo last = kept.get(kept.size() - 1);
                // Equal or out-of-order times count as 1 second, which also avoids dividing by
                // zero; e.g. 120 m between points 2 s apart gives 60 > 50, so the point is dropped
                // and the next one is measured from the same kept point.
                int seconds = Math.max(1, point.getCreatTime() - last.getCreatTime());
                if (DistanceCalculator.distance(last, point) / seconds > MAX_SPEED) {
                    continue;
                }
            }
            kept.add(point);
        }
        return kept;
    }
}
