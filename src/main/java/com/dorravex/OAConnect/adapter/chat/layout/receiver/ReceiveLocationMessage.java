/*
 * Builds or refreshes the row for a received location when the view type is 12. It caches the
 * avatar, click area, location text and nickname views in a ChatViewHolder tag. It shows
 * msg_property as the location text and attaches a LocationClick built from the message. It
 * finishes with the inherited nickname and avatar helpers.
 */
package com.dorravex.OAConnect.adapter.chat.layout.receiver;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorravex.OAConnect.adapter.chat.BaseChatEnumType;
import com.dorravex.OAConnect.adapter.chat.BaseInterfaceMessage;
import com.dorravex.OAConnect.adapter.chat.layout.BaseMessage;
import com.dorravex.OAConnect.model.ChatViewHolder;
import com.dorravex.OAConnect.model.chat.BaseChatMessage;
import com.dorravex.OAConnect.util.Utils;
import com.solvotro.yangyiniu.R;

import java.util.Map;

/**
 * 接收位置消息
 */
public class ReceiveLocationMessage extends BaseMessage implements BaseInterfaceMessage {

    /**
     * Returns a new instance on each call; the constructor is private.
     */
    public static ReceiveLocationMessage getInstance(Context context, BaseChatEnumType receiverType, Handler handler, Map<String, String> receiverAvartar) {
        return new ReceiveLocationMessage(context, receiverType, handler, receiverAvartar);
    }

    private ReceiveLocationMessage(Context context, BaseChatEnumType receiverType, Handler handler, Map<String, String> receiverAvartar) {
        super(context, receiverType, handler, receiverAvartar);
    }

    @Override
    public View getLayout(View convertView, BaseChatMessage model, int type) {
        View view = convertView;
        // Any other type returns convertView unchanged, null included.
        if (12 == type) {
            ChatViewHolder viewHolder;
            // First use inflates the layout and stores the holder as the tag. A recycled view
            // reuses that holder instead of looking its children up again.
            if (view == null) {
                viewHolder = new ChatViewHolder();
                view = View.inflate(mContext, R.layout.chat_item_from_location, null);
                viewHolder.avatar = view.findViewById(R.id.chat_avatar);
                viewHolder.chatting_click_area = (LinearLayout) view.findViewById(R.id.chatting_click_area);
                viewHolder.chatting_location_info = (TextView) view.findViewById(R.id.chatting_location_info);
                viewHolder.nickname =  view.findViewById(R.id.chat_friend_nickname);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ChatViewHolder) view.getTag();
            }

            if (Utils.isNull(viewHolder.avatar) == false)
                return view;
            if (Utils.isNull(viewHolder.chatting_click_area) == false)
                return view;
            if (Utils.isNull(viewHolder.chatting_location_info) == false)
                return view;
            if (Utils.isNull(viewHolder.chatting_location_info) == false) {
                return view;
            }
            // The location text comes straight from msg_property, with no parsing.
            viewHolder.chatting_location_info.setText(model.getmsg_property());
            // The listener is set on each bind, so a click follows the message currently shown in
            // a recycled row.
            viewHolder.chatting_click_area.setOnClickListener(new LocationClick(model));
            if (Utils.isNull(viewHolder.chatting_click_area) == false)
                return view;
            // The inherited field is set before regAvatarListener runs, as in the other receiver
            // layouts.
            avtarIntentType = 2;
            if (Utils.isNull(viewHolder.nickname)) {
                showNickName(viewHolder, model);
            }
            regAvatarListener(model, viewHolder);
        }
        return view;
    }
}
