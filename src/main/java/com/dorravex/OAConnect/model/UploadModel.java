/*
 * Holds the result of one upload (status, file code, path, name, size, icon and upload type) and
 * renders it as a file forwarding message through getJson. The getters for file code, path, size
 * and icon normalize lazily: when StringUtil.empty holds, they overwrite the field itself before
 * returning it, so reading changes state. They write "" in each case except size, which gets "0".
 * setFileName normalizes on write instead and stores "" for an empty name.
 */
package com.dorravex.OAConnect.model;

import com.dorravex.OAConnect.util.StringUtil;

import java.io.Serializable;

public class UploadModel implements Serializable {


	private static final long serialVersionUID = 4729197255222518762L;

	/**
	 * ret starts as "1"; the other five fields, like filename, stay null until their setters run.
	 */
	private String ret ="1", filecode, filepath ,uploadType ,smallIcon,filesize;

	private String filename;
	
	public UploadModel() {
		super();
	}
	
	public String getFileCode() {

		if (StringUtil.empty(this.filecode)) {
			
			this.filecode= "";
		}
		return this.filecode;
	}
	
	public String getFileName() {
		
		return this.filename;
	}
	
	public String getFileSize() {
		if (StringUtil.empty(this.filesize)) {
			
			this.filesize= "0";
		}
		return this.filesize;
		
	}
	
	public String getFilepath() {
		if (StringUtil.empty(this.filepath)) {
			
			this.filepath= "";
		}
		return this.filepath;
	}
	
	/**
	 * Reads the fields, not the normalizing getters. If getJson runs before getFileSize, a null
	 * filesize is printed as the quoted text "null" rather than "0".
	 */
	public String getJson(){
		String jsonString = "";
		
		//初始化jsonObject
		jsonString += "{";
		
		//初始化type
		jsonString += "\"type\":\" forwarding\",";
		
		
		//初始化childType
		jsonString += "\"childType\":\"file\",";
		
		//初始化data
		jsonString += "\"data\":{";
			
			//初始化title
			jsonString += "\"title\":\"文件\",";
			
			//初始化content
			jsonString += "\"content\":\""+escapeJson(filename)+"\",";
			
			//初始化img
			jsonString += "\"imgurl\":\""+escapeJson(smallIcon)+"\",";
   		
			//初始化文件路径
			jsonString += "\"url\":\""+escapeJson(filepath)+"\",";
			
			//初始化文件size
			jsonString += "\"size\":\""+escapeJson(filesize)+"\"";
			
		jsonString += " }";
		
		jsonString += "}";
				 
	      return jsonString;  
	}
	
	
	
	/**
	 * Replaces backslashes before quotes, so the backslashes added for quotes are not doubled
	 * again: a\"b becomes a\\\"b. Control characters pass through unchanged, and null returns
	 * null, which the concatenation in getJson prints as null.
	 */
	private static String escapeJson(String value) {
		return value == null ? null : value.replace("\\", "\\\\").replace("\"", "\\\"");
	}
	
	public String getRet() {
		return this.ret;
	}
	
	public String getSmallIcon() {
		if (StringUtil.empty(this.smallIcon)) {
			
			this.smallIcon= "";
		}
		return this.smallIcon;
	}
	
	public String getUploadType() {
		return this.uploadType;
	}
	
	public void setFileCode(String filecode) {
		this.filecode = filecode;
	}
	
	public void setFileName(String filename) {
		this.filename = StringUtil.empty(filename)?"":filename;
	}
	
	public void setFileSize(String filesize) {
		this.filesize = filesize;
	}
	
	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}
	
	public void setRet(String ret) {
		this.ret = ret;
	}
	
	public void setSmallIcon(String smallIcon) {
		this.smallIcon = smallIcon;
	}
	
	public void setUploadType(String uploadType) {
		this.uploadType = uploadType;
	}
	
}
