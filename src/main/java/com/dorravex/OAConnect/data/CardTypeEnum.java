package com.dorravex.OAConnect.data;

/**
 * 名片类型: the cardType codes of card messages ("1" user, "2" public account, "3" company).
 */
public enum CardTypeEnum {
    user(1), publicAccount(2), company(3);

    private final int value;

    CardTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
