/*
 * Holds one address-book label as public fields, with getters that return "" in place of any
 * string that StringUtil.notEmpty rejects, so callers can read labels without null checks.
 */
package com.dorravex.OAConnect.model;

import com.dorravex.OAConnect.util.StringUtil;

import java.io.Serializable;

/**
 * 通讯录标签
 */
public class Lable_Model implements Serializable{
	/**
	 * Starts at -1 and getLable_ID returns it unchanged, with no fallback.
	 */
	public int Lable_ID=-1;// 标签ID
	public String Lable_Code="";// 标签编号
	public String Lable_Title="";// 标签
	public String Lable_Title_PY="";// 标签拼音
	public String Lable_Title_DateTimer="";// 标签日期
	/**
	 * Kept as a string. It starts at "0", but getLable_UserCount returns "" rather than "0" when
	 * StringUtil.notEmpty rejects the value, for example after setLable_UserCount(null).
	 */
	public String Lable_UserCount="0";// 标签用户数

	public int clickType;// 点击动作
	
	public String getLable_Code() {
		if(StringUtil.notEmpty(Lable_Code)){
			return Lable_Code;
		}
		return "";
	}
	public int getLable_ID() {
		return Lable_ID;
	}
	public String getLable_Title() {
		if(StringUtil.notEmpty(Lable_Title)){
			return Lable_Title;
		}
		return "";
	}
	public String getLable_Title_DateTimer() {
		if(StringUtil.notEmpty(Lable_Title_DateTimer)){
			return Lable_Title_DateTimer;
		}
		return "";
	}
	public String getLable_Title_PY() {
		if(StringUtil.notEmpty(Lable_Title_PY)){
			return Lable_Title_PY;
		}
		return "";
	}
	public String getLable_UserCount() {
		if(StringUtil.notEmpty(Lable_UserCount)){
			return Lable_UserCount;
		}
		return "";
	}
	public void setLable_Code(String lable_Code) {
		Lable_Code = lable_Code;
	}
	public void setLable_ID(int lable_ID) {
		Lable_ID = lable_ID;
	}
	public void setLable_Title(String lable_Title) {
		Lable_Title = lable_Title;
	}
	public void setLable_Title_DateTimer(String lable_Title_DateTimer) {
		Lable_Title_DateTimer = lable_Title_DateTimer;
	}
	public void setLable_Title_PY(String lable_Title_PY) {
		Lable_Title_PY = lable_Title_PY;
	}
	public void setLable_UserCount(String lable_UserCount) {
		Lable_UserCount = lable_UserCount;
	}
}
