package com.amap.api.navi.view;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.navi.model.AMapNaviPath;

/**
 * Stand-in for AMap's navigation RouteOverLay: built with no path, it puts nothing on the map, and
 * nothing here ever gives it one.
 */
public class RouteOverLay {
    public RouteOverLay(AMap map, AMapNaviPath path, Context context) {
    }
}
