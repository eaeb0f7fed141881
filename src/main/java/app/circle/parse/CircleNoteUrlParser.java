/*
 * Parses a JSON string with org.json into a circle_note_url_model holding share icon, share
 * summary, share URL and summary. All four keys are required: getString throws JSONException for a
 * missing one, and the exception reaches the caller.
 */
package app.circle.parse;

import com.dorravex.OAConnect.model.circle.circle_note_url_model;

import org.json.JSONException;
import org.json.JSONObject;

public class CircleNoteUrlParser {

	private static CircleNoteUrlParser instance;

	public static CircleNoteUrlParser getInstance() {
		if (instance == null)
			instance = new CircleNoteUrlParser();
		return instance;
	}

	public circle_note_url_model parseNoteUrl(String result)
			throws JSONException {
		circle_note_url_model noteUrl = new circle_note_url_model();
		// Malformed input throws here, before any field is set.
		JSONObject jsonObject = new JSONObject(result);
		// 获取分享内容中的图标
		noteUrl.setShareIcon(jsonObject.getString("shareIcon"));
		// 获取分享内容简介
		noteUrl.setShareSummary(jsonObject.getString("shareSummary"));
		// 获取分享网址
		noteUrl.setShareSite(jsonObject.getString("shareUrl"));
		// 获取分享总结性内容
		noteUrl.setSummary(jsonObject.getString("summary"));
		return noteUrl;
	}

}
