package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/**
 * Stand-in of AMap's camera update factory (the real updates are read by the renderer, which can't
 * run here): the updates the app asks for, applied by the stand-in AMap.
 */
public class CameraUpdateFactory {
    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate(p -> new CameraPosition(p.target, zoom, p.tilt, p.bearing));
    }

    public static CameraUpdate zoomIn() {
        return new CameraUpdate(p -> new CameraPosition(p.target, p.zoom + 1, p.tilt, p.bearing));
    }

    public static CameraUpdate zoomOut() {
        return new CameraUpdate(p -> new CameraPosition(p.target, p.zoom - 1, p.tilt, p.bearing));
    }

    public static CameraUpdate newLatLng(final LatLng target) {
        return new CameraUpdate(p -> new CameraPosition(target, p.zoom, p.tilt, p.bearing));
    }

    public static CameraUpdate changeLatLng(LatLng target) {
        return newLatLng(target);
    }

    public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new CameraUpdate(p -> new CameraPosition(target, zoom, p.tilt, p.bearing));
    }
}
