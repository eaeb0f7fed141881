/*
 * Reports a private message as sent or failed, along with its id string.
 */
package app.chat.callback;

import com.dorravex.OAConnect.model.chat.BaseChatMessage;

public interface PrivateMessageCallback {

	void onMessageSent(String id, BaseChatMessage packet);

	void onMessageFailed(String id, BaseChatMessage packet);
}
