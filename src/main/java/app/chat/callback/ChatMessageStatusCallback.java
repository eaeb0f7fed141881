/*
 * Receipt callback that reports a chat message list as delivered or failed.
 */
package app.chat.callback;

import com.dorravex.OAConnect.model.chat.ChatMessageList;

/**
 * 功能: 接收消息回执
 */
public interface ChatMessageStatusCallback {

	void onSuccess(ChatMessageList packet);

	void onFailure(ChatMessageList packet);
}
