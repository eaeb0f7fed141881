package com.amap.api.maps.model;

import java.util.ArrayList;

/**
 * Stand-in of AMap's marker (the real one lives in the renderer, which can't run here): the
 * options it was added with, the object the app attaches, and whether its info window shows.
 */
public class Marker {
    private final MarkerOptions options;
    private final ArrayList<BitmapDescriptor> icons;
    private Object object;
    private boolean infoWindowShown;
    private boolean removed;

    public Marker(MarkerOptions options) {
        this.options = options;
        this.icons = new ArrayList<>(options.getIcons() == null ? new ArrayList<BitmapDescriptor>() : options.getIcons());
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public String getTitle() {
        return options.getTitle();
    }

    public ArrayList<BitmapDescriptor> getIcons() {
        return icons;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void remove() {
        removed = true;
    }

    public void destroy() {
        remove();
    }
}
