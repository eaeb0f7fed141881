package com.dorravex.OAConnect.model.contact;

import java.io.Serializable;

public class PersonShopModel implements Serializable {

    public String icon = "";
    public String location = "";
    public String summary = "";
    public String title = "";
    public String url = "";

    public String getIcon() {
        return icon;
    }

    public String getLocation() {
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
}
