package com.dorravex.OAConnect.im.message.nxin;

/**
 * Delivery state of a sent message, stored as msg_state: 0 delivered, 1 failed, 2 still sending.
 */
public enum NxinChatMessageStateEnum {
    Success(0),
    Failure(1),
    Sending(2);

    private final int value;

    NxinChatMessageStateEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static NxinChatMessageStateEnum setNxinChatMessageType(int value) {
        for (NxinChatMessageStateEnum state : values()) {
            if (state.value == value) {
                return state;
            }
        }
        return Sending;
    }
}
