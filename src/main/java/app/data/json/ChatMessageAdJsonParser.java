/*
 * Builds ChatMessageListAdvertisementModel entries from an ad array, and each entry carries the
 * root's "IsShow" value as its state.
 */
package app.data.json;

import android.content.Context;

import com.dorravex.OAConnect.model.chat.ChatMessageListAdvertisementModel;
import com.dorravex.OAConnect.ui.GlobalApplication;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class ChatMessageAdJsonParser {
	private static ChatMessageAdJsonParser instance;

	/**
	 * This is taken from GlobalApplication.globalContext at construction and is not read by
	 * parseChatMessageAds.
	 */
	private final Context context;

	public ChatMessageAdJsonParser() {
		this.context = GlobalApplication.globalContext;
	}

	public static ChatMessageAdJsonParser getInstance() {
		if (instance == null) {
			instance = new ChatMessageAdJsonParser();
		}
		return instance;
	}

	/**
	 * Nothing is caught here. The root must have "IsShow" and each ad must have "img" and "link",
	 * otherwise a NullPointerException escapes.
	 */
	public <T> List<T> parseChatMessageAds(JsonObject root, JsonArray ads) {
		ChatMessageListAdvertisementModel model = new ChatMessageListAdvertisementModel();
		List<T> models = new ArrayList<T>();

		String state = root.get("IsShow").getAsString();
		model.setState(state);

		// The result always has at least one element. An empty ads array yields a single model
		// that holds only the state, so the flag is still delivered.
		if (ads.size() > 0) {
			for (int i = 0; i < ads.size(); i++) {
				JsonObject ad = ads.get(i).getAsJsonObject();
				ChatMessageListAdvertisementModel adModel = new ChatMessageListAdvertisementModel();

				adModel.setImageURL(ad.get("img").getAsString());
				adModel.setURL(ad.get("link").getAsString());
				adModel.setState(state);

				models.add((T) adModel);
			}
		} else {
			models.add((T) model);
		}

		return models;
	}

}
