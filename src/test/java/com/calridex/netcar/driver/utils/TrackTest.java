/*
 * Runs TrackCorrector over a short track that holds one far-off fix, and DistanceCalculator over a
 * track along the equator. The tests check which fixes the corrector keeps and the length the
 * calculator sums.
 */
package com.calridex.netcar.driver.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.calridex.netcar.driver.mvp.model.LocationInfo;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class TrackTest {

    private static LocationInfo point(double lat, double lng, int second) {
        return new LocationInfo(null, lat, lng, second);
    }

    @Test
    public void correctorDropsAJump() {
        // This fix lies about 1.1 km north of the fixes one second before and after it, while the
        // other steps are about 11 m. So it is the one the corrector should drop, leaving 3.
        LocationInfo jump = point(30.01, 114.0, 102);
        List<LocationInfo> track = Arrays.asList(point(30.0, 114.0, 100), point(30.0001, 114.0, 101),
                jump, point(30.0002, 114.0, 103));
        List<LocationInfo> corrected = TrackCorrector.correct(track);
        assertEquals(3, corrected.size());
        assertFalse(corrected.contains(jump));
    }

    @Test
    public void calculatorSumsTheSegments() {
        // 0.01 degree along the equator is 1111.95 m.
        List<LocationInfo> track = Arrays.asList(point(0, 0, 0), point(0, 0.01, 60), point(0, 0.02, 120));
        // Two segments of 1111.95 m give 2223.9 m, and the 0.5 m delta leaves room for rounding.
        assertEquals(2223.9, DistanceCalculator.calculate(track), 0.5);
    }
}
