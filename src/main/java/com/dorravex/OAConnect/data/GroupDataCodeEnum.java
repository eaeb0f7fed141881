package com.dorravex.OAConnect.data;

/**
 * Error codes of the group (chat room) replies.
 */
public enum GroupDataCodeEnum {
    MemberNotInRoom(1), CreateRoomError(2), MemberInRoom(3), NotRoomAdmin(4), NotRoom(5), DismissRoom(6);

    private final int value;

    GroupDataCodeEnum(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
