package com.amap.api.services.core;

/** Stand-in for AMap's search result codes: the code a successful search reports. */
public class AMapException {
    public static final int CODE_AMAP_SUCCESS = 1000;
}
