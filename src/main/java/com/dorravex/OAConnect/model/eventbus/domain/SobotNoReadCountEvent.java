/*
 * Carries one int count, fixed in the constructor and read through getNoReadNum.
 */
package com.dorravex.OAConnect.model.eventbus.domain;

/**
 * Unread count of the customer-service chat.
 */
public class SobotNoReadCountEvent {

    private final int noReadNum;

    public SobotNoReadCountEvent(int noReadNum) {
        this.noReadNum = noReadNum;
    }

    public int getNoReadNum() {
        return noReadNum;
    }
}
