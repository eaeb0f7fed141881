/*
 * Plain holder for a post's title, content and two image URL lists. Title and content start as
 * empty strings, while both lists start null. A caller asking for thumbnails gets the full-size
 * list whenever no small list has been set.
 */
package com.dorravex.OAConnect.model.circle;

import java.util.List;

public class circleNormalPostsModel {

	private static final long serialVersionUID = 7459849138268741257L;


	private String title = "";
	private String content = "";
	private List<String> postImageList;
	private List<String> smallImageList;

	public String getContent() {
		return content;
	}

	public List<String> getPostImageList() {
		return postImageList;
	}

	public List<String> getSmallImageList() {
		// Falls back to postImageList when the small list is null or empty, so the result can
		// still be null if neither list was ever set.
		if (smallImageList != null && smallImageList.size() > 0){
			return smallImageList;
		}else{
			return postImageList;
		}
	}


	public String getTitle() {
		return title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setPostImageList(List<String> postImageList) {
		this.postImageList = postImageList;
	}

	public void setSmallImageList(List<String> smallImageList) {
		this.smallImageList = smallImageList;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
