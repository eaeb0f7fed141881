/*
 * Builds a circleNormalPostsModel from a JSON string, filling only title and content. Each pair of
 * keys is checked in order, so a usable "shareSummary" replaces "title" and a usable "summary"
 * replaces "content".
 */
package app.circle.parse;

import com.dorravex.OAConnect.model.circle.circleNormalPostsModel;
import com.dorravex.OAConnect.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class NormalPostParser {
    static NormalPostParser instance;

    public static NormalPostParser getInstance() {
        if (instance == null)
            instance = new NormalPostParser();
        return instance;
    }

    public circleNormalPostsModel parseNormalPost(String content) throws JSONException {
        // Malformed content throws JSONException to the caller.
        JSONObject jsonObject = new JSONObject(content);
        circleNormalPostsModel model = new circleNormalPostsModel();
        // A value for which StringUtil.notEmpty is false is skipped, so the earlier key's value
        // stays. Example: title "A" with shareSummary "B" gives title "B"; title "A" alone gives
        // "A".
        if (jsonObject.has("title") && StringUtil.notEmpty(jsonObject.getString("title"))) {
            if (jsonObject.has("title"))
                model.setTitle(jsonObject.getString("title"));
        }
        if (jsonObject.has("shareSummary") && StringUtil.notEmpty(jsonObject.getString("shareSummary"))) {
            if (jsonObject.has("shareSummary"))
                model.setTitle(jsonObject.getString("shareSummary"));
        }
        if (jsonObject.has("content") && StringUtil.notEmpty(jsonObject.getString("content"))) {
            if (jsonObject.has("content"))
                model.setContent(jsonObject.getString("content"));
        }
        if (jsonObject.has("summary") && StringUtil.notEmpty(jsonObject.getString("summary"))) {
            if (jsonObject.has("summary"))
                model.setContent(jsonObject.getString("summary"));
        }
        return model;
    }

}
