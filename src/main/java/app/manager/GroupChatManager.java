/*
 * Handles group chat room updates and a per-user setting for showing member names. Room fields are
 * written through ChatRoomDao, with each update method building ContentValues for the named
 * columns; the topic update also posts an event. The member-name switch is stored in
 * System_ConfigManager with the user id as name and settingKey as type. The last value read is
 * kept in a field of the singleton.
 */
package app.manager;

import android.content.ContentValues;
import android.text.TextUtils;

import app.chat.event.ChatEventPoster;
import app.data.dao.ChatRoomDao;

import com.dorravex.OAConnect.model.ChatRoomModel;
import com.dorravex.OAConnect.model.System_Config_Model;
import com.dorravex.System.System_ConfigManager;
import com.solvotro.base.util.LogUtils;

import java.util.List;

public class GroupChatManager extends BaseManager {
	private static GroupChatManager instance;
	/**
	 * Starts as true and then holds the last value read. It is shared by all users because the
	 * manager is a singleton.
	 */
	private boolean showMemberName = true;
	private String settingKey  = "isShowMemberName";

	private GroupChatManager() {
		super();
	}

	public static GroupChatManager getInstance() {
		if (instance == null) {
			instance = new GroupChatManager();
		}
		return instance;
	}

	/**
	 * Recomputes the pinyin for every stored room from its current topic. An exception is printed
	 * and skips the remaining rooms.
	 */
	public void refreshChatRoomTopics() {
		try {
			List<ChatRoomModel> models = ChatRoomDao.getInstance().getAllRooms();
			LogUtils.info("UpdateAllChatRoomTopicPY-siez:" + models.size());
			for (ChatRoomModel model : models) {
				ChatRoomDao.getInstance().updateRoomPinyin(model.getroom_roomid(), model.getroom_topic());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void updateChatRoomTopic(String roomId, String topic){
		// Both arguments must be non-empty; otherwise neither the DAO write nor the event happens.
		if (!TextUtils.isEmpty(roomId) && !TextUtils.isEmpty(topic)){
			ChatRoomDao.getInstance().updateHeadIco(roomId, topic);
			ChatEventPoster.postGroupRoomIconEvent(roomId, topic);
		}
	}

	public boolean updateRoomJoinConfirm(String roomId, String joinConfirm)
	{
		ContentValues values = new ContentValues();
		values.put("room_joinConfirm", joinConfirm);
		// Returns the DAO's update result, and no event is posted, unlike updateChatRoomTopic.
		return ChatRoomDao.getInstance().updateRoomValues(roomId, values);
	}

	public boolean isShowMemberName(String currentUserId) {
		System_Config_Model model =
				System_ConfigManager.getInstance().getModel(currentUserId, settingKey);
		// With no stored entry, the previous field value is returned. Example: after user A's
		// stored "false" is read, a call for user B with no entry returns false.
		if (model != null) {
			showMemberName = model.getSystem_Value().equals("true");
		}
		return showMemberName;
	}

	/**
	 * Only persists the switch; the field is updated on the next isShowMemberName call for that
	 * user.
	 */
	public void saveSystemSwitch(boolean boolValue, String currentUserId) {
		System_Config_Model model = new System_Config_Model();
		model.setSystem_Name(currentUserId);
		model.setSystem_Type(settingKey);
		if (boolValue) {
			model.setSystem_Value("true");
		} else {
			model.setSystem_Value("false");
		}
		System_ConfigManager.getInstance().save_System_Config(model);
	}

	public boolean updateRoomDescAndLabels(String roomId, String desc, String labels){
		ContentValues values = new ContentValues();
		values.put("room_desc", desc);
		values.put("grouplabels", labels);
		return ChatRoomDao.getInstance().updateRoomValues(roomId, values);
	}

	public boolean updateRoomAuthStatus(String roomId, String authStatus){
		ContentValues values = new ContentValues();
		values.put("room_authStatus", authStatus);
		return ChatRoomDao.getInstance().updateRoomValues(roomId, values);
	}

}
