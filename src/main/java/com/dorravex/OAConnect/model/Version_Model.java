/*
 * Holds one app version description as public fields: id, name, number, URLs, description, force
 * settings and an APK hash. Most String getters return their field when StringUtil.notEmpty
 * accepts it and "" otherwise. getversion_desc instead falls back to the fixed message "有新版本升级",
 * and getForceVersion and getNewVersion return the field as stored.
 */
package com.dorravex.OAConnect.model;

import com.dorravex.OAConnect.util.StringUtil;

import java.io.Serializable;

public class Version_Model implements Serializable {
	
	public Version_Model() {
		super();
	}
	
	/**
	 * apkHashCode and forceVersion have no initializer and stay null until set; getApkHashCode
	 * maps null to "" but getForceVersion returns null.
	 */
	public String apkHashCode;

	/**
	 * Starts at -1 and getversion_id returns it unchecked, so -1 remains until a setter or a
	 * direct write replaces it.
	 */
	public int version_id = -1;
	
	public String version_name = "";
	
	public long version_number = 0;

	public String version_isNew = "";
	
	public String versionUrl="";
	
	public String ApkUrl ="";

	public String newVersion = "";

	public String version_desc = "";

	public int version_force = 0;

	public String forceVersion;

	public String getApkHashCode() {
		return apkHashCode==null?"":apkHashCode;
	}

	public String getApkUrl() {

		if (StringUtil.notEmpty(ApkUrl)) {
			
			return ApkUrl;
		}
		return "";
	}


	public String getForceVersion() {
		return forceVersion;
	}
	public String getNewVersion() {
		return newVersion;
	}
	public String getversionUrl() {

		if (StringUtil.notEmpty(versionUrl)) {
			
			return versionUrl;
		}
		return "";
	}

	public String getversion_desc() {
		if (StringUtil.notEmpty(version_desc)) {
			
			return version_desc;
		}
		return "有新版本升级";
	}

	public int getversion_force() {
		return version_force;
	}
	public int getversion_id() {
		return version_id;
	}

	public String getversion_isNew() {
		if (StringUtil.notEmpty(version_isNew)) {
			
			return version_isNew;
		}
		return "";
	}
	
	public String getversion_name() {
		if (StringUtil.notEmpty(version_name)) {
			
			return version_name;
		}
		return "";
	}
	
	/**
	 * Both branches agree for an unset number. The field starts at 0, so whatever
	 * StringUtil.notEmpty decides for 0, the result is 0.
	 */
	public long getversion_number() {
		if (StringUtil.notEmpty(version_number)) {
			
			return version_number;
		}
		return 0;
	}

	public void setApkHashCode(String apkHashCode) {
		this.apkHashCode = apkHashCode;
	}

	public void setApkUrl(String ApkUrl) {
		this.ApkUrl = ApkUrl;
	}

	public void setForceVersion(String force_version) {
		this.forceVersion = force_version;
	}
	public void setNewVersion(String newVersion) {
		this.newVersion = newVersion;
	}
	public void setversionUrl(String versionUrl) {
		this.versionUrl = versionUrl;
	}
	
	public void setversion_desc(String version_desc) {
		this.version_desc = version_desc;
	}
	public void setversion_force(int version_force) {
		this.version_force = version_force;
	}
	public void setversion_id(int version_id) {
		this.version_id = version_id;
	}
	
	public void setversion_isNew(String version_isNew) {
		this.version_isNew = version_isNew;
	}
	
	public void setversion_name(String version_name) {
		this.version_name = version_name;
	}
	
	public void setversion_number(long version_number) {
		this.version_number = version_number;
	}
}
