/*
 * Holds an article-style post with a numeric text type, title, content and sharing data (icon,
 * summary text, link). The constructor sets textType to 1 and every string to "".
 * getPostJsonObject overwrites these fields from a JSON string in place and returns this instance.
 */
package com.dorravex.OAConnect.model.circle.PostDetails;

import org.json.JSONException;
import org.json.JSONObject;

public class OrdinaryPostInfo extends BasePostInfo {
	/**
	 * 文本类型
	 */
	private int textType;
	/**
	 * 文章标题
	 */
	private String title;
	/**
	 * 文本内容
	 */
	private String content;

	/**
	 * 分享用的图标
	 */
	private String shareIcon;
	/**
	 * 分享用的文本
	 */
	private String shareSummary;

	/**
	 * 分享用的地址
	 */
	private String shareUrl;

	public OrdinaryPostInfo(){
		textType=1;
		title="";
		content="";
		shareIcon="";
		shareSummary="";
		shareUrl="";
	}

	public String getContent() {
		return content;
	}

	@Override
	public OrdinaryPostInfo getPostJsonObject(String jsonObject) {
		try {
			JSONObject jsObject=new JSONObject(jsonObject);
			this.textType=jsObject.getInt("textType");
			this.title=jsObject.getString("title");
			this.summary=jsObject.getString("summary");
			this.content=jsObject.getString("content");
			this.shareIcon=jsObject.getString("shareIcon");
			this.shareSummary=jsObject.getString("shareSummary");
			this.shareUrl=jsObject.getString("shareUrl");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return this;
	}


	public String getShareIcon() {
		return shareIcon;
	}


	public String getShareSummary() {
		return shareSummary;
	}


	public String getShareUrl() {
		return shareUrl;
	}


	public int getTextType() {
		return textType;
	}

	public String getTitle() {
		return title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setShareIcon(String shareIcon) {
		this.shareIcon = shareIcon;
	}


	public void setShareSummary(String shareSummary) {
		this.shareSummary = shareSummary;
	}


	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}


	public void setTextType(int textType) {
		this.textType = textType;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
