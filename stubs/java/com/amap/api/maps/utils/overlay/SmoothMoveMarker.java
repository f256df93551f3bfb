package com.amap.api.maps.utils.overlay;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AMap's SmoothMoveMarker: a marker on the map that moves along its points at even
 * speed over the total duration. The marker is added at the first points given.
 */
public class SmoothMoveMarker {
    private final AMap map;
    private BitmapDescriptor descriptor;
    private List<LatLng> points = new ArrayList<>();
    private int totalDurationSeconds;
    private Marker marker;
    private ValueAnimator animator;

    public SmoothMoveMarker(AMap map) {
        this.map = map;
    }

    public void setDescriptor(BitmapDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    /** Copies the points, so the caller may change its list afterwards. */
    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
        if (marker == null) {
            marker = map.addMarker(new MarkerOptions().position(this.points.get(0)).icon(descriptor));
        } else {
            marker.setPosition(this.points.get(0));
        }
    }

    public void setTotalDuration(int seconds) {
        totalDurationSeconds = seconds;
    }

    public void startSmoothMove() {
        if (animator != null) {
            animator.cancel();
        }
        final List<LatLng> path = points;
        // travelled[i] is the distance along the path up to point i.
        final float[] travelled = new float[path.size()];
        for (int i = 1; i < path.size(); i++) {
            travelled[i] = travelled[i - 1] + AMapUtils.calculateLineDistance(path.get(i - 1), path.get(i));
        }
        animator = ValueAnimator.ofFloat(0, travelled[travelled.length - 1]);
        animator.setDuration(totalDurationSeconds * 1000L);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float distance = (float) animation.getAnimatedValue();
                int i = 0;
                while (i < travelled.length - 2 && travelled[i + 1] < distance) {
                    i++;
                }
                LatLng a = path.get(i);
                LatLng b = path.get(Math.min(i + 1, path.size() - 1));
                float segment = travelled[Math.min(i + 1, path.size() - 1)] - travelled[i];
                double t = segment == 0 ? 1 : (distance - travelled[i]) / segment;
                marker.setPosition(new LatLng(a.latitude + t * (b.latitude - a.latitude),
                        a.longitude + t * (b.longitude - a.longitude)));
            }
        });
        animator.start();
    }
}
