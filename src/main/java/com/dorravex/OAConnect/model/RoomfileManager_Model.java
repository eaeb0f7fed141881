/*
 * Keeps the details of one file shared in a room and turns them into a file forwarding message.
 * getJson wraps a fixed envelope, type "forwarding" and childType "file", around a data object.
 * That object's content, imgurl, url and size come from file_Name, file_IcoPath, file_URL and
 * file_Size, each run through escapeJson. The String getters return their field only when
 * StringUtil.notEmpty accepts it and "" otherwise. The public fields can also be read and written
 * directly, which skips that fallback.
 */
package com.dorravex.OAConnect.model;

import com.dorravex.OAConnect.util.StringUtil;

import java.io.Serializable;

/**
 *   文件管理Model类
 */

public class RoomfileManager_Model implements Serializable {

	
	/**
	 * Starts at -1 and getfile_id returns it without any check, so -1 stays visible until
	 * setfile_id or a direct write replaces it.
	 */
	public int file_id = -1;
	
	public String file_roomID = "";
	
	public String file_Name = "";
	
	public String file_URL = "";
	
	public String file_Extension = "";
	
	public String file_Size = "";
	
	public String file_IcoPath = "";
	
	public String file_Date = "";
	
	public String file_Author = "";
	
	public String file_GUID = "";
	
	public String file_Jid = "";
	
	public String file_IsOwn = "";
	
	public RoomfileManager_Model() {
		super();
	}
	
	/**
	 * Reads the fields directly rather than through the getters, so an unset field is escaped as
	 * it is. A null file_Name comes out as the quoted text "content":"null", not a JSON null, and
	 * a name a"b comes out as "a\"b".
	 */
	public String getJson(){
		String jsonString = "";
		
		//初始化jsonObject
		jsonString += "{";
		
		//初始化type
		jsonString += "\"type\":\"forwarding\",";
		
		
		//初始化childType
		jsonString += "\"childType\":\"file\",";
		
		//初始化data
		jsonString += "\"data\":{";
			
			//初始化title
			jsonString += "\"title\":\"文件\",";
			
			//初始化content
			jsonString += "\"content\":\""+escapeJson(file_Name)+"\",";
			
			//初始化img
			jsonString += "\"imgurl\":\""+escapeJson(file_IcoPath)+"\",";
			
			//初始化文件路径
			jsonString += "\"url\":\""+escapeJson(file_URL)+"\",";
			
			//初始化文件大小
			jsonString += "\"size\":\""+escapeJson(file_Size)+"\"";
			
		// The first brace closes the data object and the second closes the outer object; without
		// both the result would not parse as JSON.
		jsonString += " }";
		
		jsonString += "}";
				 
	      return jsonString;  
	}

	private static String escapeJson(String s) {
		if (s == null) {
			return "null";
		}
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '"' || c == '\\') {
				sb.append('\\').append(c);
			} else if (c < 0x20) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	public String getfile_Author() {

		if (StringUtil.notEmpty(file_Author)) {

			return file_Author;
		}
		return "";
	}
	
	public String getfile_Date() {
		if (StringUtil.notEmpty(file_Date)) {
			return file_Date;
		}
		return "";
	}
	
	public String getfile_Extension() {
		if (StringUtil.notEmpty(file_Extension)) {
			return file_Extension;
		}
		return "";
	}
	
	public String getfile_GUID() {
		if (StringUtil.notEmpty(file_GUID)) {
			return file_GUID;
		}
		return "";
	}
	
	public String getfile_IcoPath() {
		if (StringUtil.notEmpty(file_IcoPath)) {

			return file_IcoPath;
		}
		return "";
	}

	public String getfile_IsOwn() {
		if (StringUtil.notEmpty(file_IsOwn)) {
			return file_IsOwn;
		}
		return "";
	}
	
	public String getfile_Jid() {
		if (StringUtil.notEmpty(file_Jid)) {
			return file_Jid;
		}
		return "";
	}
	
	public String getfile_Name() {
		if (StringUtil.notEmpty(file_Name)) {
			return file_Name;
		}
		return "";
	}
	
	public String getfile_Size() {
		if (StringUtil.notEmpty(file_Size)) {
			return file_Size;
		}
		return "";
	}
	
	public String getfile_URL() {
		if (StringUtil.notEmpty(file_URL)) {
			return file_URL;
		}
		return "";
	}
	
	public int getfile_id() {
		return file_id;
	}
	
	public String getfile_roomID() {
		if (StringUtil.notEmpty(file_roomID)) {
			return file_roomID;
		}
		return "";
	}
	
	public void setfile_Author(String file_Author) {
		this.file_Author = file_Author;
	}
	
	public void setfile_Date(String file_Date) {
		this.file_Date = file_Date;
	}
	
	public void setfile_Extension(String file_Extension) {
		this.file_Extension = file_Extension;
	}
	
	public void setfile_GUID(String file_GUID) {
		this.file_GUID = file_GUID;
	}
	
	public void setfile_IcoPath(String file_IcoPath) {
		this.file_IcoPath = file_IcoPath;
	}
	
	public void setfile_IsOwn(String file_IsOwn) {
		this.file_IsOwn = file_IsOwn;
	}
	
	public void setfile_Jid(String file_Jid) {
		this.file_Jid = file_Jid;
	}
	
	public void setfile_Name(String file_Name) {
		this.file_Name = file_Name;
	}
	
	public void setfile_Size(String file_Size) {
		this.file_Size = file_Size;
	}
	
	public void setfile_URL(String file_URL) {
		this.file_URL = file_URL;
	}

	public void setfile_id(int file_id) {
		this.file_id = file_id;
	}

	public void setfile_roomID(String file_roomID) {
		this.file_roomID = file_roomID;
	}
	
}
