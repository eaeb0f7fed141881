/*
 * MsgEvent subclass that adds an int position to the arguments it forwards to super.
 */
package com.dorravex.OAConnect.model.eventbus.domain;


import java.util.Date;

public class PublicAccountEvent extends MsgEvent {

    /**
     * Stays 0 when the four-argument constructor is used, which is indistinguishable from a real
     * position 0.
     */
    public int position;

    public PublicAccountEvent(String mid, String content, Date datetime, int type) {
        super(mid, content, datetime, type);
    }

    public PublicAccountEvent(String mid, String content, Date datetime, int type, int position) {
        super(mid, content, datetime, type);
        this.position = position;
    }
}
