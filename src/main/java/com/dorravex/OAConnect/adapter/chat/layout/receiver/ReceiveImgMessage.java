/*
 * Builds or refreshes the row for a received picture when the view type is 4. It chooses an image
 * URL from the message and loads it at the size given by the inherited imageViewFitSize. It then
 * attaches an ImageClick handler and runs the shared nickname and avatar helpers.
 */
package com.dorravex.OAConnect.adapter.chat.layout.receiver;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorravex.OAConnect.adapter.chat.BaseChatEnumType;
import com.dorravex.OAConnect.adapter.chat.BaseInterfaceMessage;
import com.dorravex.OAConnect.adapter.chat.layout.BaseMessage;
import com.dorravex.OAConnect.adapter.chat.layout.ImageClick;
import com.dorravex.OAConnect.model.ChatViewHolder;
import com.dorravex.OAConnect.model.chat.BaseChatMessage;
import com.dorravex.OAConnect.util.Utils;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.yangyiniu.R;

import java.util.Map;

/**
 * 接收图片消息
 */
public class ReceiveImgMessage extends BaseMessage implements BaseInterfaceMessage {


    /**
     * Returns a new instance on each call; the constructor is private.
     */
    public static ReceiveImgMessage getInstance(Context context, BaseChatEnumType receiverType, Handler handler, Map<String, String> receiverAvartar) {
        return new ReceiveImgMessage(context, receiverType, handler, receiverAvartar);
    }

    private ReceiveImgMessage(Context context, BaseChatEnumType receiverType, Handler handler, Map<String, String> receiverAvartar) {
        super(context, receiverType, handler, receiverAvartar);
    }

    @Override
    public View getLayout(View convertView, BaseChatMessage model, int type) {
        View view = convertView;
        // Any other type returns convertView unchanged, null included.
        if (4 == type) {
            ChatViewHolder viewHolder;
            if (null == view) {
                viewHolder = new ChatViewHolder();
                view = View.inflate(mContext, R.layout.chat_item_from_picture, null);
                viewHolder.img = view.findViewById(R.id.chat_image);
                viewHolder.avatar = view.findViewById(R.id.chat_avatar);
                viewHolder.nickname =  view.findViewById(R.id.chat_friend_nickname);
                // The holder is stored under a keyed tag rather than the plain tag, so the getTag
                // call on reuse must pass the same resource id as its key.
                view.setTag(com.umeng.R.string.app_name, viewHolder);
            } else {
                viewHolder = (ChatViewHolder) view.getTag(com.umeng.R.string.app_name);
            }
            // If either the image view or the avatar view is missing, the row is returned unbound.
            if (viewHolder.img == null || viewHolder.avatar == null) return view;
            String msg_property = model.getmsg_property();
            String msg_url = model.getmsg_url();
            String imgUrl = msg_url;
            // A non-empty msg_property takes priority for display. With property "a" and url "b",
            // the row loads "a", while the click handler below still receives "b".
            if (TextUtils.isEmpty(msg_property) == false) {
                imgUrl = msg_property;
            }
            ImageLoader.loadFitImage(imgUrl, imageViewFitSize(viewHolder.img, model));

            // The listener is replaced on every bind, so a recycled row takes the click target of
            // the message it now shows.
            viewHolder.img.setOnClickListener(new ImageClick(msg_url, model, mContext, this.chatTalkType));
            avtarIntentType = 2;
            if (Utils.isNull(viewHolder.nickname)) {
                showNickName(viewHolder, model);
            }
            regAvatarListener(model, viewHolder);
        }
        return view;
    }
}
