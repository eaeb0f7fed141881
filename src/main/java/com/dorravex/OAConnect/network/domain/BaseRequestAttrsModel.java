package com.dorravex.OAConnect.network.domain;

/**
 * The attrs every request carries: with a session, the signature and its timestamp.
 */
public class BaseRequestAttrsModel {

    private String sign;
    private String timestamp;

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
