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

    /** The same place: the area measure records a fix only when it is a new point. */
    @Override
    public boolean equals(Object o) {
        return o instanceof MapLatLng && ((MapLatLng) o).latitude == latitude && ((MapLatLng) o).longitude == longitude;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(latitude) * 31 + Double.hashCode(longitude);
    }
}
