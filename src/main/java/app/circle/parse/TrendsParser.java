/*
 * Converts a circle activity feed, the "trend" array read with org.json, into
 * circle_trends_list_model entries. parseTrendsList calls parseTrend for each element and drops
 * any element that throws JSONException while keeping the rest. parseTrend logs the raw object,
 * copies each key that is present, and supplies an id when none is given. It then maps trendType
 * through circle_trend_TypeEnum.
 */
package app.circle.parse;

import com.dorravex.OAConnect.model.circle.circle_trend_TypeEnum;
import com.dorravex.OAConnect.model.circle.circle_trends_list_model;
import com.dorravex.OAConnect.util.DateUtil;
import com.solvotro.base.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrendsParser {
	static TrendsParser instance;

	public static TrendsParser getInstance() {
		if (instance == null)
			instance = new TrendsParser();
		return instance;
	}

	// 解析圈子动态列表
	public List<circle_trends_list_model> parseTrendsList(JSONObject result) {
		// The list exists before anything can fail, so the result is never null. A null result
		// object, or a missing or non-array "trend", is caught below and gives an empty list.
		List<circle_trends_list_model> list = new ArrayList<>();
		try {
			JSONArray array = result.getJSONArray("trend");
			// 循环获取JSON数组中的数据
			for (int i = 0; i < array.length(); i++) {
				// The per-element catch drops only the bad entry, e.g. a non-object element, and
				// the loop continues. Other exception types end the loop at the outer catch,
				// keeping the entries added so far.
				try{
					list.add(parseTrend(array.getJSONObject(i)));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public circle_trends_list_model parseTrend(JSONObject array)
			throws JSONException {
		// Every call logs the full raw object, content included.
		LogUtils.info("=====circle_trends_list_model-content:" + (array.toString()));
		// 实体对象
		circle_trends_list_model circleinfo = new circle_trends_list_model();
		// 动态内容（主要）
		if (array.has("content"))
			circleinfo.setCmtCont(array.getString("content"));
		// "cmtCont" is read after "content", so when both are present cmtCont wins.
		if (array.has("cmtCont"))
			circleinfo.setCmtCont(array.getString("cmtCont"));

		if (array.has("commentId"))
			circleinfo.setCommentId(array.getString("commentId"));
		if (array.has("date"))
			circleinfo.setDate(array.getString("date"));
		// The from* keys describe the commenter, and the to* keys further down describe the one
		// being replied to.
		if (array.has("fromArchiveId"))
			circleinfo.setFromArchiveId(array.getString("fromArchiveId"));// 评论者的ArchiveId
		if (array.has("fromHeadIcon"))
			circleinfo.setFromHeadIcon(array.getString("fromHeadIcon"));// 评论者的头像
		if (array.has("fromName"))
			circleinfo.setFromName(array.getString("fromName"));// 评论者的昵称
		if (array.has("ownerArchiveId"))
			circleinfo.setOwnerArchiveId(array.getString("ownerArchiveId"));// 帖子发表人的id

		// 对应帖子信息
		if (array.has("postCont"))
			circleinfo.setPostCont(array.getString("postCont"));
		if (array.has("postId"))
			circleinfo.setPostId(array.getString("postId"));
		if (array.has("postImg"))
			circleinfo.setPostImg(array.getString("postImg"));

		if (array.has("replyCont"))
			circleinfo.setReplyCont(array.getString("replyCont"));// 回复的内容
		if (array.has("replyId"))
			circleinfo.setReplyId(array.getString("replyId"));// 回复对应的id

		// 动态分享信息
		if (array.has("shareIcon"))
			circleinfo.setShareIcon(array.getString("shareIcon"));
		if (array.has("shareSummary"))
			circleinfo.setShareSummary(array.getString("shareSummary"));
		if (array.has("shareUrl"))
			circleinfo.setShareUrl(array.getString("shareUrl"));
		if (array.has("toArchiveId"))
			circleinfo.setToArchiveId(array.getString("toArchiveId"));
		if (array.has("toName"))
			circleinfo.setToName(array.getString("toName"));
		// trendType is stored here as raw text; it is converted to the type value only after all
		// keys are read, just before returning.
		if (array.has("trendType"))
			circleinfo.setTrendType(array.getString("trendType"));
		if (array.has("postOwnerName"))
			circleinfo.setPostOwnerName(array.getString("postOwnerName"));
		// 无id时用当前时间作为动态id
		if (array.has("id"))
			circleinfo.setTrendsId(array.getString("id"));
		else
			circleinfo.setTrendsId(DateUtil.currentTime() + "");

		// 设置动态类型
		circleinfo.setType(circle_trend_TypeEnum
				.setCircle_trend_TypeEnum(circleinfo.getTrendType()));
		return circleinfo;
	}
}
