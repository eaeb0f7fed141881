/*
 * Holds one friend-request record as public fields with getter/setter pairs, and is Serializable
 * with a fixed serialVersionUID. Setters store values as given. Most String getters return the
 * field only when StringUtil.notEmpty accepts it and otherwise return "". getaddfriends_isread
 * falls back to 1 instead, and getaddfriends_verifymessage also blanks a message that is only "我是"
 * once trimmed. The fields are public, so code that reads them directly skips all of these
 * fallbacks.
 */
package com.dorravex.OAConnect.model;

import com.dorravex.OAConnect.util.StringUtil;

import java.io.Serializable;

//请求添加好友列表数据
public class dbn_AddFriends_Model implements Serializable{
	/**
	 * Kept fixed so that instances serialized earlier still deserialize after compatible edits;
	 * changing it makes Java serialization reject older data with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
    /**
     * Starts at -1, and getaddfriends_id returns it with no check, so -1 stays visible until
     * setaddfriends_id or a direct write replaces it.
     */
    public int addfriends_id = -1;
    /**
     * archiveId
     */
    public String addfriends_archiveId = "";
    /**
     * addfriends_jid
     */
    public String addfriends_jid = "";
    /**
     * addfriends_nickname
     */
    public String addfriends_nickname = "";
    /**
     * addfriends_heard_icon
     */
    public String addfriends_heard_icon = "";
    /**
     * addfriends_main_url
     */
    public String addfriends_main_url = "";
    /**
     * addfriends_verifymessage
     */
    public String addfriends_verifymessage = "";
    /**
     * 0=未处理1=接受2=拒绝
     */
    public String addfriends_state = "";
    /**
     * 是否已读0=否1=是
     */
    public int addfriends_isread = 0;
    /**
     * Read through getdatetimer, which returns "" when StringUtil.notEmpty rejects the value; it
     * is stored and returned as text and never parsed.
     */
    public String datetimer = "";
    /**
     * verifyId
     */
    public String addfriends_verifyId = "";
    /**
     * fromArchiveId
     */
    public String addfriends_fromArchiveId = "";

    public String getaddfriends_archiveId() {
        if (StringUtil.notEmpty(this.addfriends_archiveId)){
            return this.addfriends_archiveId;
        }else {
            return "";
        }
    }

    public String getaddfriends_fromArchiveId() {
        if (StringUtil.notEmpty(this.addfriends_fromArchiveId)){
            return this.addfriends_fromArchiveId;
        }else {
            return "";
        }
    }

    public String getaddfriends_heard_icon() {
        if (StringUtil.notEmpty(this.addfriends_heard_icon)){
            return this.addfriends_heard_icon;
        }else {
            return "";
        }
    }

    public int getaddfriends_id() {
        return this.addfriends_id;
    }

    /**
     * Unlike the String getters, the fallback here is 1 rather than the field's own default of 0,
     * so a value that StringUtil.notEmpty rejects reads back as 1.
     */
    public int getaddfriends_isread() {
        if (StringUtil.notEmpty(this.addfriends_isread)){
            return this.addfriends_isread;
        }else {
            return 1;
        }
    }

    public String getaddfriends_jid() {
        if (StringUtil.notEmpty(this.addfriends_jid)){
            return this.addfriends_jid;
        }else {
            return "";
        }
    }

    public String getaddfriends_main_url() {
        if (StringUtil.notEmpty(this.addfriends_main_url)){
            return this.addfriends_main_url;
        }else {
            return "";
        }
    }

    public String getaddfriends_nickname() {
        if (StringUtil.notEmpty(this.addfriends_nickname)){
            return this.addfriends_nickname;
        }else {
            return "";
        }
    }

    public String getaddfriends_state() {
        if (StringUtil.notEmpty(this.addfriends_state)){
            return this.addfriends_state;
        }else {
            return "";
        }
    }

    /**
     * The accessor names spell the suffix "verifyid" while the field is addfriends_verifyId, so
     * code that finds properties through accessor names must use the lowercase form.
     */
    public String getaddfriends_verifyid() {
        if (StringUtil.notEmpty(this.addfriends_verifyId)){
            return this.addfriends_verifyId;
        }else {
            return "";
        }
    }

    /**
     * The trim happens only after StringUtil.notEmpty accepts the value, and equals is an exact
     * match: "  我是 " trims to "我是" and returns "", while "我是小王" is returned unchanged and keeps
     * its original spacing.
     */
    public String getaddfriends_verifymessage() {
        if (StringUtil.notEmpty(this.addfriends_verifymessage)){
        	if (this.addfriends_verifymessage.trim().equals("我是")){
        		return "";
        	}else {
        		return this.addfriends_verifymessage;
        	}
        }else {
            return "";
        }
    }

    public String getdatetimer() {
        if (StringUtil.notEmpty(this.datetimer)){
            return this.datetimer;
        }else {
            return "";
        }
    }

    /**
     * None of the setters validate or trim their input; the getters normalise a stored value only
     * when it is read back.
     */
    public void setaddfriends_archiveId(String addfriends_archiveId) {
        this.addfriends_archiveId = addfriends_archiveId;
    }

    public void setaddfriends_fromArchiveId(String addfriends_fromArchiveId) {
        this.addfriends_fromArchiveId = addfriends_fromArchiveId;
    }

    public void setaddfriends_heard_icon(String addfriends_heard_icon) {
        this.addfriends_heard_icon = addfriends_heard_icon;
    }

    public void setaddfriends_id(int addfriends_id) {
        this.addfriends_id = addfriends_id;
    }

    public void setaddfriends_isread(int addfriends_isread) {
        this.addfriends_isread = addfriends_isread;
    }

    public void setaddfriends_jid(String addfriends_jid) {
        this.addfriends_jid = addfriends_jid;
    }

    public void setaddfriends_main_url(String addfriends_main_url) {
        this.addfriends_main_url = addfriends_main_url;
    }

    public void setaddfriends_nickname(String addfriends_nickname) {
        this.addfriends_nickname = addfriends_nickname;
    }

    public void setaddfriends_state(String addfriends_state) {
        this.addfriends_state = addfriends_state;
    }

    public void setaddfriends_verifyid(String addfriends_verifyId) {
        this.addfriends_verifyId = addfriends_verifyId;
    }

    public void setaddfriends_verifymessage(String addfriends_verifymessage) {
        this.addfriends_verifymessage = addfriends_verifymessage;
    }

    public void setdatetimer(String datetimer) {
        this.datetimer = datetimer;
    }

}
