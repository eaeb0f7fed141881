/*
 * Carries the reply to an SMS registration request: a result code, a message, the SMS text, the
 * login name and the head-icon info. Each value is stored by its setter and returned unchanged by
 * its getter.
 */
package com.dorravex.OAConnect.model;

import java.io.Serializable;

public class Register_SMS implements Serializable {
	/**
	 * Starts at 1 until setRet is called.
	 */
	private int ret = 1;// 注册结果
	private String msg="";// 返回消息说明
	/**
	 * Read and written through getContent and setContent.
	 */
	private String centent = "";// 短信内容
	private String loginname = "";// 登入用户帐号
	private String loginHeadICO = "";// 登入用户帐号头像信息

	public String getContent() {
		return centent;
	}

	/**
	 * 登入用户帐号头像信息
	 */
	public String getLoginHeadICO() {
		return loginHeadICO;
	}

	public String getLoginName() {
		return loginname;
	}

	public String getMsg() {
		return msg;
	}

	/**
	 * 注册结果
	 */
	public int getRet() {
		return ret;
	}

	public void setContent(String content) {
		this.centent = content;
	}

	public void setLoginHeadICO(String loginHeadICO) {
		this.loginHeadICO = loginHeadICO;
	}

	public void setLoginName(String loginName) {
		this.loginname = loginName;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}
}
