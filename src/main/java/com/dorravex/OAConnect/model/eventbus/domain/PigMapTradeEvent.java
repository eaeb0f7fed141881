/*
 * MsgEvent subclass adding no fields. Each constructor forwards its arguments as given to super.
 */
package com.dorravex.OAConnect.model.eventbus.domain;

import java.util.Date;

public class PigMapTradeEvent extends MsgEvent {

    public PigMapTradeEvent(String mid, String content, Date datetime, int type) {
        super(mid, content, datetime, type);
    }

    public PigMapTradeEvent(int type) {
        super(type);
    }
}
