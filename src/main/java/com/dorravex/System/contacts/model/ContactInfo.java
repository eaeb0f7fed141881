/*
 * Holds a contact's display name and phone number, as built from one contacts row; both fields are
 * final.
 */
package com.dorravex.System.contacts.model;

/**
 * 手机通讯录中的一个联系人
 */
public class ContactInfo {

    private final String name;

    private final String phoneNumber;

    public ContactInfo(String name, String phoneNumber) {
        this.name = name;
        this.phoneNumber = phoneNumber;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
