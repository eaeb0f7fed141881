package com.dorravex.OAConnect.model.eventbus.domain.im;

/**
 * Posted after a group authentication request was sent.
 */
public class GroupAuthEvent {

    public boolean updateAuth;

    public GroupAuthEvent(boolean updateAuth) {
        this.updateAuth = updateAuth;
    }
}
