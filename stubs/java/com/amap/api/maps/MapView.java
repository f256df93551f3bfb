package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for AMap's MapView: a plain FrameLayout holding one stand-in {@link AMap}. It draws no
 * map tiles, so the lifecycle calls have nothing to start or stop; onDestroy clears the map.
 */
public class MapView extends FrameLayout {
    private final AMap map = new AMap();

    /**
     * This stub has only the layout constructor; AMap's MapView can also be built from a Context
     * alone.
     */
    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public AMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
