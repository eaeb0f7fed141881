package com.dorravex.OAConnect.model.eventbus.domain.im;

/**
 * The followed public accounts changed (true: reload the list), or type 10 history cleared, 12
 * account unfollowed.
 */
public class PublicAccountUpdateEvent {

    public int type;
    public boolean isUpdate;

    public PublicAccountUpdateEvent(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    public PublicAccountUpdateEvent(int type) {
        this.type = type;
    }
}
