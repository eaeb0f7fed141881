/*
 * Plain holder for one advertisement record, with defaults so that an unset field reads as 0, "0"
 * or an empty string rather than null.
 */
package com.dorravex.OAConnect.model;

public class AdvertisementModel {
    public int id = 0;
    public int dataid = 0;
    public String adImagePath = "";
    public String adLinkUrl = "";
    public long adStartTime = 0;
    public long adEndTime = 0;
    public int adShowTime = 0;
    public String adType = "0";
    /**
     * level1, level2 and updateTime have no getters or setters and are read and written through
     * the public fields directly.
     */
    public int level1 = 0;
    public int level2 = 0;
    public String updateTime = "0";
    public String isEnable = "";

    /**
     * The accessors return and set the public fields as they are, with no checks or conversion, so
     * callers may equally write the fields directly.
     */
    public long getAdEndTime() {
        return adEndTime;
    }

    public String getAdImagePath() {
        return adImagePath;
    }

    public String getAdLinkUrl() {
        return adLinkUrl;
    }

    public int getAdShowTime() {
        return adShowTime;
    }

    public long getAdStartTime() {
        return adStartTime;
    }

    public String getAdType() {
        return adType;
    }

    public int getDataid() {
        return dataid;
    }

    public int getId() {
        return id;
    }

    public String getIsEnable() {
        return isEnable;
    }

    public void setAdEndTime(long adEndTime) {
        this.adEndTime = adEndTime;
    }

    public void setAdImagePath(String adImagePath) {
        this.adImagePath = adImagePath;
    }

    public void setAdLinkUrl(String adLinkUrl) {
        this.adLinkUrl = adLinkUrl;
    }

    public void setAdShowTime(int adShowTime) {
        this.adShowTime = adShowTime;
    }

    public void setAdStartTime(long adStartTime) {
        this.adStartTime = adStartTime;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setDataid(int dataid) {
        this.dataid = dataid;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsEnable(String isEnable) {
        this.isEnable = isEnable;
    }
}
