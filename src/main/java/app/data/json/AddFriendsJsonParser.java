/*
 * Converts a Gson array of friend-request objects into dbn_AddFriends_Model instances through one
 * lazily created shared parser. parseAddFriendsList walks the array and hands each element to
 * parseAddFriend, which copies named string fields into a fresh model.
 */
package app.data.json;

import com.dorravex.OAConnect.model.dbn_AddFriends_Model;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class AddFriendsJsonParser {

	private static AddFriendsJsonParser instance;

	/**
	 * Creates the instance on the first call; later calls return the same object.
	 */
	public static AddFriendsJsonParser getInstance() {
		if (instance == null) {
			instance = new AddFriendsJsonParser();
		}
		return instance;
	}

	public <T> List<T> parseAddFriendsList(JsonArray arr) {
		List<T> result = new ArrayList<T>();
		for (int i = 0; i < arr.size(); i++) {
			JsonElement element = arr.get(i);
			try {
				// The cast is unchecked, so callers must ask for a list of dbn_AddFriends_Model.
				// Only JSONException is caught, and a missing required key makes
				// get(...).getAsString() throw NullPointerException, which escapes and ends the
				// whole parse.
				result.add((T) parseAddFriend(element));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	private dbn_AddFriends_Model parseAddFriend(JsonElement element) throws JSONException
	{
		dbn_AddFriends_Model model = new dbn_AddFriends_Model();
		JsonObject obj = element.getAsJsonObject();
		model.setaddfriends_archiveId(obj.get("toArchiveId").getAsString());
		model.setaddfriends_nickname(obj.get("nickName").getAsString());
		model.setaddfriends_heard_icon(obj.get("headIcon").getAsString());
		// This is the only optional key; every other key read here must be present on each
		// element.
		if (obj.has("addfriends_main_url")) {
			model.setaddfriends_main_url(obj.get("addfriends_main_url").getAsString());
		}
		model.setaddfriends_verifymessage(obj.get("verifyMessage").getAsString());
		model.setaddfriends_state(obj.get("verifyStatus").getAsString());
		model.setaddfriends_fromArchiveId(obj.get("fromArchiveId").getAsString());
		model.setaddfriends_verifyid(obj.get("verifyId").getAsString());
		return model;
	}
}
