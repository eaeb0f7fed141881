package com.dorravex.OAConnect.model.pig;

import com.amap.api.maps.model.Marker;

/**
 * A map position and the marker drawn there; two are equal when they stand at the same place.
 */
public class PigMapMarklatLng {

    public double latitude;
    public double longitude;
    public Marker marker;

    public PigMapMarklatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PigMapMarklatLng)) {
            return false;
        }
        PigMapMarklatLng other = (PigMapMarklatLng) o;
        return Double.compare(latitude, other.latitude) == 0 && Double.compare(longitude, other.longitude) == 0;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(latitude) * 31 + Double.hashCode(longitude);
    }
}
