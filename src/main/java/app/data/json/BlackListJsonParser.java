/*
 * Parses a Gson array of blocked-user objects into BlackListModel entries, copying each field only
 * when its key is present.
 */
package app.data.json;

import com.dorravex.OAConnect.model.BlackListModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class BlackListJsonParser {
	
	private static BlackListJsonParser instance;
	
	public static BlackListJsonParser getInstance() {
		if (instance == null) {
			instance = new BlackListJsonParser();
		}
		return instance;
	}
	
	/**
	 * The list is created before anything can fail, so the result is never null. A null root gives
	 * an empty list.
	 */
	public <T> List<T> parseBlackList(JsonArray root){
		List<T> results = null;
		try {
			results = new ArrayList<T>();
			
			if (root == null) {
				return results;
			}
			
			// An element that is not an object throws and stops the loop. Entries already added
			// are kept, and the rest are dropped.
			for (int i = 0; i < root.size(); i++) {
				JsonElement jsonElement = root.get(i);
				JsonObject blackObj = jsonElement.getAsJsonObject();
				BlackListModel blackListModel = new BlackListModel();
				
				if (blackObj.has("blackId")) {
					blackListModel.setBlacklist_archiveId(blackObj.get("blackId").getAsString());
				}
				if (blackObj.has("headIcon")) {
					blackListModel.setBlacklist_headico(blackObj.get("headIcon").getAsString());
				}
				if (blackObj.has("nickName")) {
					blackListModel.setBlacklist_nickName(blackObj.get("nickName").getAsString());
				}
				if (blackObj.has("jid")) {
					blackListModel.setBlacklist_jid(blackObj.get("jid").getAsString());
				}
				
				// The cast is unchecked, so T must be BlackListModel.
				results.add((T)blackListModel);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return results;
	}
	
}
