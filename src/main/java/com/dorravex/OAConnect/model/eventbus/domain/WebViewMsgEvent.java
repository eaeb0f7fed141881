/*
 * MsgEvent subclass adding no fields. Each constructor passes its arguments through to super.
 */
package com.dorravex.OAConnect.model.eventbus.domain;

import java.util.Date;

public class WebViewMsgEvent extends MsgEvent {

    public WebViewMsgEvent(String mid, String content, Date datetime, int type) {
        super(mid, content, datetime, type);
    }

    public WebViewMsgEvent(int type) {
        super(type);
    }
}
