/*
 * Builds the chat-list row for an outgoing location message. getInstance creates a renderer bound
 * to a context, chat type, handler and contacts map. getLayout then inflates a row or reuses a
 * recycled one, keeping its child views in a ChatViewHolder stored as the view tag. It binds only
 * for msgType 11: after a chain of Utils.isNull checks on the held views, it sets the location
 * text, the click listener, the progress bar and the avatar listener.
 */
package com.dorravex.OAConnect.adapter.chat.layout.send;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorravex.OAConnect.adapter.chat.BaseChatEnumType;
import com.dorravex.OAConnect.adapter.chat.BaseInterfaceMessage;
import com.dorravex.OAConnect.adapter.chat.layout.BaseMessage;
import com.dorravex.OAConnect.model.ChatViewHolder;
import com.dorravex.OAConnect.model.chat.BaseChatMessage;
import com.dorravex.OAConnect.util.Utils;
import com.solvotro.yangyiniu.R;

import java.util.Map;

public class SendLocationMessage extends BaseMessage implements BaseInterfaceMessage {

	/**
	 * Private, so instances come only from getInstance.
	 */
	private SendLocationMessage(Context mContext, BaseChatEnumType mChatType,
								Handler mHandler, Map<String, String> contacts) {
		super(mContext, mChatType, mHandler, contacts);
	}

	public static SendLocationMessage getInstance(Context mContext,
										 BaseChatEnumType mChatType, Handler mHandler, Map<String, String> contacts) {
		return new SendLocationMessage(mContext, mChatType, mHandler, contacts);
	}

	@Override
	public View getLayout(View convertView, BaseChatMessage baseChatMessage,
						  int msgType) {
		ChatViewHolder holder;
		// Any other msgType returns convertView untouched, so a null convertView comes back as
		// null.
		if (11 == msgType) {
			if (convertView == null) {
				holder = new ChatViewHolder();
				convertView = View.inflate(mContext, R.layout.chat_item_to_location, null);
				holder.avatar = (ImageView) convertView.findViewById(R.id.chat_avatar);
				holder.sendError = (TextView) convertView.findViewById(R.id.chatting_state_iv);
				holder.notifBar = (ProgressBar) convertView.findViewById(R.id.chat_notif_bar);
				holder.chatting_click_area = (LinearLayout) convertView.findViewById(R.id.chatting_click_area);
				holder.chatting_location_info = (TextView) convertView.findViewById(R.id.chatting_location_info);
				convertView.setTag(holder);
			} else {
				// The cast expects a recycled row's tag to be a ChatViewHolder.
				holder = (ChatViewHolder) convertView.getTag();
			}
			// Each check returns the row unbound as soon as Utils.isNull reports false for a held
			// view, so binding below is reached only when it reports true for all five.
			if (!Utils.isNull(holder.avatar)) {
				return convertView;
			}
			if (!Utils.isNull(holder.sendError)) {
				return convertView;
			}
			if (!Utils.isNull(holder.notifBar)) {
				return convertView;
			}
			if (!Utils.isNull(holder.chatting_click_area)) {
				return convertView;
			}
			if (!Utils.isNull(holder.chatting_location_info)) {
				return convertView;
			}

			// The location text comes from the message property, not its content.
			if (Utils.isNull(holder.chatting_location_info)) {
				holder.chatting_location_info.setText(baseChatMessage
						.getmsg_property());
			}
			// A new LocationClick carrying this message is attached on every bind, so a recycled
			// row does not keep the previous message's listener.
			holder.chatting_click_area.setOnClickListener(new LocationClick(baseChatMessage));
			showNotifBar(holder, baseChatMessage);
			// avtarIntentType is set to 1 before regAvatarListener, which is inherited from
			// BaseMessage, is called.
			avtarIntentType = 1;
			regAvatarListener(baseChatMessage, holder);
		}
		return convertView;
	}
}
