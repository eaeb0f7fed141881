/*
 * A line segment held as two MapLatLng ends, startPoint and endPoint, in public fields with
 * getters and setters; both ends stay null until set.
 */
package com.dorravex.OAConnect.model.map;

import java.io.Serializable;

public class MapGeoAreaLine implements Serializable {

    public MapLatLng endPoint;
    public MapLatLng startPoint;

    public MapLatLng getEndPoint() {
        return endPoint;
    }

    public MapLatLng getStartPoint() {
        return startPoint;
    }

    public void setEndPoint(MapLatLng endPoint) {
        this.endPoint = endPoint;
    }

    public void setStartPoint(MapLatLng startPoint) {
        this.startPoint = startPoint;
    }
}
