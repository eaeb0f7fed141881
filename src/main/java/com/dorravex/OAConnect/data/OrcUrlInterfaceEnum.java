package com.dorravex.OAConnect.data;

/**
 * The "type" of a scanned-code lookup reply: a public account or a person.
 */
public enum OrcUrlInterfaceEnum {
    publicURL("1"), personURL("2");

    private final String type;

    OrcUrlInterfaceEnum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
