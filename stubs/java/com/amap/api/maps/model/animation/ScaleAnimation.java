package com.amap.api.maps.model.animation;

/** Stand-in for AMap's ScaleAnimation: a marker grow/shrink that the stand-in map does not play. */
public class ScaleAnimation extends Animation {
    /**
     * The four scale factors are not kept.
     */
    public ScaleAnimation(float fromX, float toX, float fromY, float toY) {
    }
}
