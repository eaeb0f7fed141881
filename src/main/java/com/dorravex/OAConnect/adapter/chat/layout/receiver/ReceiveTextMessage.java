/*
 * Renders a received plain text chat message for view type 2, with smiley spans, linkified
 * content, the sender's nickname and a clickable avatar, and returns any other type's view
 * unchanged.
 */
package com.dorravex.OAConnect.adapter.chat.layout.receiver;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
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

public class ReceiveTextMessage extends BaseMessage implements BaseInterfaceMessage{

    /**
     * Keeps the context given to the constructor; getLayout itself uses mContext from the base
     * class.
     */
    Context context;

    private ReceiveTextMessage(Context context, BaseChatEnumType chatChannel, Handler h, Map<String, String> options){
        super(context, chatChannel, h, options);
        this.context = context;
    }

    public static ReceiveTextMessage getInstance(Context context, BaseChatEnumType chatChannel, Handler h, Map<String, String> options){
        return new ReceiveTextMessage(context, chatChannel, h, options);
    }
    @Override
    public View getLayout(View convertView, BaseChatMessage msg, int type){
        if (2 == type){
            ChatViewHolder holder = null;
            // A null convertView means a new row is inflated; its holder is stored as the tag for
            // later reuse.
            if (convertView == null){
                holder = new ChatViewHolder();
                convertView = View.inflate(mContext, R.layout.chat_item_from_msg, null);
                holder.avatar = (ImageView) convertView.findViewById(R.id.chat_avatar);
                holder.content = (TextView) convertView.findViewById(R.id.chat_content);
                holder.nickname = (TextView) convertView.findViewById(R.id.chat_friend_nickname);
                convertView.setTag(holder);
            } else {
                holder = (ChatViewHolder) convertView.getTag();
            }
            // Smiley spans are added before linkifying, so ChatUtil.setLinktfy works on the text
            // view that already holds them, using the sender's JID, nickname and head icon taken
            // from the message.
            holder.content.setText(SmileyParser.getInstance().addSmileySpans3(msg.getmsg_content()));
            ChatUtil.setLinktfy(holder.content, getJID(msg), getNickName(msg), getHeadIcon(msg));

            // This shared base-class field is set on every bind, before the nickname and avatar
            // helpers are called for this message.
            avtarIntentType = 2;
            if(Utils.isNull(holder.nickname))  {
                showNickName(holder,msg);
            }
            regAvatarListener(msg,holder);
        }
        return convertView;
    }

}
