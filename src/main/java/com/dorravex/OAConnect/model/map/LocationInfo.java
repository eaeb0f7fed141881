/*
 * Holds a located position as seven Strings and converts it to and from a flat JSON object.
 * JsonToModel and getJsonData both index KEYS, so each field's JSON name is set in one place, and
 * what getJsonData writes JsonToModel reads back into the same fields.
 */
package com.dorravex.OAConnect.model.map;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * A located position with its address parts; cached as JSON under the "a10" preference.
 */
public class LocationInfo implements Serializable {

    public String adCode = "";
    public String city = "";
    public String desc = "";
    public String district = "";
    public String latitude = "";
    public String longitude = "";
    public String province = "";

    /**
     * Index order is the contract shared by both methods: 0 adCode, 1 city, 2 desc, 3 district, 4
     * latitude, 5 longitude, 6 province. Reordering the array without the code would swap fields
     * in both directions.
     */
    private static final String[] KEYS = {"adCode", "city", "desc", "district", "latitude", "longitude", "province"};

    /**
     * Throws JSONException when json is not a valid JSON object. A missing key yields "" through
     * optString, so {"city":"X"} gives city "X" and every other field "". A numeric value comes
     * back as its text, so a latitude of 31.2 becomes "31.2".
     */
    public static LocationInfo JsonToModel(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        LocationInfo info = new LocationInfo();
        info.adCode = o.optString(KEYS[0]);
        info.city = o.optString(KEYS[1]);
        info.desc = o.optString(KEYS[2]);
        info.district = o.optString(KEYS[3]);
        info.latitude = o.optString(KEYS[4]);
        info.longitude = o.optString(KEYS[5]);
        info.province = o.optString(KEYS[6]);
        return info;
    }

    /**
     * Every field is written as a JSON string, including latitude and longitude. In Android's
     * org.json, put with a null value removes the key, so a field set to null is left out and
     * reads back as "" through JsonToModel.
     */
    public String getJsonData() throws JSONException {
        JSONObject o = new JSONObject();
        o.put(KEYS[0], adCode);
        o.put(KEYS[1], city);
        o.put(KEYS[2], desc);
        o.put(KEYS[3], district);
        o.put(KEYS[4], latitude);
        o.put(KEYS[5], longitude);
        o.put(KEYS[6], province);
        return o.toString();
    }

    public String getAdCode() {
        return adCode;
    }

    public String getCity() {
        return city;
    }

    public String getDesc() {
        return desc;
    }

    public String getDistrict() {
        return district;
    }


    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
