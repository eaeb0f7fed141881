/*
 * Holds the share data for a URL-style post: an icon, a summary, a site and a separate summary.
 * The accessor names use camel case (ShareIcon) while the fields are lower case (shareicon). All
 * four fields start as "".
 */
package com.dorravex.OAConnect.model.circle;

import com.dorravex.OAConnect.util.StringUtil;

import java.io.Serializable;

public class circle_note_url_model implements Serializable{

	private static final long serialVersionUID = 8401683476477215398L;
	private String shareicon = "";
	private String sharesummary = "";
	private String sharesite = "";
	private String summary = "";
	
	public String getShareIcon() {
		// An empty share icon is reported as the literal "test"; the other getters return their
		// fields unchanged, empty or not.
		if (StringUtil.empty(this.shareicon)){
			return "test";
		}else{
			return shareicon;
		}
	}
	public String getShareSite() {
		return sharesite;
	}
	public String getShareSummary() {
		return sharesummary;
	}
	public String getSummary() {
		return summary;
	}
	public void setShareIcon(String shareicon) {
		this.shareicon = shareicon;
	}
	public void setShareSite(String sharesite) {
		this.sharesite = sharesite;
	}
	public void setShareSummary(String sharesummary) {
		this.sharesummary = sharesummary;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	
	
}
