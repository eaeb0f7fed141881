/*
 * Carries one user entry in search results, mostly as public String fields defaulting to "" with
 * matching getters and setters. Only getPinying and getloginName filter through
 * StringUtil.notEmpty and fall back to ""; the other getters return the field as stored, null
 * included. setSearchModel stores a SearchModel and copies its title into nickName, so whichever
 * of setSearchModel and setNickName runs last decides nickName.
 */
package com.dorravex.OAConnect.model;

import com.dorravex.OAConnect.model.search.SearchModel;
import com.dorravex.OAConnect.util.StringUtil;

import java.io.Serializable;

public class SearchUserInfo extends Object implements Serializable {

	public  String realName = "";
	
	/**
	 * Private, unlike most fields here, so it can be reached only through getMobilePhone and
	 * setMobilePhone.
	 */
	private String mobilePhone = "";
	
	public String JID = "";
	
	public String headIcon = "";
	
	public String enterpriseName = "";
	
	public String isEnable = "";
	
    public String isJoined = "";
    
    public String loginName = "";
    
    String Pinying = "";
    
    public String contacts_type = "";
    
    public String archiveId = "";
    
    public String isPublic = "";
    
    public  String nickName = "";
    public  String remarkname = "";
    		
    	
	public  String showName = "";

	/**
	 * Starts at 0 and is stored and returned without any range check; like Pinying and searchModel
	 * it has package access.
	 */
	int  typeView = 0;
	
	/**
	 * Stays null until setSearchModel runs, so getSearchModel can return null.
	 */
	SearchModel searchModel ;
	
	public SearchUserInfo() {
		super();
	}

	public String getIsPublic() {
		return isPublic;
	}

	public String getJID() {
		return JID;
	}
	
	public String getMobilePhone() {
		return mobilePhone;
	}

	public String getNickName() {
		
		return nickName;
		
	}


	public String getPinying() {
		if (StringUtil.notEmpty(Pinying)) {

			return Pinying;
		}
		return "";
	}

	public String getRemarkname() {
		return remarkname;
	}

	public SearchModel getSearchModel() {
		return searchModel;
	}

	public String getShowName() {
		return showName;
	}

	
	public int getTypeView() {
		return typeView;
	}

	public String getarchiveId() {
		return archiveId;
	}
	
	public String getcontacts_type() {
		return contacts_type;
	}

	public String getenterpriseName() {
		return enterpriseName;
	}

	public String getheadIcon() {
		return headIcon;
	}

	public String getisEnable() {
		return isEnable;
	}

	public String getisJoined() {
		return isJoined;
	}

	public String getloginName() {

		if (StringUtil.notEmpty(loginName)) {

			return loginName;
		}
		return "";
	}

	
	
	public String getrealName() {
		return realName;
	}

	public void setIsPublic(String isPublic) {
		this.isPublic = isPublic;
	}

	public void setJID(String jID) {
		JID = jID;
	}
	
	
	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	
	public void setPinying(String pinying) {
		Pinying = pinying;
	}

	public void setRemarkname(String remarkname) {
		this.remarkname = remarkname;
	}

	/**
	 * The field is assigned before the title is read, so a null argument leaves searchModel null
	 * and then throws NullPointerException while nickName keeps its old value.
	 */
	public void setSearchModel(SearchModel searchModel) {
		this.searchModel = searchModel;
		this.nickName = this.searchModel.getTitle();
	}

	public void setShowName(String showName) {
		this.showName = showName;
	}

	
	public void setTypeView(int typeView) {
		this.typeView = typeView;
	}

	public void setarchiveId(String archiveId) {
		this.archiveId = archiveId;
	}

	
	public void setcontacts_type(String contacts_type) {
		this.contacts_type = contacts_type;
	}

	public void setenterpriseName(String enterpriseName) {
		this.enterpriseName = enterpriseName;
	}

	public void setheadIcon(String headIcon) {
		this.headIcon = headIcon;
	}
	
	public void setisEnable(String isEnable) {
		this.isEnable = isEnable;
	}

	public void setisJoined(String isJoined) {

		this.isJoined = isJoined;
	}

	public void setloginName(String loginName) {
		this.loginName = loginName;
	}

	

	/**
	 * Writes realName, the field that getrealName reads back.
	 */
	public void setreadname(String realName) {
		this.realName = realName;
	}

}
