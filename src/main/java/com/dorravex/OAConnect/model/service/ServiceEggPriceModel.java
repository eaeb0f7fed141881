/*
 * Holds a Serializable list of price rows, each with standard, price and change kept as text, plus
 * tips, title and url strings for the whole block. Every string starts empty, but data has no
 * default, so getData returns null until a list is assigned.
 */
package com.dorravex.OAConnect.model.service;

import java.io.Serializable;
import java.util.List;

public class ServiceEggPriceModel implements Serializable {

    public List<DataBean> data;
    public String tips = "";
    public String title = "";
    public String url = "";

    public List<DataBean> getData() {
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
        public String standard = "";
        public String price = "";
        public String change = "";

        public String getStandard() {
            return standard;
        }

        public String getPrice() {
            return price;
        }

        public String getChange() {
            return change;
        }
    }
}
