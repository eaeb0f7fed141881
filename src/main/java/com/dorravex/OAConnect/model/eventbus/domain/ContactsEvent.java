/*
 * MsgEvent subclass that can also carry a Contacts_Model next to the arguments it forwards to
 * super.
 */
package com.dorravex.OAConnect.model.eventbus.domain;

import com.dorravex.OAConnect.model.contact.Contacts_Model;
import java.util.Date;

public class ContactsEvent extends MsgEvent {

    /**
     * Null when built with the four-argument constructor.
     */
    public Contacts_Model contactsModel;

    public ContactsEvent(String mid, String content, Date datetime, int type) {
        super(mid, content, datetime, type);
    }

    public ContactsEvent(String mid, String content, Date datetime, int type, Contacts_Model contactsModel) {
        super(mid, content, datetime, type);
        this.contactsModel = contactsModel;
    }
}
