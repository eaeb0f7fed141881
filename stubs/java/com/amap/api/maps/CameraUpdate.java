package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

/**
 * Stand-in of AMap's camera update (the real one drives the map's renderer, which can't run here):
 * a change of the camera, applied by the stand-in AMap to its current position.
 */
public class CameraUpdate {
    interface Change {
        CameraPosition apply(CameraPosition from);
    }

    final Change change;

    CameraUpdate(Change change) {
        this.change = change;
    }
}
