package com.amap.api.navi.model;

/** Stand-in for AMap's AMapNaviPath: the path type RouteOverLay takes; the app only passes null. */
public class AMapNaviPath {
}
