package com.amap.api.maps.model;

import java.util.List;

/** Stand-in for AMap's Polyline: a line on the stand-in map; its options hold its points, width and colour. */
public class Polyline {
    private final PolylineOptions options;
    private final List<Polyline> onMap;

    /** onMap is the map's list of lines, which this line leaves on remove. */
    public Polyline(PolylineOptions options, List<Polyline> onMap) {
        this.options = options;
        this.onMap = onMap;
    }

    public void remove() {
        onMap.remove(this);
    }
}
