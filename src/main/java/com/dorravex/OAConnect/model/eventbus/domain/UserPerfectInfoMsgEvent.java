/*
 * MsgEvent subclass adding no fields. Each constructor hands its arguments unchanged to super.
 */
package com.dorravex.OAConnect.model.eventbus.domain;

import java.util.Date;

public class UserPerfectInfoMsgEvent extends MsgEvent {

    public UserPerfectInfoMsgEvent(String mid, String content, Date datetime, int type) {
        super(mid, content, datetime, type);
    }

    public UserPerfectInfoMsgEvent(int type) {
        super(type);
    }
}
