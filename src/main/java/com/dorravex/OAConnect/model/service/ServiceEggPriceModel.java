package com.dorravex.OAConnect.model.service;

import java.io.Serializable;

public class ServiceEggPriceModel implements Serializable {

    public String data = "";
    public String tips = "";
    public String title = "";
    public String url = "";

    public String getData() {
        return data;
    }

    public String getTips() {
        return tips;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public static class DataBean implements Serializable {
    }
}
