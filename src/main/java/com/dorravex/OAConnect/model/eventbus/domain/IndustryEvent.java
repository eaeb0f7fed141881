/*
 * MsgEvent subclass adding no fields. Each constructor forwards its arguments as given to super.
 */
package com.dorravex.OAConnect.model.eventbus.domain;

import java.util.Date;

public class IndustryEvent extends MsgEvent {

    public IndustryEvent(String mid, String content, Date datetime, int type) {
        super(mid, content, datetime, type);
    }

    public IndustryEvent(int type) {
        super(type);
    }
}
