/*
 * Message fields with no methods: strings starting empty, msg_type an int at 0, and msg_isRead
 * stored as a string.
 */
package com.dorravex.OAConnect.model.organize;

import java.io.Serializable;

public class OrganizeMsgModel implements Serializable {

    public String auth = "";
    public String content = "";
    public String dateTime = "";
    public String icon = "";
    public String msgId = "";
    public String msg_isRead = "";
    public int msg_type;
    public String oid = "";
    public String title = "";
}
