package com.amap.api.maps.model;

import java.util.List;

/**
 * Stand-in of AMap's polygon (the real one lives in the renderer, which can't run here): its
 * options, until removed.
 */
public class Polygon {
    private final PolygonOptions options;
    private boolean removed;

    public Polygon(PolygonOptions options) {
        this.options = options;
    }

    public List<LatLng> getPoints() {
        return options.getPoints();
    }

    public boolean isRemoved() {
        return removed;
    }

    public void remove() {
        removed = true;
    }
}
