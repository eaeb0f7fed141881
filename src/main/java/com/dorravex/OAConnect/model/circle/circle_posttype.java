/*
 * Describes one post type: a numeric id, a string type id, a display name, a URL and a native
 * flag. The no-argument constructor leaves every field at its default: 0, "", "", "" and false.
 */
package com.dorravex.OAConnect.model.circle;

public class circle_posttype {

	private int id = 0;
	private String posttypeid = "";
	private String posttypename = "";
	private String url = "";
	private boolean isNative;
	
	public int getId() {
		return id;
	}
	
	public String getPosttypeid() {
		return posttypeid;
	}
	
	public String getPosttypename() {
		return posttypename;
	}
	
	public String getUrl() {
		return url;
	}

	public boolean isNative() {
		return isNative;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setNative(boolean isNative) {
		this.isNative = isNative;
	}
	
	public void setPosttypeid(String posttypeid) {
		this.posttypeid = posttypeid;
	}
	
	public void setPosttypename(String posttypename) {
		this.posttypename = posttypename;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}

	public circle_posttype() {
		super();
	}
	
	public circle_posttype(String posttypeid, String posttypename) {
		// Fills in only the type id and name; id stays 0, url stays "", and isNative stays false.
		super();
		this.posttypeid = posttypeid;
		this.posttypename = posttypename;
	}

	
}
