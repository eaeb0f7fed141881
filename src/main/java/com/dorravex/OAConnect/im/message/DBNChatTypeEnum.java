package com.dorravex.OAConnect.im.message;

/**
 * Protocol type of a chat-room packet: a message or one of the room operations.
 */
public enum DBNChatTypeEnum {
    msg,
    create,
    update,
    invite,
    kick,
    quit,
    dismiss;

    /**
     * The constant of that name, or null for a name that is no room operation.
     */
    public static DBNChatTypeEnum getEnum(String name) {
        for (DBNChatTypeEnum type : values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        return null;
    }
}
