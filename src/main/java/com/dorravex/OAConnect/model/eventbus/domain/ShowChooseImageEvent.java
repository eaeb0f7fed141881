/*
 * A MsgEvent subclass whose two constructors hand their arguments unchanged to MsgEvent's
 * constructors of the same parameters.
 */
package com.dorravex.OAConnect.model.eventbus.domain;

import java.util.Date;

public class ShowChooseImageEvent extends MsgEvent {

    public ShowChooseImageEvent(String mid, String content, Date datetime, int type) {
        super(mid, content, datetime, type);
    }

    public ShowChooseImageEvent(int type) {
        super(type);
    }
}
