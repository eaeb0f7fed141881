package com.dorravex.OAConnect.data;

/**
 * The function code of a system notice: 1 文, 2 评论, 3 精, 4 店, 5 赞, 6 签, 7 通告, 8 升级, 9 群, 10 企.
 */
public enum MsgDataJsonDataSystemFunctionEnum {
    article(1), review(2), jing(3), shop(4), praises(5), sign(6), notice(7), upgrade(8), group(9), company(10);

    private final int value;

    MsgDataJsonDataSystemFunctionEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** Takes the numeric code or the name; anything else gives notice. */
    public static MsgDataJsonDataSystemFunctionEnum getEnum(String code) {
        for (MsgDataJsonDataSystemFunctionEnum e : values()) {
            if (String.valueOf(e.value).equals(code) || e.name().equals(code)) {
                return e;
            }
        }
        return notice;
    }
}
