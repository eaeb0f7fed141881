/*
 * Holds one search result row or group header, and is passed around serialized. Equality and
 * hashing use only the group and dataid, so two rows with the same pair count as one in sets and
 * maps. Most string getters turn a null or empty field into "", getGroup_authType falls back to
 * "0", and the title is also offered as full pinyin or as pinyin initials through
 * HanYuPinYinUtility.
 */
package com.dorravex.OAConnect.model.search;

import android.text.TextUtils;

import com.dorravex.OAConnect.util.HanYuPinYinUtility;
import com.dorravex.OAConnect.util.StringUtil;

import java.io.Serializable;

public class SearchModel implements Serializable{

    /**
     * Starts as "" because equals and hashCode call methods on group and dataid directly; both
     * must stay non-null for those two methods to work.
     */
    private String group = "";
    /**
     * Left null by default; getGroup_authType turns null or empty into "0".
     */
    private String group_authType;
    //标题
    private String title = "";
    //标题描述
    private String content = "";
    private String content_tips = "";
    //图片路径
    private String imagePath = "";
    //数据id
    private String dataid = "";
    private String desc = "";
    private String ServerUrl = "";
    private int isServer = 0;
    private int number = 0;
    //是否是标题(0不是,1是)
    private int isTitle = 0;
    //消息ID
    private int msgID = 0;
    //查看更多数据
    private String seeMoreData = "";
    //点击地址
    private String clickUrl = "";
    //是否显示icon
    private boolean showIcon = true;
    private String subjectId = "";

    public SearchModel(){
    }

    /**
     * Builds a header row: pass isTitle 1 to mark it as a title, 0 for a normal row.
     */
    public SearchModel(String title, int isTitle){
        this.title = title;
        this.isTitle = isTitle;
    }

    /**
     * Only the exact class is accepted, so a subclass instance never equals a SearchModel. Title,
     * content and the other fields are ignored: rows with group "a" and dataid "7" but different
     * titles are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (o != null && SearchModel.class == o.getClass()) {
            SearchModel that = (SearchModel) o;
            if(!this.group.equals(that.group)) {
                return false;
            }
            return this.dataid.equals(that.dataid);
        }
        return false;
    }

    /**
     * Uses the same two fields as equals, so equal models hash alike: 31 times the group hash plus
     * the dataid hash.
     */
    @Override
    public int hashCode() {
        int result = this.group.hashCode();
        result = 31 * result + this.dataid.hashCode();
        return result;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getContent() {
        return StringUtil.notEmpty(content) ? content : "";
    }

    public String getContent_tips() {
        return content_tips;
    }

    public String getDataID() {
        return StringUtil.notEmpty(dataid) ? dataid : "";
    }

    public String getDesc() {
        return desc;
    }

    public String getGroup() {
        return StringUtil.notEmpty(group) ? group : "";
    }

    public String getGroup_authType() {
        if(TextUtils.isEmpty(group_authType)){
            return "0";
        }
        return group_authType;
    }

    public String getImagePath() {
        return StringUtil.notEmpty(imagePath) ? imagePath : "";
    }

    public int getIsServer() {
        return StringUtil.notEmpty(isServer) ? isServer : 0;
    }

    public int getIsTitle() {
        return isTitle;
    }

    public int getMsgID() {
        return msgID;
    }

    public int getNumber() {
        return number;
    }

    public String getSeeMoreData() {
        return seeMoreData;
    }

    public String getServerURL() {
        return StringUtil.notEmpty(ServerUrl) ? ServerUrl : "";
    }

    public String getSubjectId() {
        return subjectId == null ? "" : subjectId;
    }

    /**
     * Only this getter trims; getTitlePY and getTitleFirstPY work on the untrimmed title.
     */
    public String getTitle() {
        return StringUtil.notEmpty(title) ? title.trim() : "";
    }

    /**
     * The initials come back as an array from HanYuPinYinUtility, and StringUtil.arrayToString
     * joins them into one string; an empty title gives "".
     */
    public String getTitleFirstPY() {
        return StringUtil.notEmpty(title) ? StringUtil.arrayToString(HanYuPinYinUtility.getHeadByString(title)) : "";
    }

    public String getTitlePY() {
        return StringUtil.notEmpty(title) ? HanYuPinYinUtility.hanziToPinyin(title) : "";
    }

    /**
     * A non-empty imagePath forces true whatever showIcon holds, so setShowIcon(false) only hides
     * the icon when there is no image.
     */
    public boolean isShowIcon() {
        if(!TextUtils.isEmpty(imagePath)){
            return true;
        }
        return showIcon;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContent_tips(String content_tips) {
        this.content_tips = content_tips;
    }

    /**
     * Stored as given; passing null here or to setGroup leaves equals and hashCode without the
     * non-null value they need.
     */
    public void setDataID(String dataid) {
        this.dataid = dataid;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setGroup_authType(String authType) {
        this.group_authType = authType;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setIsServer(int isServer) {
        this.isServer = isServer;
    }

    public void setIsTitle(int isTitle) {
        this.isTitle = isTitle;
    }

    public void setMsgID(int msgID) {
        this.msgID = msgID;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setSeeMoreData(String seeMoreData) {
        this.seeMoreData = seeMoreData;
    }

    public void setServerURL(String serverURL) {
        ServerUrl = serverURL;
    }

    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
