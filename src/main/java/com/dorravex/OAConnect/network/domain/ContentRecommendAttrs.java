package com.dorravex.OAConnect.network.domain;

/**
 * attrs of the content-recommendation codes: isOpen, whether personalised content is recommended
 * (read from 103115's reply, sent with 103116).
 */
public class ContentRecommendAttrs extends BaseRequestAttrsModel {

    private boolean isOpen;

    public ContentRecommendAttrs(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public boolean isOpen() {
        return isOpen;
    }
}
