package com.amap.api.services.route;

/** Stand-in for AMap's BusRouteResult: a listener parameter only; the stand-in search answers drive queries alone. */
public class BusRouteResult {
}
