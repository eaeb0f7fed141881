package com.dorravex.OAConnect.model.service;

import java.util.List;
import java.io.Serializable;

public class ServiceNoticeModel implements Serializable {

    public List<DataBean> data;
    public String label = "";
    public String moreUrl = "";

    public List<DataBean> getData() {
        return data;
    }

    public String getLabel() {
        return label;
    }

    public String getMoreUrl() {
        return moreUrl;
    }

    public static class DataBean implements Serializable {
    }
}
