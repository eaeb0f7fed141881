/*
 * Carries what a login request returns: the user objects, token, archive id, web cookie, an error
 * message and the raw JSON. Values go in and come back unchanged through plain setters and
 * getters. The one exception is getDeUserID, which decodes the stored userID.
 */
package com.dorravex.OAConnect.model;

import com.dorravex.OAConnect.util.StringUtil;

public class LoginUserModel {
	private OfUserModel ofUser = null;// 用户信息
	private UserInfo userInfo = null;// 用户信息
	/**
	 * Stored encoded. getUserID returns it as stored, and getDeUserID passes it through
	 * StringUtil.DeCodeBase64String.
	 */
	public String userID = "";// 加密用户名
	private String TOKENID = "";// Token
	private String archiveId = "";// 归档ID

	private String loginWebCookie = "";// 登录Web的cookie

	private String msg = "";// 返回错误信息
	private String jsonData = "";

	public String getArchiveId() {
		return archiveId;
	}

	// 解密方法
	public String getDeUserID() {
		try {
			String deUserID = "";
			// A null or "" userID gives "" without any attempt to decode.
			if (userID != null && !userID.equals("")) {
				deUserID = StringUtil.DeCodeBase64String(userID);
			}
			return deUserID;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only when decoding throws. The stack trace is printed and the undecoded userID
		// is returned.
		return userID;
	}

	public String getJsonData() {
		return jsonData;
	}

	public String getMsg() {
		return msg;
	}

	public OfUserModel getOfUser() {
		return ofUser;
	}

	public String getTokenID() {
		return TOKENID;
	}

	public String getUserID() {
		return userID;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public String getWebCookie() {
		return loginWebCookie;
	}

	public void setArchiveId(String archiveId) {
		this.archiveId = archiveId;
	}

	public void setJsonData(String jsonData) {
		this.jsonData = jsonData;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setOfUser(OfUserModel ofUser) {
		this.ofUser = ofUser;
	}

	public void setTokenID(String tokenID) {
		TOKENID = tokenID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public void setWebCookie(String loginWebCookie) {
		this.loginWebCookie = loginWebCookie;
	}
}
