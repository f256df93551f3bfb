/*
 * Turns one driving path into map objects. addToMap adds the start, end and optional via-point
 * markers, step-start markers when enabled, and one polyline through every step's points. It keeps
 * each object in a list so removeFromMap can take them all off again. zoomToSpan works from the
 * same point list as the line. The two setters only affect later addToMap calls, so they must be
 * called before it.
 */
package com.calridex.netcar.driver.mvp.model;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.calridex.netcar.driver.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线图层：在地图上画出起点、终点、途经点和整条路线，可整体移除，可把镜头缩放到全程
 */
public class DrivingRouteOverlay {
    private static final float LINE_WIDTH = 18f;  //路线宽度(像素)
    private static final int SPAN_PADDING = 100;  //缩放到全程时四周留白(像素)

    private final Context context;
    private final AMap aMap;
    private final DrivePath drivePath;
    private final LatLonPoint startPoint;
    private final LatLonPoint endPoint;
    /**
     * Read only at addToMap time.
     */
    private final List<LatLonPoint> throughPoints;  //途经点，可为null
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private boolean nodeIconVisible = true;
    private boolean isColorfulline = true;

    public DrivingRouteOverlay(Context context, AMap aMap, DrivePath drivePath, LatLonPoint startPoint,
                               LatLonPoint endPoint, List<LatLonPoint> throughPoints) {
        this.context = context;
        this.aMap = aMap;
        this.drivePath = drivePath;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        // Kept by reference, so later changes to the caller's list show up in the next addToMap.
        this.throughPoints = throughPoints;
    }

    /**
     * 是否在每一段路(第一段除外)的起点显示节点标记
     */
    public void setNodeIconVisibility(boolean visible) {
        nodeIconVisible = visible;
    }

    /**
     * 是否按路况分色。路径不带路况数据时，分色的路线按"路况未知"的颜色画
     */
    public void setIsColorfulline(boolean colorful) {
        isColorfulline = colorful;
    }

    public void addToMap() {
        markers.add(addMarker(startPoint, R.drawable.route_start));
        markers.add(addMarker(endPoint, R.drawable.route_end));
        if (throughPoints != null) {
            for (LatLonPoint point : throughPoints) {
                markers.add(addMarker(point, R.drawable.route_node));
            }
        }
        List<DriveStep> steps = drivePath.getSteps();
        // Index 0 is skipped; e.g. with three steps, markers go only at the first points of steps
        // 1 and 2.
        for (int i = 1; nodeIconVisible && i < steps.size(); i++) {
            // A step with an empty polyline gets no marker instead of failing on get(0).
            if (!steps.get(i).getPolyline().isEmpty()) {
                markers.add(addMarker(steps.get(i).getPolyline().get(0), R.drawable.route_node));
            }
        }
        // The whole route is one polyline in a single colour: route_traffic_unknown when
        // isColorfulline is true, otherwise route_line.
        int color = ContextCompat.getColor(context, isColorfulline ? R.color.route_traffic_unknown : R.color.route_line);
        // Calling addToMap twice without removing draws a second set; removeFromMap still clears
        // both, since the lists keep accumulating.
        polylines.add(aMap.addPolyline(new PolylineOptions().addAll(linePoints()).width(LINE_WIDTH).color(color)));
    }

    public void removeFromMap() {
        // Each object is taken off the map before the lists are cleared, so a later addToMap
        // starts fresh and a second removeFromMap does nothing.
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
        for (Polyline polyline : polylines) {
            polyline.remove();
        }
        polylines.clear();
    }

    /**
     * 镜头缩放到能看到整条路线
     */
    public void zoomToSpan() {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (LatLng point : linePoints()) {
            builder.include(point);
        }
        // The bounds cover the start, the end and every step point, but not the via-point markers.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), SPAN_PADDING));
    }

    private Marker addMarker(LatLonPoint point, int iconRes) {
        return aMap.addMarker(new MarkerOptions().position(toLatLng(point))
                .icon(BitmapDescriptorFactory.fromResource(iconRes)));
    }

    /**
     * 起点、各段路上的点、终点，按行驶顺序
     */
    private List<LatLng> linePoints() {
        // Rebuilt on every call; e.g. a path with two steps of 3 and 4 points gives 1 + 7 + 1 = 9
        // points.
        List<LatLng> points = new ArrayList<>();
        points.add(toLatLng(startPoint));
        for (DriveStep step : drivePath.getSteps()) {
            for (LatLonPoint point : step.getPolyline()) {
                points.add(toLatLng(point));
            }
        }
        // The end point is appended even if the last step already ends there, so the final point
        // may repeat.
        points.add(toLatLng(endPoint));
        return points;
    }

    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
