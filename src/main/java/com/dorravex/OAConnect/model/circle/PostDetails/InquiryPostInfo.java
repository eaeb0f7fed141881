/*
 * Carries a title and content for an inquiry post, filled from JSON by getPostJsonObject. That
 * method sets title, content and the inherited summary in that order and returns this same
 * instance.
 */
package com.dorravex.OAConnect.model.circle.PostDetails;

import org.json.JSONException;
import org.json.JSONObject;

public class InquiryPostInfo extends BasePostInfo {
	/**
	 * 商品名称
	 */
	public String title;

	public String getContent() {
		return content;
	}

	public String content;

	public InquiryPostInfo(){
		title="";
		content="";
	}
 
	@Override
	public InquiryPostInfo getPostJsonObject(String jsonObject) {
		try {
			JSONObject jsObject=new JSONObject(jsonObject);
			this.title=jsObject.getString("title"); 
			this.content=jsObject.getString("content");
			// If title or content is missing, the exception stops parsing before this line, and
			// summary keeps its earlier value.
			this.summary=jsObject.getString("summary");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return this;
	}

	public String getTitle() {
		return title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
