/*
 * Listener told when a chat room is updated or deleted by name.
 */
package app.chat.callback;

import com.dorravex.OAConnect.model.ChatRoomModel;

public interface ChatRoomCallback {

	void onRoomUpdated(ChatRoomModel room);


	void delete(String roomName);
}
