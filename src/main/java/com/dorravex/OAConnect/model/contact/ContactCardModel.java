/*
 * Card entry with a description, a link, a title and an int viewType, each with a getter and
 * setter.
 */
package com.dorravex.OAConnect.model.contact;

import java.io.Serializable;

public class ContactCardModel implements Serializable {

    public String desc = "";
    public String linkUrl = "";
    public String title = "";
    /**
     * Defaults to 0. No values are defined here, so what each number selects lies with the code
     * that reads it.
     */
    public int viewType;

    public String getDesc() {
        return desc;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getTitle() {
        return title;
    }

    public int getViewType() {
        return viewType;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
