/*
 * Own MsgEvent subclass with no fields of its own. Both constructors pass their arguments
 * unchanged to MsgEvent's constructors.
 */
package com.dorravex.OAConnect.model.eventbus.domain;

import java.util.Date;

public class BlueToothDeviceConnectStateEvent extends MsgEvent {

    public BlueToothDeviceConnectStateEvent(String mid, String content, Date datetime, int type) {
        super(mid, content, datetime, type);
    }

    public BlueToothDeviceConnectStateEvent(int type) {
        super(type);
    }
}
