package com.amap.api.maps;

/**
 * Stand-in of AMap's map controls settings (the controls are drawn by the renderer, which can't run
 * here): the switches are kept.
 */
public class UiSettings {
    boolean myLocationButtonEnabled = true;
    boolean zoomControlsEnabled = true;
    boolean scaleControlsEnabled;
    boolean rotateGesturesEnabled = true;

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setScaleControlsEnabled(boolean enabled) {
        scaleControlsEnabled = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }
}
