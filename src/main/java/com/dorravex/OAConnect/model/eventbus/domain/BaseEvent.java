package com.dorravex.OAConnect.model.eventbus.domain;

/**
 * Base of the EventBus events that carry a type code; subclasses define the codes.
 */
public class BaseEvent {

    public int type;

    public BaseEvent() {
    }

    public BaseEvent(int type) {
        this.type = type;
    }
}
