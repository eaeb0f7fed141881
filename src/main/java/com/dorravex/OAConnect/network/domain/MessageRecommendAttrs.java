package com.dorravex.OAConnect.network.domain;

/**
 * The message-recommendation switch the server returns: isOpen, whether recommended messages are
 * pushed.
 */
public class MessageRecommendAttrs extends BaseRequestAttrsModel {

    private boolean isOpen;

    public boolean isOpen() {
        return isOpen;
    }
}
