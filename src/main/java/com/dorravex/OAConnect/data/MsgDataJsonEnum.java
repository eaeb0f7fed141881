package com.dorravex.OAConnect.data;

/**
 * The type of a JSON chat message.
 */
public enum MsgDataJsonEnum {
    html, card, forwarding, system, notice, push, recommend_contact_interest;

    /** An unknown type gives null, so the message carries no items. */
    public static MsgDataJsonEnum getEnum(String name) {
        for (MsgDataJsonEnum e : values()) {
            if (e.name().equals(name)) {
                return e;
            }
        }
        return null;
    }
}
