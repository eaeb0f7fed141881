/*
 * Reads a post-list response string in two independent passes, each delegating per-element work to
 * the shared CirclePostParser instance. Pinned entries come from "topList" via org.json; ordinary
 * posts come from "postList" via Gson. The two methods share no state and may be called in either
 * order.
 */
package app.circle.parse;

import com.dorravex.OAConnect.model.circle.circle_list_model;
import com.dorravex.OAConnect.model.circle.circle_post_top_info;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solvotro.base.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CirclePostListParser {
	static CirclePostListParser instance;

	public static CirclePostListParser getInstance() {
		if (instance == null)
			instance = new CirclePostListParser();
		return instance;
	}

	public List<circle_post_top_info> parseTopList(String content) {
		List<circle_post_top_info> topList = null;
		try {
			// The list exists before parsing starts, so malformed content gives an empty or
			// partial list, never null. A missing "topList" also gives an empty list.
			topList = new ArrayList<circle_post_top_info>();
			JSONObject jsonObject = new JSONObject(content);
			if (jsonObject.has("topList")) {
				JSONArray array = jsonObject.getJSONArray("topList");
				for (int i = 0; i < array.length(); i++) {
					topList.add(CirclePostParser.getInstance()
							.parseTopInfo(array.getJSONObject(i)));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return topList;
	}

	public List<circle_list_model> parsePostList(String content) {
		// Nothing is caught here. Unlike parseTopList, there is no empty-list fallback: an error
		// in the content or in any post reaches the caller and no list is returned.
		JsonObject jsonObject = JsonUtils.fromJsonObject(content,
				JsonObject.class);
		JsonArray postList = jsonObject.getAsJsonArray("postList");
	
		List<circle_list_model> list = new ArrayList<circle_list_model>();
		for (int i = 0; i < postList.size(); i++) {
			list.add(CirclePostParser.getInstance().parsePost(
					postList.get(i).getAsJsonObject()));
		}
		return list;
	}
}
