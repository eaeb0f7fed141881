/*
 * Callback that receives chat message lists and, separately, a completion signal.
 */
package app.chat.callback;

import com.dorravex.OAConnect.model.chat.ChatMessageList;

/**
 * 功能:聊天消息回调
 */
public interface ChatMessageCallback {

	void onMessage(ChatMessageList packet);

	void onComplete();
}
