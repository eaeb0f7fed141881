/*
 * Builds the chat-list row for an outgoing text message. getInstance creates a renderer, and
 * getLayout inflates chat_item_to_msg or reuses a recycled row through the ChatViewHolder in its
 * tag. For msgType SEND_MSG it runs early-return checks on the held views. It then caps the bubble
 * width, turns smileys into spans, sets link handling and registers the avatar listener.
 */
package com.dorravex.OAConnect.adapter.chat.layout.send;

import android.content.Context;
import android.os.Handler;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorravex.OAConnect.adapter.chat.BaseChatEnumType;
import com.dorravex.OAConnect.adapter.chat.BaseInterfaceMessage;
import com.dorravex.OAConnect.adapter.chat.layout.BaseMessage;
import com.dorravex.OAConnect.model.ChatViewHolder;
import com.dorravex.OAConnect.model.chat.BaseChatMessage;
import com.dorravex.OAConnect.util.ChatUtil;
import com.dorravex.OAConnect.util.SmileyParser;
import com.dorravex.OAConnect.util.Utils;
import com.solvotro.yangyiniu.R;

import java.util.Map;

public class SendTextMessage extends BaseMessage implements BaseInterfaceMessage {

	/**
	 * Keeps the constructor's context beside the inherited mContext; getLayout reads mContext.
	 */
	private Context context;

	private SendTextMessage(Context context, BaseChatEnumType mChatType, 
			Handler mHandler, Map<String, String> contacts) {
		super(context, mChatType, mHandler, contacts);
		this.context = context;
	}

	public static SendTextMessage getInstance(Context context,BaseChatEnumType mChatType,
			Handler mHandler, Map<String, String> contacts) {
		return new SendTextMessage(context, mChatType, mHandler, contacts);
	}

	@Override
	public View getLayout(View convertView, BaseChatMessage msginfo,int msgType) {
		ChatViewHolder holder;
		// Other message types return convertView as passed, which is null when no row was
		// recycled.
		if (msgType == BaseChatMessage.SEND_MSG) {
			if (convertView == null) {
				holder = new ChatViewHolder();
				convertView = View.inflate(mContext, R.layout.chat_item_to_msg, null);
				holder.avatar = (ImageView) convertView.findViewById(R.id.chat_avatar);
				holder.notifBar = (ProgressBar) convertView.findViewById(R.id.chat_notif_bar);
				holder.sendError = (TextView) convertView.findViewById(R.id.chat_send_error);
				holder.content = (TextView) convertView.findViewById(R.id.chat_content);
				convertView.setTag(holder);
			} else {
				holder = (ChatViewHolder) convertView.getTag();
			}

			// Each check returns the row unbound once Utils.isNull reports false for a held view;
			// binding continues only when it reports true for all four.
			if (!Utils.isNull(holder.avatar)) {
				return convertView;
			}
			if (!Utils.isNull(holder.notifBar)) {
				return convertView;
			}
			if (!Utils.isNull(holder.sendError)) {
				return convertView;
			}
			if (!Utils.isNull(holder.content)) {
				return convertView;
			}
			if (Utils.isNull(holder.content)) {
				// The cap applies only when 325dp exceeds the screen width. For example, if 325dp
				// converts to 975px on a 720px screen and 100dp to 300px, the maximum width
				// becomes 720 - 300 = 420px.
				if (Utils.dip2px(mContext, 325) > Utils.getScreenW(mContext))
					holder.content.setMaxWidth(Utils.getScreenW(mContext) - Utils.dip2px(mContext, 100));
			}
			if (Utils.isNull(holder.content)) {
				showNotifBar(holder, msginfo);
				// Smiley spans are built from the message content and then set as the text.
				CharSequence sa = SmileyParser.getInstance()
						.addSmileySpans3(msginfo.getmsg_content());
				holder.content.setText(sa);
				// setLinktfy is called after setText and receives the sender's JID, nickname and
				// head icon from the BaseMessage helpers.
				ChatUtil.setLinktfy(holder.content, getJID(msginfo),
						getNickName(msginfo), getHeadIcon(msginfo));
				avtarIntentType = 1;
			}

			// Registered outside the block, so it runs whenever the null checks are passed.
			regAvatarListener(msginfo,holder);

		}
		return convertView;
	}

}
