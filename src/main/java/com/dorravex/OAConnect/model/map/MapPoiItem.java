/*
 * Holds one picked place: an AMap LatLonPoint, an id, title and snippet, a check flag and optional
 * province, city, country and adCode. Three chained constructors build it; each longer one calls
 * the next shorter one and then fills its own extra fields. Fields a shorter constructor skips
 * keep their empty-string defaults. The static constants are key names only and hold no instance
 * data.
 */
package com.dorravex.OAConnect.model.map;

import com.amap.api.services.core.LatLonPoint;

import java.io.Serializable;

/**
 * A place picked on the map; the static names are the intent extras that carry it back.
 */
public class MapPoiItem implements Serializable {

    public static final String provinceName = "provinceName";
    public static final String cityName = "cityName";
    public static final String countryName = "countryName";
    public static final String addressName = "addressName";
    public static final String latName = "latName";
    public static final String lonName = "lonName";

    public String id = "";
    public LatLonPoint latLonPoint;
    public String title = "";
    public String snippet = "";
    /**
     * The only field with a setter, so it is the one value that can change through a method after
     * construction.
     */
    public boolean check;
    public String province = "";
    public String city = "";
    public String country = "";
    public String adCode = "";

    /**
     * Passed values replace the defaults as given, so a null argument leaves that field null
     * rather than empty.
     */
    public MapPoiItem(String id, LatLonPoint latLonPoint, String title, String snippet, boolean check) {
        this.id = id;
        this.latLonPoint = latLonPoint;
        this.title = title;
        this.snippet = snippet;
        this.check = check;
    }

    public MapPoiItem(String id, LatLonPoint latLonPoint, String title, String snippet, boolean check,
                      String province, String city, String adCode) {
        this(id, latLonPoint, title, snippet, check);
        this.province = province;
        this.city = city;
        this.adCode = adCode;
    }

    /**
     * Delegates to the eight-argument constructor, which in turn delegates to the five-argument
     * one, and then sets country last.
     */
    public MapPoiItem(String id, LatLonPoint latLonPoint, String title, String snippet, boolean check,
                      String province, String city, String country, String adCode) {
        this(id, latLonPoint, title, snippet, check, province, city, adCode);
        this.country = country;
    }

    public String getAdCode() {
        return adCode;
    }

    /** The title followed by the snippet, as shown under the pin. */
    public String getAddress() {
        // Plain concatenation with no separator, so title "Park" and snippet "North Gate" give
        // "ParkNorth Gate"; a null part appears as the text "null".
        return title + snippet;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getProvince() {
        return province;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
