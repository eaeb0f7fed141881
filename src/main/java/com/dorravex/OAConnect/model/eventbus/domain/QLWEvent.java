package com.dorravex.OAConnect.model.eventbus.domain;

/**
 * Posted by the web pages: type 1000 adds a customer whose JSON is jsonStr.
 */
public class QLWEvent {

    public int type;
    public String jsonStr;

    public QLWEvent(int type, String jsonStr) {
        this.type = type;
        this.jsonStr = jsonStr;
    }
}
