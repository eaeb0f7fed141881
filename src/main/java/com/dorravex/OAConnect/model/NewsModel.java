/*
 * A serializable news item for a feed. It holds ids, a title, links and a source, counters, flags
 * for the current user's actions, a template number and a list of image pairs. Every string starts
 * as "", the numbers at 0, the flags at false and the list at null. The nested ImgListBean is
 * serializable too, so the whole item, list included, serializes as one object.
 */
package com.dorravex.OAConnect.model;

import java.util.List;
import java.io.Serializable;

public class NewsModel implements Serializable {

    /**
     * collected and praised start false and are read with isCollected and isPraised.
     */
    public boolean collected;
    public String imgUrl = "";
    public String infoId = "";
    public String infoTitle = "";
    public String linkUrl = "";
    public String origin = "";
    public int pinglun;
    public boolean praised;
    public String publishTime = "";
    /**
     * The template is a plain int with no range enforced here.
     */
    public int template;
    public int zan;
    /**
     * Null until setImgList is called, so callers must check before iterating.
     */
    public List<ImgListBean> imgList;

    public List<ImgListBean> getImgList() {
        return imgList;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getInfoId() {
        return infoId;
    }

    public String getInfoTitle() {
        return infoTitle;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getOrigin() {
        return origin;
    }

    public int getPinglun() {
        return pinglun;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public int getTemplate() {
        return template;
    }

    public int getZan() {
        return zan;
    }

    public boolean isCollected() {
        return collected;
    }

    public boolean isPraised() {
        return praised;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public void setInfoTitle(String infoTitle) {
        this.infoTitle = infoTitle;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setPinglun(int pinglun) {
        this.pinglun = pinglun;
    }

    public void setPraised(boolean praised) {
        this.praised = praised;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setTemplate(int template) {
        this.template = template;
    }

    public void setZan(int zan) {
        this.zan = zan;
    }


    /**
     * Keeps the given list itself, so later changes to that list show through getImgList.
     */
    public void setImgList(List<ImgListBean> imgList) {
        this.imgList = imgList;
    }
    /**
     * One image of the item, as a pair of addresses that both start as "".
     */
    public static class ImgListBean implements Serializable {
        public String postImage = "";
        public String smallImage = "";

        public String getPostImage() {
            return postImage;
        }

        public String getSmallImage() {
            return smallImage;
        }
    }
}
