/*
 * Trend kinds, each pairing a display title with a string code from "1" to "5". The codes are
 * unique, but the titles repeat (NoteToPraise and CommentToPraise share one).
 */
package com.dorravex.OAConnect.model.circle;

/**
 * 动态类型
 */
public enum circle_trend_TypeEnum {

	/**
	 * 1:评论了我的文章
	 */
	NoteToComment("评论了","1"),
	/**
	 * 2:赞了我的文章
	 */
	NoteToPraise("赞了","2"),
	/**
	 * 3:回复了我的评论
	 */
	CommentToReply("回复了","3"),
	/**
	 * 4:赞了我的评论
	 */
	CommentToPraise("赞了","4"),
	/**
	 * 5:回复了我的回复
	 */
	ReplyToReply("回复了","5");
	String title = "";
	String value = "";
	private circle_trend_TypeEnum(String title,String value){
		this.title = title;
		this.value = value;
	}
	
	public static circle_trend_TypeEnum setCircle_trend_TypeEnum(String value){
		for (circle_trend_TypeEnum c : circle_trend_TypeEnum.values()) {
			// Linear search by code; a null or unknown code matches nothing, since String.equals
			// returns false for those.
			if (c.getValue().equals(value)){
				return c;
			}
		}
		// Any code that is not "1" to "5" maps to NoteToPraise, the same default that
		// circle_trends_list_model.getType uses.
		return circle_trend_TypeEnum.NoteToPraise;
	}
	
	/**
	 * 获取名称
	 * @return
	 */
	public String getTitle(){
		return title;
	}
	/**
	 * 获取值
	 * @return
	 */
	public String getValue(){
		return value;
	}
}
