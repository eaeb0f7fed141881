/*
 * Parses an array of member objects into ChatRoomMemberModel entries, tags each with a room id,
 * and adds the full-spell pinyin of each member's real name.
 */
package app.data.json;

import com.dorravex.OAConnect.model.ChatRoomMemberModel;
import com.dorravex.OAConnect.util.StringUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomMemberJsonParser {
	private static ChatRoomMemberJsonParser instance;
	/**
	 * This field is not read in this class.
	 */
	String tag = "ChatRoomMemberJsonManager";

	public static ChatRoomMemberJsonParser getInstance() {
		if (instance == null) {
			instance = new ChatRoomMemberJsonParser();
		}
		return instance;
	}



	/**
	 * A non-empty room_class becomes each member's room id, and an empty one leaves it unset. An
	 * exception, such as a null room_class with a non-empty array, is caught and keeps the members
	 * added so far.
	 */
	public <T> List<T> parseChatRoomMembers(JsonArray root,String room_class) {

		List<T> models = null;

		try {

			models = new ArrayList<T>();

			if (root == null) {
				return models;
			}

			for (int i = 0; i < root.size(); i++) {

				// The direct cast throws ClassCastException for a non-object element, which ends
				// parsing through the catch.
				JsonObject jsonObject = (JsonObject) root.get(i);

				ChatRoomMemberModel model = new ChatRoomMemberModel();

				if(!room_class.equals("")){
					model.setmember_roomid(room_class);
				}
				if (jsonObject.has("jid")){
					model.setmember_JID(jsonObject.get("jid").getAsString());
				}
				if (jsonObject.has("realName")){
					model.setmember_name(jsonObject.get("realName").getAsString());
				}
				if (jsonObject.has("headIcon")){
					model.setmember_headico(jsonObject.get("headIcon").getAsString());
				}
				if (jsonObject.has("remarkName")){
					model.setmember_remarkName(jsonObject.get("remarkName").getAsString());
				}
				if (jsonObject.has("nickName")){
					model.setmember_nickName(jsonObject.get("nickName").getAsString());
				}
				// This runs for every member, including those without "realName", so the result
				// for an unset name depends on StringUtil.getPinYin.
				model.setMember_fullSpell(StringUtil.getPinYin(model.getmember_name()));
				models.add((T) model);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return models;
	}

	
}
