/*
 * Holds a Serializable list of notice entries, each a title, summary, date and url string, plus a
 * label and a moreUrl for the list as a whole. Every string starts empty, but data has no default,
 * so getData returns null until a list is assigned.
 */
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
        public String title = "";
        public String summary = "";
        public String date = "";
        public String url = "";

        public String getTitle() {
            return title;
        }

        public String getSummary() {
            return summary;
        }

        public String getDate() {
            return date;
        }

        public String getUrl() {
            return url;
        }
    }
}
