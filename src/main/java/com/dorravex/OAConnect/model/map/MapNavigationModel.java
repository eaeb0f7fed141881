/*
 * Carries one navigation request: start and end coordinates as latitude and longitude doubles, a
 * describle string and a MapNavigationTypeEnum kind. Every field is public and mutable, with a
 * plain getter and setter each. The coordinates default to 0.0 and describle to an empty string.
 */
package com.dorravex.OAConnect.model.map;

import com.dorravex.OAConnect.data.MapNavigationTypeEnum;
import java.io.Serializable;

public class MapNavigationModel implements Serializable {

    public String describle = "";
    public double endlat;
    public double endlon;
    /**
     * Null until setMapNavigationTypeEnum is called, so a reader has to handle a missing kind.
     */
    public MapNavigationTypeEnum mapNavigationTypeEnum;
    public double startlat;
    public double startlon;

    public String getDescrible() {
        return describle;
    }

    public double getEndlat() {
        return endlat;
    }

    public double getEndlon() {
        return endlon;
    }

    public MapNavigationTypeEnum getMapNavigationTypeEnum() {
        return mapNavigationTypeEnum;
    }

    public double getStartlat() {
        return startlat;
    }

    public double getStartlon() {
        return startlon;
    }

    public void setDescrible(String describle) {
        this.describle = describle;
    }

    public void setEndlat(double endlat) {
        this.endlat = endlat;
    }

    public void setEndlon(double endlon) {
        this.endlon = endlon;
    }

    public void setMapNavigationTypeEnum(MapNavigationTypeEnum mapNavigationTypeEnum) {
        this.mapNavigationTypeEnum = mapNavigationTypeEnum;
    }

    public void setStartlat(double startlat) {
        this.startlat = startlat;
    }

    public void setStartlon(double startlon) {
        this.startlon = startlon;
    }
}
