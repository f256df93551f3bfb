package com.amap.api.maps.model;

/** Stand-in for AMap's BitmapDescriptor: names the drawable resource a marker is drawn with. */
public class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
