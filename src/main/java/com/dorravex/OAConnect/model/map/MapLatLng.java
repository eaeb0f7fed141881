package com.dorravex.OAConnect.model.map;

import java.io.Serializable;

/**
 * A point of a measured area.
 */
public class MapLatLng implements Serializable {

    public double latitude;
    public double longitude;

    public MapLatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
