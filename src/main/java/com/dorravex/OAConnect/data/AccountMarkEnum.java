package com.dorravex.OAConnect.data;

/**
 * 公众号标签: the int stored in the account_mark column.
 */
public enum AccountMarkEnum {
    isNull(0), official(1), recommend(2);

    private final int value;

    AccountMarkEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** A stored code matching no constant reads back as isNull. */
    public static AccountMarkEnum setAccountMark(int value) {
        for (AccountMarkEnum e : values()) {
            if (e.value == value) {
                return e;
            }
        }
        return isNull;
    }
}
