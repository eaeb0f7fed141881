package com.dorravex.OAConnect.model.eventbus.domain;

/**
 * Base of the EventBus events that carry an event code.
 */
public class BaseEvent {

    public int eventType;

    public BaseEvent() {
    }

    public BaseEvent(int eventType) {
        this.eventType = eventType;
    }

    public int getEventType() {
        return eventType;
    }
}
