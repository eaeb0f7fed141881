/*
 * Turns one post's Gson object into a circle_list_model, with helpers for its comments, praises
 * and image URLs. It also has helpers for recommendation cards and pinned-post summaries read with
 * org.json. parsePost reads a fixed set of required keys, then optional ones, and derives a
 * display style from postType, template and the detail's shareUrl. It fills nested lists through
 * parseComments, parsePraises and parseImageUrls. Only parseTopInfo catches its own exceptions.
 */
package app.circle.parse;

import android.text.TextUtils;

import com.dorravex.OAConnect.model.circle.RecommendInfo;
import com.dorravex.OAConnect.model.circle.circle_list_model;
import com.dorravex.OAConnect.model.circle.circle_post_top_info;
import com.dorravex.OAConnect.model.circle.details.PostPraiseInfo;
import com.dorravex.OAConnect.model.circle.details.PostReviewInfo;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CirclePostParser {
	static CirclePostParser instance;

	public static CirclePostParser getInstance() {
		if (instance == null)
			instance = new CirclePostParser();
		return instance;
	}

	/**
	 * 圈子帖子解析
	 * 
	 * @param info
	 * @return
	 */
	public circle_list_model parsePost(JsonObject info) {

		circle_list_model model = new circle_list_model();
		// The detail object is kept as its serialized JSON text; only its shareUrl is inspected
		// further below.
		if (info.has("detail"))
			model.setContent(info.getAsJsonObject("detail").toString());
		// The keys from ownerId through template are required. A missing one makes get return
		// null, and the chained call throws, aborting the whole post. level, zanTotal,
		// commentTotal, fromType and template must also be numeric for getAsInt.
		model.setArchiveId(info.get("ownerId").getAsString());
		model.setDate(info.get("createDate").getAsString());
		model.setIcon(info.get("headIcon").getAsString());
		model.setNickName(info.get("nickName").getAsString());
		model.setAuthentication(info.get("authentication").getAsString());
		model.setLevel(info.get("level").getAsInt());
		model.setLevelImage(info.get("levelImage").getAsString());
		model.setPraiseTotal(info.get("zanTotal").getAsInt());
		model.setCommentTotal(info.get("commentTotal").getAsInt());
		model.setCircle_Id(info.get("circleId").getAsString());
		model.setCircle_name(info.get("circleName").getAsString());
		model.setNote_Id(info.get("id").getAsString());
		model.setIsSupport(info.get("isPraised").getAsString());
		model.setFromType(info.get("fromType").getAsInt());
		model.setTemplate(info.get("template").getAsInt());
		// jing becomes true only when its text is exactly "true"; a JSON true and the string
		// "true" both qualify, while "1" gives false.
		if (info.has("jing")) {
			if (info.get("jing").getAsString().equals("true")) {
				model.setJing(true);
			} else {
				model.setJing(false);
			}
		}
		// postType fills both the numeric style and the raw type text, and a non-integer value
		// throws NumberFormatException. Without postType the type stays unset.
		if (info.has("postType")) {
			model.setStyle(Integer.parseInt(info.get("postType").getAsString()));
			model.setType(info.get("postType").getAsString());
		}
		// The style overrides run in order and the last match wins. Example: postType "10" with
		// template 2 gives style 10, then 9, then finally 11. Example: postType "9", template 5
		// and no shareUrl gives 9 from parseInt, then 10.
		if (model.getTemplate() == 2)
			model.setStyle(9);

		// Read only when present, as in the check above.
		JsonObject postInfo = info.has("detail") ? info.get("detail").getAsJsonObject() : null;
		// A present but empty shareUrl leaves the style as it is.
		if (postInfo != null && postInfo.has("shareUrl")) {
			if (!TextUtils.isEmpty(postInfo.get("shareUrl").getAsString()))
				model.setStyle(9);
		}

		// Comparing from the constant side keeps a null type from throwing; it simply fails the
		// test.
		if (String.valueOf(9).equals(model.getType())
				&& model.getTemplate() == 5) {
			model.setStyle(10);
		}

		if (String.valueOf(10).equals(model.getType())) {
			model.setStyle(11);
		}

		if (info.has("postTypeName")) {
			model.setClassify(info.get("postTypeName").getAsString());
		}

		if (info.has("lng")) {
			model.setLng(info.get("lng").getAsString());
		}
		if (info.has("lat")) {
			model.setLat(info.get("lat").getAsString());
		}
		if (info.has("address")) {
			model.setAddress(info.get("address").getAsString());
		}
		if (info.has("comment")) {
			// parseComments checks the key again itself, so here it always returns a list.
			model.setCommentList(parseComments(info));
		}
		if (info.has("zanList")) {
			model.setPraiseList(parsePraises(info));
		}
		if (info.has("imgList")) {
			// The images are stored three ways: as raw JSON text and as separate postImage and
			// smallImage URL lists. Entries lacking a key or holding an empty URL are skipped, so
			// the two lists can differ in length and index.
			JsonArray imgList = info.get("imgList").getAsJsonArray();
			model.setImageList(imgList.toString());
			model.setPostImageList(parseImageUrls(imgList, "postImage"));
			model.setSmallImageList(parseImageUrls(imgList, "smallImage"));
		}
		if (info.has("video")) {
			model.setVideo(info.get("video").getAsString());
		}

		if (info.has("videoImage")) {
			model.setVideoCover(info.get("videoImage").getAsString());
		}

		// 语音
		if (info.has("audio")) {
			model.setAudio(info.get("audio").getAsString());
		}

		if (info.has("audioImage")) {
			model.setAudioImage(info.get("audioImage").getAsString());
		}

		if (info.has("isCollected")) {
			boolean isCollected = info.get("isCollected").getAsBoolean();
			// Booleans are stored as "1" or "0" strings.
			model.setIsCollected(isCollected ? "1" : "0");
		}
		if (info.has("isReported")) {
			boolean isReported = info.get("isReported").getAsBoolean();
			model.setIsReported(isReported ? "1" : "0");
		}
		if (info.has("detailUrl")) {
			model.setDetailUrl(info.get("detailUrl").getAsString());
		}
		if (info.has("isTop")) {
			model.setTop(info.get("isTop").getAsBoolean());
		}
		return model;
	}

	/**
	 * Returns null when "comment" is absent, otherwise one entry per array element. Each element
	 * must be an object holding archiveId, content, id and nickName, or the call throws.
	 */
	private ArrayList<PostReviewInfo> parseComments(JsonObject info) {
		ArrayList<PostReviewInfo> commentLists = null;
		if (info.has("comment")) {
			commentLists = new ArrayList<PostReviewInfo>();
			if (info.get("comment").getAsJsonArray() != null) {
				JsonArray commentArray = info.get("comment").getAsJsonArray();

				for (int i = 0; i < commentArray.size(); i++) {
					JsonObject comment = commentArray.get(i).getAsJsonObject();
					PostReviewInfo model = new PostReviewInfo();
					model.setArchiveId(comment.get("archiveId").getAsString());
					model.setContent(comment.get("content").getAsString());
					model.setId(comment.get("id").getAsString());
					model.setName(comment.get("nickName").getAsString());
					commentLists.add(model);
				}
			}
		}
		return commentLists;
	}

	/**
	 * Returns null when "zanList" is absent. Otherwise it returns one entry per element, each of
	 * which needs archiveId and nickName.
	 */
	public ArrayList<PostPraiseInfo> parsePraises(JsonObject info) {
		ArrayList<PostPraiseInfo> zanList = null;
		if (info.has("zanList")) {
			zanList = new ArrayList<PostPraiseInfo>();
			if (!TextUtils.isEmpty(info.getAsJsonArray("zanList").toString())) {
				JsonArray zanArray = info.getAsJsonArray("zanList");
				for (int i = 0; i < zanArray.size(); i++) {
					JsonObject zan = zanArray.get(i).getAsJsonObject();
					PostPraiseInfo model = new PostPraiseInfo();
					model.setArchiveId(zan.get("archiveId").getAsString());
					model.setName(zan.get("nickName").getAsString());
					zanList.add(model);
				}
			}
		}
		return zanList;
	}

	/**
	 * 解析推荐信息
	 * 
	 */
	public RecommendInfo parseRecommend(JsonObject info) {
		// A null input yields an empty RecommendInfo rather than null. Every key is optional, but
		// "type" must be numeric.
		RecommendInfo recommend = new RecommendInfo();
		if (info == null)
			return recommend;
		if (info.has("targetId"))
			recommend.setTargetId(info.get("targetId").getAsString());
		if (info.has("name"))
			recommend.setName(info.get("name").getAsString());
		if (info.has("icon"))
			recommend.setIcon(info.get("icon").getAsString());
		if (info.has("type"))
			recommend.setType(info.get("type").getAsInt());
		return recommend;
	}

	public circle_post_top_info parseTopInfo(JSONObject jsonObject) {
		// The object is created before any key is read, so a failure returns a partly filled
		// object, not null. Fields are read as id, then content, then jing, so a missing content
		// key leaves only id set.
		circle_post_top_info topInfo = null;
		try {
			topInfo = new circle_post_top_info();
			topInfo.setId(jsonObject.getString("id"));
			topInfo.setContent(jsonObject.getString("content"));
			topInfo.setJing(jsonObject.getBoolean("jing"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return topInfo;
	}

	public ArrayList<String> parseImageUrls(JsonArray imgList, String type) {
		ArrayList<String> urlList = null;
		// A null or empty array gives null, not an empty list. Every element must be a JSON
		// object.
		if (imgList != null && imgList.size() > 0) {
			urlList = new ArrayList<String>();
			for (int i = 0; i < imgList.size(); i++) {
				if (imgList.get(i).getAsJsonObject().has(type)) {
					String url = imgList.get(i).getAsJsonObject().get(type)
							.getAsString();
					if (!TextUtils.isEmpty(url)) {
						urlList.add(url);
					}
				}
			}
		}

		return urlList;
	}
}
