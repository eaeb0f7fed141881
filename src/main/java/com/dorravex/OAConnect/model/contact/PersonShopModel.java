/*
 * Shop entry with an icon, a summary, a title, a url and a nested Location.
 */
package com.dorravex.OAConnect.model.contact;

import java.io.Serializable;

public class PersonShopModel implements Serializable {

    public String icon = "";
    /**
     * Created up front, so getLocation returns non-null unless the field is overwritten with null.
     */
    public Location location = new Location();
    public String summary = "";
    public String title = "";
    public String url = "";

    public String getIcon() {
        return icon;
    }

    public Location getLocation() {
        return location;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    /** Where the shop is: its address and coordinates. */
    public static class Location implements Serializable {
        public String address = "";
        /**
         * Both coordinates are Strings, not numbers, and start empty. Parse them before doing any
         * maths.
         */
        public String lng = "";
        public String lat = "";

        public String getAddress() {
            return address;
        }

        public String getLng() {
            return lng;
        }

        public String getLat() {
            return lat;
        }
    }
}
