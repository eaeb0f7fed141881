/*
 * Builds the tip row for view type 19 and, for group-description updates, opens the group
 * introduction screen when tapped. Invite messages show their content in the long justified text
 * view. All other messages use the short view: a group_desc_update gets its tail colored and a
 * click listener, and anything else has its listener cleared. The click path looks the room up in
 * the local ChatRoomDao store and passes its stored details to GroupIntroductionActivity as
 * extras.
 */
package com.dorravex.OAConnect.adapter.chat.layout.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.data.dao.ChatRoomDao;
import app.data.dao.LoginConfigDal;

import com.dorravex.OAConnect.adapter.chat.BaseChatEnumType;
import com.dorravex.OAConnect.adapter.chat.BaseInterfaceMessage;
import com.dorravex.OAConnect.adapter.chat.layout.BaseMessage;
import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageTypeEnum;
import com.dorravex.OAConnect.model.ChatRoomModel;
import com.dorravex.OAConnect.model.ChatViewHolder;
import com.dorravex.OAConnect.model.chat.BaseChatMessage;
import com.dorravex.OAConnect.model.chat.ChatRoomMessage;
import com.dorravex.OAConnect.ui.group.GroupIntroductionActivity;
import com.dorravex.OAConnect.view.textview.JustifyTextView;
import com.solvotro.yangyiniu.R;

import java.util.Map;

/**
 * 接收提醒消息
 */
public class ReceiveNotifytMessage extends BaseMessage implements BaseInterfaceMessage {


    /**
     * Returns a new instance on each call; the constructor is private.
     */
    public static ReceiveNotifytMessage getInstance(Context context, BaseChatEnumType receiverType, Handler handler, Map<String, String> receiverAvartar) {
        return new ReceiveNotifytMessage(context, receiverType, handler, receiverAvartar);
    }

    private ReceiveNotifytMessage(Context context, BaseChatEnumType receiverType, Handler handler, Map<String, String> receiverAvartar) {
        super(context, receiverType, handler, receiverAvartar);
    }


    /**
     * Returns without navigating when the message's room id has no stored ChatRoomModel.
     */
    private void intentToGroupIntroductionPage(ChatRoomMessage msg) {

        ChatRoomDao chatGroupChatDB = ChatRoomDao.getInstance();
        ChatRoomModel mChatRoom = chatGroupChatDB.findByKey(msg.getmsg_roomid());
        if (mChatRoom == null) return;

        Intent intent = new Intent(mContext, GroupIntroductionActivity.class);
        // isHost is true only when the room creator equals the JID in the saved login config.
        intent.putExtra("isHost", mChatRoom.getroom_createuser().equals(LoginConfigDal.loadLoginConfig().getJID()));
        intent.putExtra("chatRoomID", msg.getmsg_roomid());

        String chatroom_introduction = mChatRoom.getRoom_desc();
        String chatroom_introduction_updatetime = mChatRoom.getRoom_descUpdateTime();
        String chatroom_hostjid = mChatRoom.getroom_createuser();

        // These extras carry the stored description, its update time, the creator JID and the room
        // labels. They are read from the local record at tap time, not from the message.
        intent.putExtra("chatroom_introduction", chatroom_introduction);
        intent.putExtra("chatroom_introduction_updatetime", chatroom_introduction_updatetime);
        intent.putExtra("chatroom_hostjid", chatroom_hostjid);
        intent.putExtra("ChatRoom_Theme", mChatRoom.getGroupLabels());


        mContext.startActivity(intent);
    }

    @Override
    public View getLayout(View convertView, final BaseChatMessage model, int type) {
        View view = convertView;
        // Any other type returns convertView unchanged, null included.
        if (19 == type) {
            ChatViewHolder viewHolder;
            if (view == null) {
                viewHolder = new ChatViewHolder();
                view = View.inflate(mContext, R.layout.chat_item_tips, null);
                viewHolder.autoTv = (JustifyTextView) view.findViewById(R.id.txtNotify_long);
                viewHolder.txtTime = (TextView) view.findViewById(R.id.txtNotify_short);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ChatViewHolder) view.getTag();
            }
            // Message types are matched by comparing the type name to the string form of the enum
            // constant.
            if (model.getmsg_msgtype().getName().equals(NxinChatMessageTypeEnum.invite.toString())) {
                // Each branch sets the visibility of both views, because a recycled row may last
                // have shown the other one.
                viewHolder.autoTv.setVisibility(View.VISIBLE);
                viewHolder.txtTime.setVisibility(View.GONE);
                viewHolder.autoTv.setText(model.getmsg_content());
            } else {
                viewHolder.txtTime.setVisibility(View.VISIBLE);
                viewHolder.autoTv.setVisibility(View.GONE);
                if (model.getmsg_msgtype().getName().equals(NxinChatMessageTypeEnum.group_desc_update.toString())) {
                    String content = model.getmsg_content();
                    // The span set below runs from length minus 3 to length. For content of length
                    // 10 that is 7 to 10; content shorter than three characters makes the start
                    // negative, which setSpan rejects with an exception.
                    SpannableStringBuilder spannablestring = new SpannableStringBuilder(content);
                    // 末尾三个字符高亮
                    spannablestring.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.chat_group_desc_msg)), content.length() - 3, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    viewHolder.txtTime.setText(spannablestring);
                    viewHolder.txtTime.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The cast requires the message to be a ChatRoomMessage. It runs at
                            // tap time, so a message of another type fails only when clicked.
                            ChatRoomMessage msg = (ChatRoomMessage) model;
                            intentToGroupIntroductionPage(msg);
                        }
                    });
                } else {
                    viewHolder.txtTime.setText(model.getmsg_content());
                    // Clearing the listener stops a recycled row from carrying over a
                    // group-description click handler.
                    viewHolder.txtTime.setOnClickListener(null);
                }
            }

        }
        return view;
    }
}
