/*
 * Event that hands BaseEvent one of two circle type codes, 10 for hidden or 11 for shown.
 */
package com.dorravex.OAConnect.model.eventbus.domain.circle;

import com.dorravex.OAConnect.model.eventbus.domain.BaseEvent;

/**
 * 事件主体CircleMainEvent
 */
public class CircleMainEvent extends BaseEvent {

    public static final int TYPE_CIRCLE_HIDDEN = 10;
    public static final int TYPE_CIRCLE_SHOW = 11;

    public CircleMainEvent(int type) {
        super(type);
    }
}
