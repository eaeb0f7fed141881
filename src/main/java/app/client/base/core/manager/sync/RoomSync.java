/*
 * Parses a JSON array of chat rooms with ChatRoomJsonParser and applies it to ChatRoomDao.
 * addRooms passes the rooms to markRoomsHidden and removeRooms passes them to insertRooms. Both
 * print the stack trace and return false if parsing or storing throws. The login config is read in
 * the constructor when the shared instance is first created.
 */
package app.client.base.core.manager.sync;

import app.data.dao.ChatRoomDao;
import app.data.dao.LoginConfigDal;
import app.data.json.ChatRoomJsonParser;

import com.dorravex.OAConnect.model.LoginConfig;
import com.google.gson.JsonArray;

import java.util.List;

public class RoomSync {
	static RoomSync instance;
	public LoginConfig loginConfig;
	public static RoomSync getInstance(){
		if (instance == null) {
			instance = new RoomSync();
		}
		return instance;
	}
	
	public RoomSync() {
		 loginConfig = LoginConfigDal.loadLoginConfig();
	}
	
	public boolean addRooms(JsonArray arr){
		try {
			List rooms = ChatRoomJsonParser.create().parseChatRooms(arr);
			ChatRoomDao.getInstance().markRoomsHidden(rooms);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	
	public boolean removeRooms(JsonArray arr){
		try {
			List rooms = ChatRoomJsonParser.create().parseChatRooms(arr);
			ChatRoomDao.getInstance().insertRooms(rooms);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
}
