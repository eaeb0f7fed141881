/*
 * Both DataType codes are constants on the class, and the one constructor sets DataType after
 * forwarding the rest to MsgEvent.
 */
package com.dorravex.OAConnect.model.eventbus.domain;

import java.util.Date;

/**
 * Search result event; DataType tells which list it concerns.
 */
public class SearchMsgEvent extends MsgEvent {

    public static final int DataType_Contact = 0;
    public static final int DataType_Room = 1;

    /**
     * Any int is accepted. Only DataType_Contact (0) and DataType_Room (1) are named.
     */
    public int DataType;

    public SearchMsgEvent(String mid, String content, Date datetime, int type, int dataType) {
        super(mid, content, datetime, type);
        this.DataType = dataType;
    }
}
