/*
 * Holds a technical article's title and content. getPostJsonObject reads title, content and the
 * inherited summary from a JSON string into this instance and returns it, stopping at the first
 * missing key with the exception printed.
 */
package com.dorravex.OAConnect.model.circle.PostDetails;

import org.json.JSONException;
import org.json.JSONObject;

public class TechnologyPostInfo extends BasePostInfo {
	/**
	 * 文章标题
	 */
	private String title;
	/**
	 * 文本内容
	 */
	private String content;

	public TechnologyPostInfo(){
		title="";
		content="";
	}

	public String getContent() {
		return content;
	}

	@Override
	public TechnologyPostInfo getPostJsonObject(String jsonObject) {
		try {
			JSONObject jsObject=new JSONObject(jsonObject);
			this.title=jsObject.getString("title");
			this.content=jsObject.getString("content");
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
