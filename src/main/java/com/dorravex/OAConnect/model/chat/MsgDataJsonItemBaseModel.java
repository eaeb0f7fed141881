/*
 * The fields shared by every item in a parsed JSON chat message. MsgDataJsonModel keeps a list of
 * these, and its getDataModel returns the first or null. Every field starts as "" and is set
 * through plain setters.
 */
package com.dorravex.OAConnect.model.chat;

import java.io.Serializable;

/**
 * The fields every item of a JSON chat message has: title, content, link, time and the company
 * (customer) id it concerns.
 */
public class MsgDataJsonItemBaseModel implements Serializable {

    public String title = "";
    public String content = "";
    public String url = "";
    /**
     * Kept as text; nothing here parses or checks its format.
     */
    public String dateTimer = "";
    public String customerId = "";

    public String getDateTimer() {
        return dateTimer;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setDateTimer(String dateTimer) {
        this.dateTimer = dateTimer;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }
}
