/*
 * Web view fragment event that passes its type code to BaseEvent.
 */
package com.dorravex.OAConnect.model.eventbus.domain;

public class WebViewFragmentEvent extends BaseEvent {
    public WebViewFragmentEvent(int eventType) {
        super(eventType);
    }
}
