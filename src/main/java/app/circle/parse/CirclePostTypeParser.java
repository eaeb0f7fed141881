/*
 * Reads the "postTypeList" array of a Gson object into circle_posttype entries, each built by
 * parsePostType, which copies id, name, isNative and url when present. A null input gives an empty
 * list.
 */
package app.circle.parse;

import com.dorravex.OAConnect.model.circle.circle_posttype;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class CirclePostTypeParser {
	static CirclePostTypeParser instance;

	public static CirclePostTypeParser getInstance() {
		if (instance == null)
			instance = new CirclePostTypeParser();
		return instance;
	}

	public <T> List<T> parsePostTypes(JsonObject jsonObject) throws Exception {
		List<T> array = null;
		try {
			// Only JSONException is caught. A missing "postTypeList" leaves elements null, and
			// size() throws out of the method, as does any non-object element.
			array = new ArrayList<T>();
			if (jsonObject == null) {
				return array;
			}
			JsonArray elements;
			elements = jsonObject.getAsJsonArray("postTypeList");
			for (int i = 0; i < elements.size(); i++) {
				T t = (T) new circle_posttype();
				t = (T) parsePostType(elements.get(i).getAsJsonObject());
				array.add(t);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return array;
	}

	// 解析每个分类
	public circle_posttype parsePostType(JsonElement jay) throws JSONException {
		// Absent keys leave the model's defaults in place, and isNative must be convertible to a
		// boolean.
		circle_posttype t = new circle_posttype();
		JsonObject jsonObject = jay.getAsJsonObject();
		if (jsonObject.has("id"))
			t.setPosttypeid(jsonObject.get("id").getAsString());
		if (jsonObject.has("name"))
			t.setPosttypename(jsonObject.get("name").getAsString());
		if (jsonObject.has("isNative"))
			t.setNative(jsonObject.get("isNative").getAsBoolean());
		if (jsonObject.has("url"))
			t.setUrl(jsonObject.get("url").getAsString());
		return t;
	}

}
