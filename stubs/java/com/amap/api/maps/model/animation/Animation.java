package com.amap.api.maps.model.animation;

/** Stand-in for AMap's marker Animation: the stand-in map draws nothing, so no animation plays. */
public abstract class Animation {
    public void setDuration(long durationMillis) {
    }
}
