/*
 * Notice entry with an int count, an int icon and a title.
 */
package com.dorravex.OAConnect.model.contact;

import java.io.Serializable;

public class NoticeMessageModel implements Serializable {

    public int count;
    public int icon;
    public String title = "";
}
