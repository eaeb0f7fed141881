/*
 * Builds a list of RoomfileManager_Model from an array of file objects, tagging every file with
 * the room id taken from the enclosing root object.
 */
package app.data.json;

import android.content.Context;

import app.data.dao.LoginConfigDal;

import com.dorravex.OAConnect.model.LoginConfig;
import com.dorravex.OAConnect.model.RoomfileManager_Model;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class RoomFileJsonParser {
	
	LoginConfig loginConfig;
	
	Context context;
	
	public RoomFileJsonParser(Context context) {
		this.context = context;
		// The login config is loaded once at construction and is not read by parseRoomFiles.
		loginConfig = LoginConfigDal.loadLoginConfig();
	}
	
	/**
	 * Each element needs all eleven keys and the root needs "roomId". A missing key throws
	 * NullPointerException, which is not caught, so no partial list is returned.
	 */
	public <T> List<T> parseRoomFiles(JsonObject root, JsonArray array) {
		
		List<T> models = new ArrayList<T>();
		
		for (int i = 0; i < array.size(); i++) {
			JsonObject data = array.get(i).getAsJsonObject();
			RoomfileManager_Model model = new RoomfileManager_Model();
			
			// The same root id is read again for every element.
			model.setfile_roomID(root.get("roomId").getAsString());
			model.setfile_Name(data.get("fileName").getAsString());
			model.setfile_URL(data.get("filePath").getAsString());
			model.setfile_Extension(data.get("fileType").getAsString());
			model.setfile_Size(data.get("fileSize").getAsString());
			model.setfile_IcoPath(data.get("smallIcon").getAsString());
			model.setfile_Date(data.get("fileCreateDate").getAsString());
			model.setfile_Author(data.get("userName").getAsString());
			model.setfile_GUID(data.get("fileCode").getAsString());
			model.setfile_Jid(data.get("jid").getAsString());
			model.setfile_IsOwn(data.get("isOwn").getAsString());
			
			models.add((T) model);
		}
		
		return models;
	}
	
}
