/*
 * Message sent to the main screen: the enum eventType says which action to take and object carries
 * an optional payload of any type. The second constructor sets mid and content to empty strings,
 * and object stays null when the first constructor is used.
 */
package com.dorravex.OAConnect.model.eventbus.domain;

import java.util.Date;

public class MainActivityEvent extends MsgEvent {
    private MainActivityEventType eventType;
    private Object object;

    public MainActivityEvent(String mid, String content, Date datetime, int type, MainActivityEventType eventType) {
        super(mid, content, datetime, type);
        this.eventType = eventType;
    }

    public MainActivityEvent(Date datetime, int type, MainActivityEventType eventType, Object object) {
        super("", "", datetime, type);
        this.eventType = eventType;
        this.object = object;
    }

    public MainActivityEventType getEventType() {
        return eventType;
    }

    public Object getObject() {
        return object;
    }

    public enum MainActivityEventType {
        FinishMain(-1),
        SyncDataEvent(1),
        TokenLoginEvent(2),
        Verifyuser(3),
        verified(4),
        CircleTrendNumber(5),
        ServerFragment(6),
        ShowBottomMenu(7),
        RefaceMainHomeIcon(8),
        ServerIsNullFragment(9),
        ShowServiceDialog(10),
        SendCarAddLog(11),
        switchUserIdentity(12),//切换用户身份
        switchCompanyIdentity(13);//切换企业身份

        private int _value;

        /**
         * Each constant gets its own numeric code, running -1 and then 1 to 13.
         */
        MainActivityEventType(int Value) {
            this._value = Value;
        }

        // falls back to SyncDataEvent when no constant has the given value
        public static MainActivityEventType getEnum(int value) {
            // Scans all constants in order. For example, getEnum(3) returns Verifyuser, while
            // getEnum(0) matches nothing and returns SyncDataEvent.
            for (MainActivityEventType v : values())
                if (v.getValue() == value) return v;
            return SyncDataEvent;
        }

        public int getValue() {
            return _value;
        }
    }
}
