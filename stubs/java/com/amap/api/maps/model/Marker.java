package com.amap.api.maps.model;

import com.amap.api.maps.model.animation.Animation;

/**
 * Stand-in for AMap's Marker: its options hold its position and icon. The stand-in map draws
 * nothing, so an animation set on it has nothing to play on.
 */
public class Marker {
    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public void setPosition(LatLng position) {
        options.position(position);
    }

    public void setAnimation(Animation animation) {
    }

    public void startAnimation() {
    }
}
