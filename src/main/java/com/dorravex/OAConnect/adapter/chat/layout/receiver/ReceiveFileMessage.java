/*
 * Shows received file messages. getLayout builds or reuses a row, parses the message content as
 * JSON and fills a title, a description and a thumbnail with rounded corners. It then hands the
 * row to fileIntent and registers the avatar listener. Unparsable content or a missing data model
 * leaves the row unbound.
 */
package com.dorravex.OAConnect.adapter.chat.layout.receiver;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.data.json.MessageJsonParser;

import com.dorravex.OAConnect.adapter.chat.BaseChatEnumType;
import com.dorravex.OAConnect.adapter.chat.BaseInterfaceMessage;
import com.dorravex.OAConnect.adapter.chat.layout.BaseMessage;
import com.dorravex.OAConnect.model.ChatViewHolder;
import com.dorravex.OAConnect.model.chat.BaseChatMessage;
import com.dorravex.OAConnect.model.chat.MsgDataJsonItemModel;
import com.dorravex.OAConnect.model.chat.MsgDataJsonModel;
import com.dorravex.OAConnect.util.Utils;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.yangyiniu.R;

import java.util.Map;

/**
 *@类说明：接收文件消息
 */
public class ReceiveFileMessage extends BaseMessage implements BaseInterfaceMessage{

    /**
     * One parser instance, shared by all file rows.
     */
    private MessageJsonParser jsonManager = MessageJsonParser.getInstance();

    private ReceiveFileMessage(Context context, BaseChatEnumType chatTalkType, Handler chatHandle, Map<String, String> map){
        super(context, chatTalkType, chatHandle,map);
    }

    /**
     * Each call builds a new instance.
     */
    public static ReceiveFileMessage getInstance(Context context, BaseChatEnumType chatTalkType, Handler chatHandle, Map<String, String> map){
        return new ReceiveFileMessage(context, chatTalkType, chatHandle,map);
    }

    /**
     * Only RECEIVER_FILE is handled; any other type returns convertView unchanged.
     */
    @Override
    public View getLayout(View convertView, final BaseChatMessage chatMsg, int messageType) {
        switch (messageType) {
            case BaseChatMessage.RECEIVER_FILE:
                final ChatViewHolder holder;
                // The row is inflated once and its views are cached in a holder stored as the tag.
                if (convertView == null) {
                    holder = new ChatViewHolder();
                    convertView = View.inflate(mContext,
                            R.layout.chat_item_from_file, null);
                    holder.avatar = (ImageView) convertView.findViewById(R.id.chat_avatar);
                    holder.nickname=(TextView) convertView.findViewById(R.id.chat_friend_nickname);
                    holder.chatting_location_title = (TextView) convertView
                            .findViewById(R.id.txtTitle);
                    holder.img = (ImageView) convertView.findViewById(R.id.chat_image);
                    holder.content = (TextView) convertView.findViewById(R.id.txtContent);
                    holder.chatting_click_area=(LinearLayout)convertView.findViewById(R.id.cha_img_linear);
                    convertView.setTag(holder);
                } else {
                    holder = (ChatViewHolder) convertView.getTag();
                }

                // When Utils.isNull reports any of these views as not null, the row is returned
                // without binding.
                if (!Utils.isNull(holder.avatar)) {
                    break;
                } else if (!Utils.isNull(holder.img)) {
                    break;
                } else if (!Utils.isNull(holder.content)) {
                    break;
                } else if (!Utils.isNull(holder.chatting_click_area)) {
                    break;
                }

                // Clears a background a reused row may still carry before the new thumbnail loads.
                holder.img.setBackgroundDrawable(null);

                MsgDataJsonModel json = jsonManager.parseMsgDataJson(chatMsg.getmsg_content());

                // Without parsed JSON or a data model, the title, text and click setup are all
                // skipped.
                if (json == null) {
                    break;
                }

                MsgDataJsonItemModel jsonItem = (MsgDataJsonItemModel) json.getDataModel();

                if (jsonItem == null) {
                    break;
                }

                holder.chatting_location_title.setText(jsonItem.gettitle());
                holder.content.setText(jsonItem.getcontent());
                // The width and height are both 52dp, turned into pixels for this device.
                ImageLoader.loadWithRadius(jsonItem.getimgurl(),Utils.dip2px(mContext,52.0F), Utils.dip2px(mContext,52.0F), holder.img);

                avtarIntentType = 2;
                // fileIntent gets the holder after its text and image are bound.
                fileIntent(holder, chatMsg);
                //显示名字
                if (Utils.isNull(holder.nickname)) {
                    showNickName(holder, chatMsg);
                }
                regAvatarListener(chatMsg, holder);
        }
        return convertView;
    }
}
