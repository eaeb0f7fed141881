/*
 * Maps chat-room JSON into ChatRoomModel objects, either as a list from an array or as one room
 * merged into a given or new model. Both paths copy fields only when their keys are present,
 * derive the topic's pinyin via StringUtil, and set room_state to "0". The list parser saves each
 * room's "undisturb" flag through MessageNotifyConfig rather than on the model, while
 * parseChatRoom stores it on the model. create returns a new parser on each call.
 */
package app.data.json;

import android.content.Context;

import app.manager.MessageNotifyConfig;

import com.dorravex.OAConnect.model.ChatRoomModel;
import com.dorravex.OAConnect.ui.GlobalApplication;
import com.dorravex.OAConnect.util.StringUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomJsonParser {
	
	/**
	 * This is set from the global context and is not read by the methods here.
	 */
	Context context;
	
	public ChatRoomJsonParser() {
		this.context = GlobalApplication.globalContext;
	}
	
	public static ChatRoomJsonParser create() {
		return new ChatRoomJsonParser();
	}
	
	/**
	 * A null or empty array gives an empty list. An exception stops the loop, keeping the rooms
	 * already added and dropping the rest.
	 */
	public <T> List<T> parseChatRooms(JsonArray root) {
		List<T> models = null;
		
		try {
			models = new ArrayList<T>();
			
			if (root == null || root.size() == 0) {
				return models;
			}
			
			for (int i = 0; i < root.size(); i++) {
				JsonElement element = root.get(i);
				JsonObject room = element.getAsJsonObject();
				ChatRoomModel model = new ChatRoomModel();
				
				if (room.has("roomId")) {
					model.setroom_roomid(room.get("roomId").getAsString());
				}
				if (room.has("topic")) {
					model.setroom_topic(room.get("topic").getAsString());
					// The pinyin is recomputed whenever the topic is set, so the two fields match.
					model.setroom_pingyin(StringUtil.getPinYin(model.getroom_topic()));
				}
				if (room.has("hostJID")) {
					model.setroom_createuser(room.get("hostJID").getAsString());
				}
				if (room.has("roomIcon")) {
					model.setroom_headico(room.get("roomIcon").getAsString());
				}
				if (room.has("dimension")) {
					model.setRoom_qcode_url(room.get("dimension").getAsString());
				}
				if (room.has("undisturb")) {
					boolean unDisturb = room.get("undisturb").getAsBoolean();
					int config;
					// true is saved as "1" and false as "0", keyed by the room id read above. The
					// key therefore relies on "roomId" appearing in the same object.
					if (unDisturb) {
						config = 1;
					} else {
						config = 0;
					}
					MessageNotifyConfig.saveNewGroupChatConfig(model.getroom_roomid(), config + "");
				}
				if (room.has("authStatus")) {
					model.setRoom_authStatus(room.get("authStatus").getAsString());
				}
				if (room.has("authType")) {
					model.setRoom_authType(room.get("authType").getAsString());
				}
				if (room.has("descUpdateTime")) {
					model.setRoom_descUpdateTime(room.get("descUpdateTime").getAsString());
				}
				if (room.has("description")) {
					model.setRoom_desc(room.get("description").getAsString());
				}
				if (room.has("description")) {
					model.setRoom_desc(room.get("description").getAsString());
				}
				if(room.has("groupLabels")){
					model.setGroupLabels(room.get("groupLabels").getAsString());
				}

				// Every room parsed here gets state "0", whatever it held before.
				model.room_state = "0";
				models.add((T) model);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return models;
	}
	
	/**
	 * Fills the passed model in place and returns it. Absent keys leave existing values untouched,
	 * so a partial object updates only the fields it carries. A null model is replaced by a new
	 * one.
	 */
	public ChatRoomModel parseChatRoom(JsonObject root, ChatRoomModel model) {
		if (model == null) {
			model = new ChatRoomModel();
		}
		
		if (root.has("roomId")) {
			model.setroom_roomid(root.get("roomId").getAsString());
		}
		if (root.has("topic")) {
			model.setroom_topic(root.get("topic").getAsString());
			model.setroom_pingyin(StringUtil.getPinYin(model.getroom_topic()));
		}
		if (root.has("hostJID")) {
			model.setroom_createuser(root.get("hostJID").getAsString());
		}
		if (root.has("roomIcon")) {
			model.setroom_headico(root.get("roomIcon").getAsString());
		}
		if (root.has("dimension")) {
			model.setRoom_qcode_url(root.get("dimension").getAsString());
		}
		if (root.has("authStatus")) {
			model.setRoom_authStatus(root.get("authStatus").getAsString());
		}
		if (root.has("authType")) {
			model.setRoom_authType(root.get("authType").getAsString());
		}
		if (root.has("descUpdateTime")) {
			model.setRoom_descUpdateTime(root.get("descUpdateTime").getAsString());
		}
		if (root.has("description")) {
			model.setRoom_desc(root.get("description").getAsString());
		}
		if (root.has("joinConfirm")) {
			model.setRoom_joinConfirm(root.get("joinConfirm").getAsString());
		}
		if (root.has("undisturb")) {
			model.setRoom_undisturb(root.get("undisturb").getAsBoolean());
		}
		if(root.has("groupLabels")){
			model.setGroupLabels(root.get("groupLabels").getAsString());
		}

		// This overwrites room_state even on a model passed in by the caller.
		model.room_state = "0";
		
		return model;
	}
	
}
