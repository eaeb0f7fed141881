/*
 * Holds one system configuration entry as name, type, value and enable strings. Each getter
 * returns its field when StringUtil.notEmpty accepts it. Otherwise getSystem_Value falls back to
 * "0", matching its initializer, and the other three fall back to "", so an entry cleared through
 * a setter reads the same as a fresh one.
 */
package com.dorravex.OAConnect.model;

import com.dorravex.OAConnect.util.StringUtil;

import java.io.Serializable;

public class System_Config_Model implements Serializable {
	
	
	public System_Config_Model() {
		super();
	}
		
	public 	String System_Name = "";
	
	public	String System_Type = "";

	public	String System_Value = "0";

	public String System_Enable = "";

	public String getSystem_Enable() {
		if (StringUtil.notEmpty(System_Enable)) {

			return System_Enable;
		}
		return "";
	}
	
	public String getSystem_Name() {
		if (StringUtil.notEmpty(System_Name)) {

			return System_Name;
		}
		return "";
	}
	
	public String getSystem_Type() {
		if (StringUtil.notEmpty(System_Type)) {

			return System_Type;
		}
		return "";
	}
	
	public String getSystem_Value() {
		if (StringUtil.notEmpty(System_Value)) {

			return System_Value;
		}
		return "0";
	}
	
	public void setSystem_Enable(String system_Enable) {
		System_Enable = system_Enable;
	}
	
	public void setSystem_Name(String system_Name) {
		System_Name = system_Name;
	}
	
	public void setSystem_Type(String system_Type) {
		System_Type = system_Type;
	}
	
	public void setSystem_Value(String system_Value) {
		System_Value = system_Value;
	}
}
