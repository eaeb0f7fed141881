/*
 * Maps the childType name of a message to a constant.
 */
package com.dorravex.OAConnect.data;

/**
 * The childType of a JSON chat message.
 */
public enum MsgDataJsonChildTypeEnum {
    defalut, file;

    /**
     * Matches the name exactly and with case; null or an unknown name gives defalut.
     */
    public static MsgDataJsonChildTypeEnum getEnum(String name) {
        for (MsgDataJsonChildTypeEnum e : values()) {
            if (e.name().equals(name)) {
                return e;
            }
        }
        return defalut;
    }
}
