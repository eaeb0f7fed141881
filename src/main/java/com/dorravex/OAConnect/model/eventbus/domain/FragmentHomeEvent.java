/*
 * Home fragment event that passes its event type code to BaseEvent.
 */
package com.dorravex.OAConnect.model.eventbus.domain;

public class FragmentHomeEvent extends BaseEvent {
    public FragmentHomeEvent(int eventType) {
        super(eventType);
    }
}
