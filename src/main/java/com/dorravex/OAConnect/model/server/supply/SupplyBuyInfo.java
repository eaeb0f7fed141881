/*
 * A post's record with jid, archiveId, nickname, headIcon and phone, product name, content, total
 * and unit price, area and address, datetime, and a location. All fields are public strings
 * starting empty, with getters only.
 */
package com.dorravex.OAConnect.model.server.supply;

import java.io.Serializable;

public class SupplyBuyInfo implements Serializable {

    /**
     * Coordinates are strings, so map use needs parsing first; Double.parseDouble on the empty
     * default throws NumberFormatException.
     */
    public String lng = "";
    public String lat = "";
    public String address = "";
    public String jid = "";
    public String archiveId = "";
    public String area = "";
    public String content = "";
    public String datetime = "";
    public String headIcon = "";
    public String nickname = "";
    public String phone = "";
    public String productName = "";
    public String total = "";
    public String unitPrice = "";

    public String getArea() {
        return area;
    }

    public String getContent() {
        return content;
    }

    public String getDatetime() {
        return datetime;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public String getProductName() {
        return productName;
    }

    public String getTotal() {
        return total;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public String getArchiveId() {
        return archiveId;
    }

    public String getJid() {
        return jid;
    }

    public String getAddress() {
        return address;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }
}
