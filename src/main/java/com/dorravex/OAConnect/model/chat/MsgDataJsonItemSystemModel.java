/*
 * Models a system message item with a function enum and six private string fields, each with a
 * plain getter and setter. getHead_icon is the only getter with logic: it returns "test" in place
 * of the stored icon when the icon is empty or when the item is marked anonymous.
 */
package com.dorravex.OAConnect.model.chat;

import com.dorravex.OAConnect.data.MsgDataJsonDataSystemFunctionEnum;
import com.dorravex.OAConnect.util.StringUtil;

/**
 * 聊天信息详细类
 */
public class MsgDataJsonItemSystemModel extends MsgDataJsonItemBaseModel {
    /**
     * 数据应用类型
     */
    public MsgDataJsonDataSystemFunctionEnum function;

    private String id = "";
    /**
     * getHead_icon compares this field to "1" to decide whether the icon is hidden.
     */
    private String anonymous = "";
    private String archive_id = "";
    private String head_icon = "";
    private String article_title = "";

    private String notifytImagePath = "";

    public String getAnonymous() {
        return anonymous;
    }

    public String getArchive_id() {
        return archive_id;
    }

    public String getArticle_title() {
        return article_title;
    }

    public MsgDataJsonDataSystemFunctionEnum getFunction() {
        return function;
    }

    /**
     * For example, an empty head_icon gives "test"; a non-empty icon with anonymous "1" also gives
     * "test"; with anonymous "" the stored icon is returned.
     */
    public String getHead_icon() {
        if (StringUtil.empty(this.head_icon)) {
            return "test";
        } else {
            if (anonymous.equals("1")) {
                return "test";
            } else {
                return head_icon;
            }
        }
    }

    public String getId() {
        return id;
    }

    public String getNotifytImagePath() {
        return notifytImagePath;
    }

    public void setAnonymous(String anonymous) {
        this.anonymous = anonymous;
    }

    public void setArchive_id(String archive_id) {
        this.archive_id = archive_id;
    }

    public void setArticle_title(String article_title) {
        this.article_title = article_title;
    }

    public void setFunction(MsgDataJsonDataSystemFunctionEnum function) {
        this.function = function;
    }

    public void setHead_icon(String head_icon) {
        this.head_icon = head_icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNotifytImagePath(String notifytImagePath) {
        this.notifytImagePath = notifytImagePath;
    }

}
