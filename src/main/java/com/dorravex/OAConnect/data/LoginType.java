package com.dorravex.OAConnect.data;

/**
 * How the user logged in; its name is stored in the Web_LoginType preference.
 */
public enum LoginType {
    NORMAL, QUICK, WX, QQ;

    /** An empty or unknown name gives NORMAL. */
    public static LoginType getEnum(String name) {
        for (LoginType t : values()) {
            if (t.name().equals(name)) {
                return t;
            }
        }
        return NORMAL;
    }
}
