package com.dorravex.OAConnect.model.eventbus.domain;

/**
 * Result of a payment or share started from a web page: type 0 is WeChat, result 0 success, -2
 * cancelled.
 */
public class WebviewEvent {

    public int type;
    public int result;
    public String errStr;

    public WebviewEvent(int type, int result, String errStr) {
        this.type = type;
        this.result = result;
        this.errStr = errStr;
    }
}
