/*
 * A serializable record of one blacklist entry. Its string fields start as "" and are reached
 * through getters and setters or directly, since all fields are public.
 */
package com.dorravex.OAConnect.model;

import java.io.Serializable;

public class BlackListModel implements Serializable {

    /**
     * This field has a setter but no getter, so it is read directly.
     */
    public String Blacklist_Pinying = "";
    public String Blacklist_archiveId = "";
    public String Blacklist_headico = "";
    public String Blacklist_jid = "";
    public String Blacklist_nickName = "";
    /**
     * This field has neither getter nor setter; it is read and written directly, and it is 0 until
     * assigned.
     */
    public int Blacklist_id;

    public String getBlacklist_archiveId() {
        return Blacklist_archiveId;
    }

    public String getBlacklist_headico() {
        return Blacklist_headico;
    }

    public String getBlacklist_jid() {
        return Blacklist_jid;
    }

    public String getBlacklist_nickName() {
        return Blacklist_nickName;
    }

    public void setBlacklist_Pinying(String Blacklist_Pinying) {
        this.Blacklist_Pinying = Blacklist_Pinying;
    }

    public void setBlacklist_archiveId(String Blacklist_archiveId) {
        this.Blacklist_archiveId = Blacklist_archiveId;
    }

    public void setBlacklist_headico(String Blacklist_headico) {
        this.Blacklist_headico = Blacklist_headico;
    }

    public void setBlacklist_jid(String Blacklist_jid) {
        this.Blacklist_jid = Blacklist_jid;
    }

    public void setBlacklist_nickName(String Blacklist_nickName) {
        this.Blacklist_nickName = Blacklist_nickName;
    }
}
