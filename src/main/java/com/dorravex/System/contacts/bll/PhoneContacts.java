/*
 * Reads every phone row from the device contacts provider and maps each normalized number to a
 * ContactInfo holding the display name. Numbers lose spaces, dashes and a leading +86, so
 * differently written forms of one number share a key. The singleton holds no state, and each call
 * runs a fresh query and builds a new map.
 */
package com.dorravex.System.contacts.bll;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.dorravex.System.contacts.model.ContactInfo;
import com.solvotro.base.util.AppContext;

import java.util.HashMap;

/**
 * 读取手机通讯录
 */
public class PhoneContacts {

    private static final PhoneContacts instance = new PhoneContacts();

    public static PhoneContacts getInstance() {
        return instance;
    }

    /**
     * 通讯录中的号码（去掉空格、横线和+86）到联系人的映射
     */
    public HashMap<String, ContactInfo> getContacts() {
        HashMap<String, ContactInfo> contacts = new HashMap<>();
        ContentResolver resolver = AppContext.getApplication().getContentResolver();
        String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER};
        Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, null);
        if (cursor == null) {
            return contacts;
        }
        try {
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                String number = normalize(cursor.getString(1));
                if (number.length() > 0) {
                    // A duplicate number keeps the last row the cursor yields; e.g. "138
                    // 0000-1111" and "+8613800001111" both become 13800001111, which is a single
                    // entry.
                    contacts.put(number, new ContactInfo(name, number));
                }
            }
        } finally {
            cursor.close();
        }
        return contacts;
    }

    /**
     * A null number becomes empty, and getContacts then drops that row.
     */
    static String normalize(String number) {
        if (number == null) {
            return "";
        }
        String n = number.replace(" ", "").replace("-", "");
        if (n.startsWith("+86")) {
            n = n.substring(3);
        }
        return n;
    }
}
