/*
 * Renders a received video message for view type 8 as a thumbnail, a duration label, the sender's
 * nickname and a clickable avatar; any other type gets its view back unchanged. The message
 * content supplies the thumbnail URL, and the message property supplies the duration in seconds.
 * Every row shares one click handler, which the adapter passes in through the constructor.
 */
package com.dorravex.OAConnect.adapter.chat.layout.receiver;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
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

public class ReceiveVideoMessage extends BaseMessage implements BaseInterfaceMessage{

	/**
	 * The adapter's video click handler, set once in the constructor and attached to the thumbnail
	 * of every row this instance binds.
	 */
	private BaseChatAdapter.VideoClick mVideoClick;

    /**
     * Unlike the other receivers, this one has a public constructor and no getInstance factory,
     * and it takes the click handler as an extra argument.
     */
    public ReceiveVideoMessage(Context context, BaseChatEnumType chatChannel, Handler h, Map<String, String> options, BaseChatAdapter.VideoClick videoClick){
        super(context, chatChannel, h, options);
		mVideoClick = videoClick;
    }

    @Override
    public View getLayout(View convertView, BaseChatMessage msg, int type){
        if (8 == type){
            ChatViewHolder holder = null;
            if (convertView == null){
                holder = new ChatViewHolder();
                convertView = View.inflate(mContext, R.layout.chat_item_from_video, null);
                holder.videoPlayImg = (VideoPlayImage)convertView.findViewById(R.id.chat_from_video_image);
				holder.avatar = (ImageView)convertView.findViewById(R.id.chat_avatar);
				holder.nickname = (TextView) convertView.findViewById(R.id.chat_friend_nickname);
				holder.video_timer = (TextView) convertView.findViewById(R.id.chat_from_video_timer);
                convertView.setTag(holder);
            } else {
                holder = (ChatViewHolder) convertView.getTag();
            }
            // The message content is the thumbnail URL; a fixed query suffix with the values 160
            // and 280 is appended before it goes to the play image.
            String imageUrl = msg.getmsg_content();
            holder.videoPlayImg.setPlayBackImage(imageUrl+ "?imageView2/1/w/160/h/280");
			msg.getmsg_url();
			String msg_property = msg.getmsg_property();
			// The property is a seconds count shown as M:SS. For example "7" gives "0:07" and "75"
			// gives "1:15".
			if (StringUtil.notEmpty(msg_property)){
				try{
					int time = Integer.parseInt(msg_property);
					// The extra zero keeps the seconds two digits wide: 65 gives 65 / 60 = 1 and
					// 65 % 60 = 5, which is below 10, so the label shows "1:05".
					if (time % 60 < 10){
						holder.video_timer.setText(time / 60 + ":0" + time % 60);
					}else{
						holder.video_timer.setText(time / 60 + ":" + time % 60);
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}else{
				// An empty or null property shows "0:00".
				holder.video_timer.setText("0:00");
			}
			holder.videoPlayImg.setOnClickListener(mVideoClick);
			avtarIntentType = 2;
			if(Utils.isNull(holder.nickname))  {
				showNickName(holder,msg);
			}
			regAvatarListener(msg,holder);
        }
        return convertView;
    }

}
