package com.dorravex.OAConnect.data;

/**
 * 来自哪个应用: the function field of a JSON message item.
 */
public enum MsgDataJsonDataFunctionEnum {
    defalut, chat, circle, publicAccount, news, company;

    public static MsgDataJsonDataFunctionEnum getEnum(String name) {
        for (MsgDataJsonDataFunctionEnum e : values()) {
            if (e.name().equals(name)) {
                return e;
            }
        }
        return defalut;
    }
}
