/*
 * Base message event with an id, content, timestamp and an int type that subclasses pass through
 * their constructors. The constants below are the shared type codes.
 */
package com.dorravex.OAConnect.model.eventbus.domain;

import java.util.Date;

public class MsgEvent {

    public static final int TYPE_REFRUSH = 0;
    public static final int TYPE_NEW = 1;
    public static final int TYPE_UPDATE = 2;
    public static final int TYPE_DELETE = 3;
    public static final int TYPE_REMOVE = 4;
    public static final int TYPE_CREATE = 5;
    public static final int TYPE_BACK = 6;
    public static final int TYPE_SHIELD = 7;
    public static final int TYPE_REPORT = 8;
    public static final int TYPE_COLLECT = 9;
    public static final int TYPE_DELETE_COLLECT = 10;

    public String mid;//消息id
    public String content;
    public Date datetime;
    public int type;

    public MsgEvent(String mid, String content, Date datetime, int type) {
        this.mid = mid;
        this.content = content;
        this.datetime = datetime;
        this.type = type;
    }

    /**
     * Sets only the type, leaving mid, content and datetime null for events that carry no message
     * data.
     */
    public MsgEvent(int type) {
        this.type = type;
    }

}
