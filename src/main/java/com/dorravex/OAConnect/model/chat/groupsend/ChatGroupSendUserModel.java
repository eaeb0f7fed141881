/*
 * One recipient of a group-send message. Its head icon, jid and name are Strings that start empty,
 * so a recipient never filled in reads back "" and not null.
 */
package com.dorravex.OAConnect.model.chat.groupsend;

import java.io.Serializable;

public class ChatGroupSendUserModel implements Serializable {

    public String headico = "";
    public String jid = "";
    public String name = "";

    public String getHeadico() {
        return headico;
    }

    public String getJid() {
        return jid;
    }

    public String getName() {
        return name;
    }

    public void setHeadico(String headico) {
        this.headico = headico;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public void setName(String name) {
        this.name = name;
    }
}
