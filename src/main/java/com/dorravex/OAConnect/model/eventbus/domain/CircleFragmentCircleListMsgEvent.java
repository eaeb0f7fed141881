/*
 * MsgEvent subclass that can also carry a circle_info beside the message arguments it forwards to
 * super.
 */
package com.dorravex.OAConnect.model.eventbus.domain;

import com.dorravex.OAConnect.model.circle.circle_info;
import java.util.Date;

public class CircleFragmentCircleListMsgEvent extends MsgEvent {

    /**
     * Left null when the four-argument constructor is used.
     */
    public circle_info circleInfo;

    public CircleFragmentCircleListMsgEvent(String mid, String content, Date datetime, int type) {
        super(mid, content, datetime, type);
    }

    public CircleFragmentCircleListMsgEvent(String mid, String content, Date datetime, int type, circle_info circleInfo) {
        super(mid, content, datetime, type);
        this.circleInfo = circleInfo;
    }
}
