package com.amap.api.maps.model;

import com.amap.api.maps.model.animation.Animation;

import java.util.List;

/**
 * Stand-in for AMap's Marker: its options hold its position and icon. The stand-in map draws
 * nothing, so an animation set on it has nothing to play on.
 */
public class Marker {
    private final MarkerOptions options;
    private final List<Marker> onMap;

    /** onMap is the map's list of markers, which this marker leaves on remove. */
    public Marker(MarkerOptions options, List<Marker> onMap) {
        this.options = options;
        this.onMap = onMap;
    }

    public void remove() {
        onMap.remove(this);
    }

    public void setPosition(LatLng position) {
        options.position(position);
    }

    public void setAnimation(Animation animation) {
    }

    public void startAnimation() {
    }
}
