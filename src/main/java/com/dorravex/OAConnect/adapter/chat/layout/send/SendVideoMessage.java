/*
 * Builds the chat-list row for an outgoing video message. The constructor stores the given
 * VideoClick in a static field shared by all instances, and getLayout attaches it to each bound
 * row's thumbnail. For msgType 7, getLayout inflates or reuses the row through its ChatViewHolder
 * tag and returns early on the Utils.isNull checks. Past those checks it formats the duration,
 * loads a thumbnail derived from the video URL, shows send progress and registers the avatar
 * listener.
 */
package com.dorravex.OAConnect.adapter.chat.layout.send;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorravex.OAConnect.adapter.chat.BaseChatAdapter;
import com.dorravex.OAConnect.adapter.chat.BaseChatEnumType;
import com.dorravex.OAConnect.adapter.chat.BaseInterfaceMessage;
import com.dorravex.OAConnect.adapter.chat.layout.BaseMessage;
import com.dorravex.OAConnect.model.ChatViewHolder;
import com.dorravex.OAConnect.model.chat.BaseChatMessage;
import com.dorravex.OAConnect.util.StringUtil;
import com.dorravex.OAConnect.util.Utils;
import com.dorravex.OAConnect.view.video.view.VideoPlayImage;
import com.solvotro.yangyiniu.R;

import java.util.Map;

public class SendVideoMessage extends BaseMessage implements BaseInterfaceMessage {

	/**
	 * Static, so constructing another SendVideoMessage replaces the handler that every instance
	 * attaches from then on.
	 */
	private static BaseChatAdapter.VideoClick mVideoClick ;

	/**
	 * Unlike the other send renderers, this one is built directly through a public constructor
	 * that also takes the video click handler.
	 */
	public SendVideoMessage(Context mContext, BaseChatEnumType mChatType,
							Handler mHandler, Map<String, String> contacts, BaseChatAdapter.VideoClick videoClick) {
		super(mContext, mChatType, mHandler, contacts);
		SendVideoMessage.mVideoClick = videoClick;
	}

	@Override
	public View getLayout(View convertView,BaseChatMessage baseChatMessage, int msgType) {
		ChatViewHolder holder;
		// Any other type returns convertView unchanged.
		if(7 == msgType){
			if(convertView == null){
				holder = new ChatViewHolder();
				convertView = View.inflate(mContext, R.layout.chat_item_to_video,
						null);
				holder.chat_video_layout = (RelativeLayout)convertView.findViewById(R.id.chat_video_layout);
				holder.avatar = (ImageView)convertView.findViewById(R.id.chat_avatar);
				holder.notifBar = (ProgressBar)convertView.findViewById(R.id.chat_notif_bar);
				holder.sendError = (TextView)convertView.findViewById(R.id.chat_send_error);
				holder.videoPlayImg = (VideoPlayImage)convertView.findViewById(R.id.chat_to_video_image);
				holder.video_timer = (TextView)convertView.findViewById(R.id.chat_to_video_timer);
				convertView.setTag(holder);
			}else{
				holder = (ChatViewHolder)convertView.getTag();
			}
			// Each check returns the row unbound as soon as Utils.isNull reports false for a held
			// view; binding needs it to report true for all five.
			if(!Utils.isNull(holder.avatar)){
				return convertView;
			}
			if(!Utils.isNull(holder.notifBar)){
				return convertView;
			}
			if(!Utils.isNull(holder.sendError)){
				return convertView;
			}
			if(!Utils.isNull(holder.videoPlayImg)){
				return convertView;
			}
			if(!Utils.isNull(holder.video_timer)){
				return convertView;
			}
			// The message content holds the video URL, and the property holds the duration.
			String videoUrl = baseChatMessage.getmsg_content();
			String VideoTime = baseChatMessage.getmsg_property();
			// The property holds the length in seconds. "5" shows as "0:05" and "75" as "1:15". A
			// value that does not parse leaves the timer text from the row's earlier binding.
			if(StringUtil.notEmpty(VideoTime)) {
				try {
					int time = Integer.parseInt(VideoTime);
					if(time % 60 < 10) {
						holder.video_timer.setText(time / 60 + ":0" + time % 60);
					} else {
						holder.video_timer.setText(time / 60 + ":" + time % 60);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else {
				// When StringUtil.notEmpty rejects the property, the timer reads 0:00.
				holder.video_timer.setText("0:00");
			}
			// The thumbnail address is the video URL with a fixed suffix carrying width 160 and
			// height 280, appended as is.
			holder.videoPlayImg.setPlayBackImage(
					videoUrl+"?imageView2/1/w/160/h/280");
			// Every bind sets the shared static handler, so all video rows use the most recently
			// constructed instance's click handler.
			holder.videoPlayImg.setOnClickListener(mVideoClick);
			showNotifBar(holder, baseChatMessage);
			avtarIntentType = 1;

			regAvatarListener(baseChatMessage,holder);
		}
		return convertView;
	}

}
