/*
 * A price index entry: current price, date, the change as increasePrice and increasePercent, a
 * title, a link and detail rows. Each detail row is a title, value and unit. Prices and changes
 * are kept as strings, so any arithmetic needs parsing first.
 */
package com.dorravex.OAConnect.model.server;

import java.util.List;
import java.io.Serializable;

public class ServicePriceIndexInfo implements Serializable {

    public String currentPrice = "";
    public String date = "";
    /**
     * Starts null, unlike the string fields, which start empty.
     */
    public List<ServicePirceIndexItemInfo> detail;
    public String increasePercent = "";
    public String increasePrice = "";
    /**
     * An int flag that defaults to 0; this class attaches no meaning to its values.
     */
    public int isIncrease;
    public String linkUrl = "";
    public String title = "";

    public String getCurrentPrice() {
        return currentPrice;
    }

    public String getDate() {
        return date;
    }

    public List<ServicePirceIndexItemInfo> getDetail() {
        return detail;
    }

    public String getIncreasePercent() {
        return increasePercent;
    }

    public String getIncreasePrice() {
        return increasePrice;
    }

    public int getIsIncrease() {
        return isIncrease;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getTitle() {
        return title;
    }

    public static class ServicePirceIndexItemInfo implements Serializable {
        public String title = "";
        public String value = "";
        public String unit = "";

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }

        public String getUnit() {
            return unit;
        }
    }
}
