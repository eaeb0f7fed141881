/*
 * Builds or refreshes the list row for a received forwarded item, and fills it only when the view
 * type is 14. The message content is parsed as JSON by the parser held in jsonManager. The parsed
 * item model supplies a title, body text and image URL, which go into the cached ChatViewHolder.
 * Inherited BaseMessage helpers then show web info, the nickname and the avatar click. Any early
 * return leaves the row as it was inflated or last bound.
 */
package com.dorravex.OAConnect.adapter.chat.layout.receiver;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.data.json.MessageJsonParser;

import com.dorravex.OAConnect.adapter.chat.BaseChatEnumType;
import com.dorravex.OAConnect.adapter.chat.BaseInterfaceMessage;
import com.dorravex.OAConnect.adapter.chat.layout.BaseMessage;
import com.dorravex.OAConnect.data.MsgDataJsonEnum;
import com.dorravex.OAConnect.model.ChatViewHolder;
import com.dorravex.OAConnect.model.chat.BaseChatMessage;
import com.dorravex.OAConnect.model.chat.MsgDataJsonItemModel;
import com.dorravex.OAConnect.model.chat.MsgDataJsonModel;
import com.dorravex.OAConnect.util.Utils;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.yangyiniu.R;

import java.util.Map;

/**
 * 接收转发消息
 */
public class ReceiveForwardingMessage extends BaseMessage implements BaseInterfaceMessage {

    /**
     * Parser singleton fetched once in the constructor and reused for every bind of this instance.
     */
    private MessageJsonParser jsonManager;

    private ReceiveForwardingMessage(Context context, BaseChatEnumType receiverType, Handler handler, Map<String, String> receiverAvartar) {
        super(context, receiverType, handler, receiverAvartar);
        jsonManager = MessageJsonParser.getInstance();
    }

    /**
     * Creates a fresh instance on each call; the constructor is private, so this is the only way
     * to get one.
     */
    public static ReceiveForwardingMessage getInstance(Context context, BaseChatEnumType receiverType, Handler handler, Map<String, String> receiverAvartar) {
        return new ReceiveForwardingMessage(context, receiverType, handler, receiverAvartar);
    }

    @Override
    public View getLayout(View convertView, BaseChatMessage model, int type) {
        View view = convertView;
        // For any other type the method returns convertView unchanged, null included.
        if (14 == type) {
            ChatViewHolder viewHolder;
            // A null convertView means there is no recycled row. The layout is inflated and its
            // child views are cached in a holder stored as the view's tag, which the else branch
            // reads back on reuse.
            if (view == null) {
                viewHolder = new ChatViewHolder();
                view = View.inflate(mContext, R.layout.chat_item_from_forwarding, null);
                viewHolder.avatar = (ImageView) view.findViewById(R.id.chat_avatar);
                viewHolder.sendError = (TextView) view.findViewById(R.id.chatting_state_iv);
                viewHolder.notifBar = (ProgressBar) view.findViewById(R.id.chat_notif_bar);
                viewHolder.sendError = (TextView) view.findViewById(R.id.chat_send_error);
                viewHolder.chatting_location_title = (TextView) view.findViewById(R.id.txtTitle);
                viewHolder.img = (ImageView) view.findViewById(R.id.chat_image);
                viewHolder.content = (TextView) view.findViewById(R.id.txtContent);
                viewHolder.chatting_click_area = (LinearLayout) view.findViewById(R.id.chatting_click_area);
                viewHolder.nickname = view.findViewById(R.id.chat_friend_nickname);

                view.setTag(viewHolder);
            } else {
                viewHolder = (ChatViewHolder) view.getTag();
            }

            if (Utils.isNull(viewHolder.avatar) == false)
                return view;
            if (Utils.isNull(viewHolder.chatting_location_title) == false)
                return view;
            if (Utils.isNull(viewHolder.img) == false)
                return view;
            if (Utils.isNull(viewHolder.content) == false)
                return view;

            if (Utils.isNull(viewHolder.chatting_click_area) == false)
                return view;

            // A null result from parsing the message content, or a null item model below, ends
            // binding with the row left unfilled.
            MsgDataJsonModel msgDatamodel = jsonManager.parseMsgDataJson(model.getmsg_content());
            if (msgDatamodel == null) {
                return view;
            }
            // The cast requires the parsed data model to be a MsgDataJsonItemModel.
            MsgDataJsonItemModel dataModel = (MsgDataJsonItemModel) msgDatamodel.getDataModel();

            if (dataModel == null) {
                return view;
            }
            String title = dataModel.gettitle();

            // 推广
            if (msgDatamodel.getType().equals(MsgDataJsonEnum.push)) {
                viewHolder.content.setText(title);
            } else {
                viewHolder.chatting_location_title.setVisibility((TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE));
                viewHolder.chatting_location_title.setText(title);
                viewHolder.content.setText(dataModel.getContent());
            }
            // The image is requested at 52dp converted to pixels for both width and height.
            ImageLoader.loadImage(dataModel.getimgurl(), Utils.dip2px(mContext,52), Utils.dip2px(mContext,52), viewHolder.img);
            showWebInfo(viewHolder,msgDatamodel,model);
            // Set on the inherited field before regAvatarListener runs, with the same value the
            // picture and location receiver layouts use.
            avtarIntentType = 2;
            if (Utils.isNull(viewHolder.nickname)) {
                showNickName(viewHolder, model);
            }
            regAvatarListener(model, viewHolder);
        }
        return view;
    }
}
