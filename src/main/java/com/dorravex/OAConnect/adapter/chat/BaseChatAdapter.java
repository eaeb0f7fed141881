/*
 * Adapter base that turns a list of chat messages into rows for a ListView, for one-to-one, group
 * and public-account chats. getBaseView picks a per-type layout builder from the message type and
 * attaches long-press and video click listeners to the built row. The long-press listener opens a
 * pop-up menu helper. That helper calls back into the constructor's callback: a deletion swaps in
 * the new list and may insert a leading time row, and a favorite is forwarded to the Handler. The
 * list, head-icon map, chat type and the last clicked video message are shared by all these paths.
 */
package com.dorravex.OAConnect.adapter.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.data.dao.LoginConfigDal;
import app.data.json.MessageJsonParser;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorravex.OAConnect.adapter.AdapterPopMenuDialogUtil;
import com.dorravex.OAConnect.adapter.chat.layout.receiver.ReceiveAudioMessage;
import com.dorravex.OAConnect.adapter.chat.layout.receiver.ReceiveCardMessage;
import com.dorravex.OAConnect.adapter.chat.layout.receiver.ReceiveFileMessage;
import com.dorravex.OAConnect.adapter.chat.layout.receiver.ReceiveForwardingMessage;
import com.dorravex.OAConnect.adapter.chat.layout.receiver.ReceiveImgMessage;
import com.dorravex.OAConnect.adapter.chat.layout.receiver.ReceiveLocationMessage;
import com.dorravex.OAConnect.adapter.chat.layout.receiver.ReceiveNotifytMessage;
import com.dorravex.OAConnect.adapter.chat.layout.receiver.ReceiveSystemNoticeMessage;
import com.dorravex.OAConnect.adapter.chat.layout.receiver.ReceiveSystemPraisesMessage;
import com.dorravex.OAConnect.adapter.chat.layout.receiver.ReceiveSystemUpgradeMessage;
import com.dorravex.OAConnect.adapter.chat.layout.receiver.ReceiveTextMessage;
import com.dorravex.OAConnect.adapter.chat.layout.receiver.ReceiveVideoMessage;
import com.dorravex.OAConnect.adapter.chat.layout.send.SendAudioMessage;
import com.dorravex.OAConnect.adapter.chat.layout.send.SendCardMessage;
import com.dorravex.OAConnect.adapter.chat.layout.send.SendFileMessage;
import com.dorravex.OAConnect.adapter.chat.layout.send.SendForwardingMessage;
import com.dorravex.OAConnect.adapter.chat.layout.send.SendImgMessage;
import com.dorravex.OAConnect.adapter.chat.layout.send.SendLocationMessage;
import com.dorravex.OAConnect.adapter.chat.layout.send.SendTextMessage;
import com.dorravex.OAConnect.adapter.chat.layout.send.SendVideoMessage;
import com.dorravex.OAConnect.model.ChatViewHolder;
import com.dorravex.OAConnect.model.chat.BaseChatMessage;
import com.dorravex.OAConnect.model.chat.ChatMessage;
import com.dorravex.OAConnect.model.chat.ChatRoomMessage;
import com.dorravex.OAConnect.model.chat.PublicAccount_ChatMessage;
import com.dorravex.OAConnect.ui.BaseChatActivity;
import com.dorravex.OAConnect.ui.GlobalApplication;
import com.dorravex.OAConnect.ui.video.VideoPlayActivity;
import com.dorravex.OAConnect.util.DateUtil;
import com.dorravex.OAConnect.util.FileUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.Utils;
import com.dorravex.OAConnect.util.image.ImageShareUtils;
import com.solvotro.base.util.LogUtils;
import com.solvotro.base.util.NetworkState;
import com.solvotro.base.view.dialog.MaterialDialogUtil;
import com.solvotro.yangyiniu.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseChatAdapter extends BaseAdapter {
    /**
     * Static, so one animation is shared by every adapter instance; stopAudio stops and clears
     * whatever animation is stored here.
     */
    protected static AnimationDrawable animationDrawable;
    /**
     * Returned by getViewTypeCount. Android requires every getItemViewType value to be in
     * 0..TYPE_SIZE-1, so each message type constant must be below 28.
     */
    protected int TYPE_SIZE = 28;
    /**
     * Maps a user key to an avatar address and is passed to every layout builder; refreshHeadIcon
     * and changeList replace the whole map rather than merging into it.
     */
    protected Map<String, String> headIconMap = new HashMap<>();// 用户头像
    protected Context context;
    protected Handler mHandler;
    protected int avtarIntentType;// 头像
    /**
     * Borrowed from the application-wide player instead of being created here, so playback state
     * is shared with the rest of the app.
     */
    protected MediaPlayer mediaPlayer;
    protected MessageJsonParser jsonManager;
    /**
     * Rows are read straight from this list by position. It is replaced by changeList and by the
     * delete callback, so positions stored in listeners can go stale after either.
     */
    public List<BaseChatMessage> list;
    /**
     * Decides which message subclass a new time row uses, which extras go into image and video
     * intents, and which default menu a long press shows.
     */
    BaseChatEnumType chatTalkType = BaseChatEnumType.chat;
    /**
     * Written by VideoClick.onClick and read by toPlay, possibly later from the dialog callback.
     * Playback therefore uses the message from the most recent video click on any row.
     */
    BaseChatMessage tempMsg;
    AdapterPopMenuDialogUtil menuDailogDAL;
    private String tag = "BaseChatAdapter";

    /**
     * Sets only the chat type; context, handler, parser and menu helper stay null. getBaseView and
     * the long-press menu need those, so this form only suits code that never draws rows.
     */
    public BaseChatAdapter(BaseChatEnumType chatTalkType) {
        this.chatTalkType = chatTalkType;
    }

    public BaseChatAdapter(Context context, Handler mHandler, BaseChatEnumType chatTalkType) {
        this(context, mHandler, chatTalkType, new HashMap<>());
    }

    /**
     * The context must be a BaseChatActivity, because the delete callback casts it to call
     * decrementSendingCount.
     */
    public BaseChatAdapter(Context context, Handler mHandler, final BaseChatEnumType chatTalkType, Map<String, String> headIconMap) {
        this.chatTalkType = chatTalkType;
        this.context = context;
        this.mHandler = mHandler;
        this.headIconMap = headIconMap;
        jsonManager = MessageJsonParser.getInstance();
        // The field is always null at this point, so the shared application player is always
        // taken.
        if (mediaPlayer == null) {
            mediaPlayer = GlobalApplication.mediaPlayer;
        }
        menuDailogDAL = new AdapterPopMenuDialogUtil(this.context);
        // The menu helper reports user actions here with a type code: 0 after a message was
        // deleted and 1 when it should be added to favorites.
        menuDailogDAL.setCallBackListener(new AdapterPopMenuDialogUtil.ChatMenuCallback() {

            @Override
            public void CallBack(List<BaseChatMessage> msgList, BaseChatMessage msg, int type) {
                // Deletion: the helper passes back the already-shortened list, which replaces the
                // adapter's list before the row set is redrawn.
                if (type == 0) {
                    ((BaseChatActivity) BaseChatAdapter.this.context).decrementSendingCount();
                    list = msgList;
                    BaseChatMessage timeRow = null;
                    if (list != null && list.size() > 0) {
                        // A deletion can remove the time row at the head. When the new first row
                        // is not a time row, one is rebuilt from the first message's datetime. An
                        // empty list gets no time row.
                        if (list.get(0).getType() != BaseChatMessage.NOTIFY_TIME) {
                            if (chatTalkType.equals(BaseChatEnumType.chat)) {
                                // The time row must be the same message subclass as the chat type.
                                // For any other chat type timeRow stays null and nothing is
                                // inserted.
                                timeRow = new ChatMessage();
                            } else if (chatTalkType.equals(BaseChatEnumType.groupchat)) {
                                timeRow = new ChatRoomMessage();
                            } else if (chatTalkType.equals(BaseChatEnumType.publicchat)) {
                                timeRow = new PublicAccount_ChatMessage();
                            }
                            if (null != timeRow) {
                                long date = list.get(0).getmsg_datetime();
                                timeRow.setmsg_datetime(date);
                                // Source "2" is written on every time row built here, and it is
                                // inserted at index 0 so it heads the list.
                                timeRow.setmsg_source("2");
                                list.add(0, timeRow);
                            }
                        }
                    }

                    // Redraw first, then tell the outside listener which message was removed. The
                    // listener is optional and skipped when unset.
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.deleteListener(msg);
                    }
                } else if (type == 1) {//收藏
                    // Favorite: a sent video whose content is still empty shows a failure toast.
                    // Any other message goes to the Handler as what=20001 with the message as obj.
                    if (msg.getType() == BaseChatMessage.SEND_VIDEO && TextUtils.isEmpty(msg.getmsg_content())) {
                        ToastUtil.showToastShort("收藏失败");
                    } else {
                        mHandler.obtainMessage(20001, msg).sendToTarget();
                    }
                }
            }

        });
    }

    /**
     * Static so it can be called without an adapter instance. Calling it twice is harmless because
     * the field is nulled after stopping.
     */
    public static void stopAudio() {
        if (null != animationDrawable) {
            animationDrawable.stop();
            animationDrawable = null;
        }
    }

    /**
     * A null or empty list is ignored entirely, and the old list and icon map stay in place.
     * Clearing the chat therefore needs another path.
     */
    public void changeList(List<BaseChatMessage> list, Map<String, String> headIconMap) {
        if (list != null && list.size() > 0) {
            this.list = list;
            this.headIconMap = headIconMap;
            notifyDataSetChanged();
        }
    }

    /**
     * 获取消息的位置
     */
    private int getChatListIndex(String msgId) {
        // Linear search by message id. If no id matches, the result is 0, the same as a match on
        // the first row. Assumes list is non-null and every message has a non-null id.
        int position = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getmsg_msgid().equals(msgId)) {
                position = i;
                break;
            }

        }
        return position;
    }

    /**
     * 标识是否已读
     */

    private void updateAdapterIsRead(BaseChatMessage messageObject, int idx) {
        // Only copies the read flag when the row at idx still has the same id. The index came from
        // an older getBaseView call, and a later list change could put a different message there.
        BaseChatMessage messageObjectTemp = list.get(idx);
        if (messageObjectTemp != null) {
            if (messageObjectTemp.getmsg_msgid().equals(
                    messageObject.getmsg_msgid())) {
                list.get(idx).setmsg_isRead(messageObject.getmsg_isRead());
            }
        }
    }

    /**
     * Returns an empty string when there is no list. With a list, the position must be in range or
     * get throws.
     */
    private String getItemMsgID(int position) {
        String messageID = "";
        if (list != null) {
            messageID = list.get(position).getmsg_msgid();
        }
        return messageID;
    }

    @Override
    public int getCount() {
        if (null == list) {
            return 0;
        } else {
            return list.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The message's own type constant doubles as the view type, so ListView only hands a recycled
     * view to a row of the same message type.
     */
    @Override
    public int getItemViewType(int position) {
        if (list != null) {
            return list.get(position).getType();
        } else {
            return 0;
        }

    }

    @Override
    public int getViewTypeCount() {
        return TYPE_SIZE;
    }

    /**
     * to_type selects the builder, and v is ListView's recycled view of that same type, or null.
     * Most builders come from getInstance. The two video types build a fresh builder each call so
     * that it carries its own VideoClick.
     */
    public View getBaseView(View v, BaseChatMessage chatMsg, int to_type, int position) {
        View view = v;
        switch (to_type) {
            // Unsupported messages reuse the time-notification layout and just show fixed text in
            // its time field.
            case BaseChatMessage.RECEIVER_ERROR: {// 不支持的消息
                ChatViewHolder holderUnsupported;
                if (v == null) {
                    holderUnsupported = new ChatViewHolder();
                    view = View.inflate(context, R.layout.chat_item_time_notify, null);
                    holderUnsupported.txtTime = (TextView) view.findViewById(R.id.txtTime);
                    view.setTag(holderUnsupported);
                } else {
                    holderUnsupported = (ChatViewHolder) v.getTag();
                }
                holderUnsupported.txtTime.setText("消息不支持");
            }
            break;
            case BaseChatMessage.SEND_MSG://发出的TXT
                view = SendTextMessage.getInstance(context, chatTalkType, mHandler, headIconMap).getLayout(v, chatMsg, to_type);
                ChatViewHolder holder = (ChatViewHolder) view.getTag();
                // The long-press listener is attached only when Utils.isNull reports true for the
                // holder's view. The same check repeats for every type below.
                if (Utils.isNull(holder.content)) {
                    holder.content.setOnLongClickListener(new ContentLongClick(chatMsg, position));
                }
                break;

            case BaseChatMessage.RECEIVER_MSG:// 收到的TXT
                view = ReceiveTextMessage.getInstance(context, chatTalkType, mHandler, headIconMap).getLayout(v, chatMsg, to_type);
                final ChatViewHolder holderReceiver = (ChatViewHolder) view.getTag();
                if (Utils.isNull(holderReceiver.content)) {
                    holderReceiver.content.setOnLongClickListener(new ContentLongClick(chatMsg, position));
                }
                break;
            case BaseChatMessage.SEND_IMG:// 发出的IMAGE
                view = SendImgMessage.getInstance(context, chatTalkType, mHandler, headIconMap).getLayout(v, chatMsg, to_type);
                // The image holders are fetched with keyed getTag calls, so the builders for these
                // two types must store them under those exact keys or the cast gets null.
                ChatViewHolder holderSenderImg = (ChatViewHolder) view.getTag(R.string.company);
                if (Utils.isNull(holderSenderImg.img)) {
                    holderSenderImg.img.setOnLongClickListener(new ContentLongClick(chatMsg, position));
                }
                break;
            case BaseChatMessage.RECEIVER_IMG:// 收到的IMAGE
                view = ReceiveImgMessage.getInstance(context, chatTalkType, mHandler, headIconMap).getLayout(v, chatMsg, to_type);
                final ChatViewHolder holderReceiverImg = (ChatViewHolder) view.getTag(com.umeng.R.string.app_name);
                if (Utils.isNull(holderReceiverImg.img)) {
                    holderReceiverImg.img.setOnLongClickListener(new ContentLongClick(chatMsg, position));
                }
                break;


            case BaseChatMessage.SEND_AUDIO:// 发出的AUDIO
                view = SendAudioMessage.getInstance(context, chatTalkType, mHandler, headIconMap).getLayout(v, chatMsg, to_type);
                ChatViewHolder holderSendAudio = (ChatViewHolder)
                        view.getTag();
                if (Utils.isNull(holderSendAudio.videoLinear)) {
                    holderSendAudio.videoLinear.setOnLongClickListener(new ContentLongClick(chatMsg, position));
                }
                break;

            case BaseChatMessage.RECEIVER_AUDIO:// 接收的AUDIO
                // Kept in a local because the read-state callback is registered on this builder
                // object as well as the row.
                ReceiveAudioMessage audioMessage = ReceiveAudioMessage.getInstance(context, chatTalkType, mHandler, headIconMap);
                view = audioMessage.getLayout(v, chatMsg, to_type);
                final ChatViewHolder holderreAudio = (ChatViewHolder) view.getTag();
                if (Utils.isNull(holderreAudio.videoLinear)) {
                    holderreAudio.videoLinear.setOnLongClickListener(new ContentLongClick(chatMsg, position));
                    // When the audio builder reports a message as read, the flag is copied into
                    // the adapter's list at this row's position, guarded by the id check in
                    // updateAdapterIsRead.
                    audioMessage.setUpdateIsReadCallBack(new ReceiveAudioMessage.InterfaceUpdateIsRead() {
                        @Override
                        public void updateIsRead(BaseChatMessage message) {
                            updateAdapterIsRead(message, position);
                        }
                    });
                }
                break;

            case BaseChatMessage.SEND_VIDEO:// 发出的VIDEO
                // VideoClick is bound to this row's message and the adapter's chat type; the
                // builder attaches it to the row so a tap starts playback.
                view = new SendVideoMessage(context, chatTalkType, mHandler, headIconMap, new VideoClick(chatMsg, chatTalkType)).getLayout(v, chatMsg, to_type);
                final ChatViewHolder sendVideoHolder = (ChatViewHolder) view.getTag();
                if (Utils.isNull(sendVideoHolder.videoPlayImg)) {
                    sendVideoHolder.videoPlayImg.setOnLongClickListener(new ContentLongClick(chatMsg, position));
                }
                break;
            case BaseChatMessage.RECEIVER_VIDEO:// 接收的VIDEO
                view = new ReceiveVideoMessage(context, chatTalkType, mHandler, headIconMap, new VideoClick(chatMsg, chatTalkType)).getLayout(v, chatMsg, to_type);
                final ChatViewHolder receiveVideoHolder = (ChatViewHolder) view.getTag();
                if (Utils.isNull(receiveVideoHolder.videoPlayImg)) {
                    receiveVideoHolder.videoPlayImg.setOnLongClickListener(new ContentLongClick(chatMsg, position));
                }
                break;

            case BaseChatMessage.SEND_LOCATION: /** 发送地址 */
                view = (SendLocationMessage.getInstance(context, chatTalkType, mHandler, headIconMap)).getLayout(v, chatMsg, to_type);
                final ChatViewHolder sendLocationHolder = (ChatViewHolder) view.getTag();
                if (Utils.isNull(sendLocationHolder.chatting_click_area)) {
                    sendLocationHolder.chatting_click_area.setOnLongClickListener(new ContentLongClick(chatMsg, position));
                }
                break;
            case BaseChatMessage.RECEIVER_LOCATION: /** 接收地址 */
                view = (ReceiveLocationMessage.getInstance(context, chatTalkType, mHandler, headIconMap)).getLayout(v, chatMsg, to_type);
                final ChatViewHolder receiveLocationHolder = (ChatViewHolder) view.getTag();
                if (Utils.isNull(receiveLocationHolder.chatting_click_area)) {
                    receiveLocationHolder.chatting_click_area.setOnLongClickListener(new ContentLongClick(chatMsg, position));
                }
                break;
            case BaseChatMessage.SEND_FORWARDING:
                view = SendForwardingMessage.getInstance(context, chatTalkType, mHandler, headIconMap).getLayout(v, chatMsg, to_type);
                final ChatViewHolder holderSendforwa = (ChatViewHolder) view.getTag();
                if (Utils.isNull(holderSendforwa.chatting_click_area)) {
                    holderSendforwa.chatting_click_area.setOnLongClickListener(new ContentLongClick(chatMsg, position));
                }
                break;
            case BaseChatMessage.RECEIVER_FORWARDING:
                view = ReceiveForwardingMessage.getInstance(context, chatTalkType, mHandler, headIconMap).getLayout(v, chatMsg, to_type);
                final ChatViewHolder holderReceForwari = (ChatViewHolder) view.getTag();
                if (Utils.isNull(holderReceForwari.chatting_click_area)) {
                    holderReceForwari.chatting_click_area.setOnLongClickListener(new ContentLongClick(chatMsg, position));
                }
                break;
            case BaseChatMessage.SEND_FILE:// 发出的FILE
                view = SendFileMessage.getInstance(context, chatTalkType, mHandler, headIconMap).getLayout(v, chatMsg, to_type);
                final ChatViewHolder holderFileLayout = (ChatViewHolder) view.getTag();
                if (Utils.isNull(holderFileLayout.chatting_click_area)) {
                    holderFileLayout.chatting_click_area.setOnLongClickListener(new ContentLongClick(chatMsg, position));
                }
                break;

            case BaseChatMessage.RECEIVER_FILE:// 收到的FILE
                view = ReceiveFileMessage.getInstance(context, chatTalkType, mHandler, headIconMap).getLayout(v, chatMsg, to_type);
                final ChatViewHolder holderRecFile = (ChatViewHolder) view.getTag();
                if (Utils.isNull(holderRecFile.chatting_click_area)) {
                    holderRecFile.chatting_click_area.setOnLongClickListener(new ContentLongClick(chatMsg, position));
                }
                break;

            // Notification, and likewise system-upgrade rows, get no long-press listener, so
            // long-pressing them shows no menu.
            case BaseChatMessage.RECEIVER_NOTIFY:

                view = ReceiveNotifytMessage.getInstance(context, chatTalkType, mHandler, headIconMap).getLayout(v, chatMsg, to_type);

                break;
            // Time row: inflated once and reused via the holder tag. It shows its time unless the
            // previous time row was less than about five minutes earlier.
            case BaseChatMessage.NOTIFY_TIME: {
                ChatViewHolder timeHolder;
                if (v == null) {
                    timeHolder = new ChatViewHolder();
                    view = View.inflate(context, R.layout.chat_item_time_notify, null);
                    timeHolder.txtTime = (TextView) view.findViewById(R.id.txtTime);
                    view.setTag(timeHolder);
                } else {
                    timeHolder = (ChatViewHolder) v.getTag();
                }
                long time = System.currentTimeMillis();
                long msgTime = chatMsg.getmsg_datetime();
                String msg_datetime = DateUtil.dateMsgShow(msgTime, time);
                // The previous time row is assumed to be two rows up, meaning one time row per
                // message. Rows 0 and 1 have nothing to compare with and always show their time.
                if (position >= 2) {
                    final long lastTimeLong = list.get(position - 2).getmsg_datetime();
                    String last_msg_datetime = DateUtil.dateMsgShow(lastTimeLong, time);
                    // Whole minutes via integer division. At 10:00:00 against 09:53:00, 420000 ms
                    // is 7 minutes, which is over 5, so the time is shown. At 10:05:59.999 against
                    // 10:00:00, the division gives 5, not over 5, so the row is hidden.
                    if ((msgTime - lastTimeLong) / (1000 * 60) > 5) {
                        timeHolder.txtTime.setText(msg_datetime);
                        timeHolder.txtTime.setVisibility(View.VISIBLE);
                    } else {
                        timeHolder.txtTime.setText(last_msg_datetime);
                        timeHolder.txtTime.setVisibility(View.GONE);
                    }
                } else {
                    timeHolder.txtTime.setText(msg_datetime);
                    timeHolder.txtTime.setVisibility(View.VISIBLE);
                }
            }
            break;
            case BaseChatMessage.SEND_Card:// 发出的CARD
                view = SendCardMessage.getInstance(context, chatTalkType, mHandler, headIconMap).getLayout(v, chatMsg, to_type);
                final ChatViewHolder holderCardLayout = (ChatViewHolder) view
                        .getTag();
                if (Utils.isNull(holderCardLayout.cha_img_linear)) {
                    holderCardLayout.cha_img_linear.setOnLongClickListener(new ContentLongClick(chatMsg, position));
                }
                break;
            case BaseChatMessage.RECEIVER_Card:// 收到的CARD
                view = ReceiveCardMessage.getInstance(context, chatTalkType, mHandler, headIconMap).getLayout(v, chatMsg, to_type);
                final ChatViewHolder holderRecCard = (ChatViewHolder) view.getTag();
                if (Utils.isNull(holderRecCard.cha_img_linear)) {
                    holderRecCard.cha_img_linear.setOnLongClickListener(new ContentLongClick(chatMsg, position));
                }
                break;
            case BaseChatMessage.RECEIVER_SYSTEM_NOTICE:
                view = ReceiveSystemNoticeMessage.getInstance(context, chatTalkType, mHandler, headIconMap).getLayout(v, chatMsg, to_type);
                final ChatViewHolder holderNotice = (ChatViewHolder) view.getTag();
                if (Utils.isNull(holderNotice.cha_img_linear)) {
                    holderNotice.cha_img_linear.setOnLongClickListener(new ContentLongClick(chatMsg, position));
                }
                break;
            case BaseChatMessage.RECEIVER_SYSTEM_PRAISES:
                view = ReceiveSystemPraisesMessage.getInstance(context, chatTalkType, mHandler, headIconMap).getLayout(v, chatMsg, to_type);
                final ChatViewHolder holderPraises = (ChatViewHolder) view.getTag();
                if (Utils.isNull(holderPraises.cha_img_linear)) {
                    holderPraises.cha_img_linear.setOnLongClickListener(new ContentLongClick(chatMsg, position));
                }
                break;
            case BaseChatMessage.RECEIVER_SYSTEM_UPGRADE:
                view = ReceiveSystemUpgradeMessage.getInstance(context, chatTalkType, mHandler, headIconMap).getLayout(v, chatMsg, to_type);
                break;
            // Unknown types get back the recycled view unchanged, which is null when ListView had
            // none.
            default:
                view = v;

        }
        return view;
    }

    /**
     * Replaces the map and redraws every row so builders pick up new avatars. Unlike changeList,
     * it accepts any map.
     */
    public void refreshHeadIcon(Map<String, String> headIconMap) {
        this.headIconMap = headIconMap;
        notifyDataSetChanged();
    }

    /**
     * Implemented by the hosting screen to react after a message was removed through the
     * long-press menu.
     */
    public interface ChatAdapterListener {
        void deleteListener(BaseChatMessage chatMsg);
    }

    private ChatAdapterListener listener;

    public void setChatAdapterListener(ChatAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Captures the message and its position at bind time. The menu and image dialog get this
     * position together with the current list, so the two can disagree after the list changes.
     */
    class ContentLongClick implements View.OnLongClickListener {
        public BaseChatMessage chatMsg;
        public int position = 0;

        public ContentLongClick(BaseChatMessage msg, int position) {
            this.chatMsg = msg;
            this.position = position;
        }

        @Override
        public boolean onLongClick(View v) {
            LogUtils.info("BaseChatAdapter--onLongClick");
            // The pressed view's id decides the reaction. Text, video, audio, location, file and
            // forwarding targets open the generic menu; image targets may open the share dialog;
            // anything else gets a chat-type-specific default menu.
            int id = v.getId();
            switch (id) {
                case R.id.chat_content:
                    // The view's tag is set to "chat_content" while the menu is shown and left as
                    // "onlongclick" afterwards, replacing any tag the view held before.
                    v.setTag("chat_content");
                    menuDailogDAL.showChatPopMenuDialog(list, chatMsg, position, chatTalkType);
                    v.setTag("onlongclick");
                    break;
                // Only image messages open the share dialog. Any other message on this view id
                // falls back to the generic menu.
                case R.id.chat_image:
                    v.setTag("chat_content");
                    int type = chatMsg.getType();
                    if (type == BaseChatMessage.SEND_IMG || type == BaseChatMessage.RECEIVER_IMG) {
                        Bundle bundle = new Bundle();
                        bundle.putString("imageUri", chatMsg.getmsg_url());
                        if (chatTalkType.equals(BaseChatEnumType.chat)) {
                            bundle.putString("fromJId", chatMsg.getmsg_from());
                            bundle.putString("toJId", chatMsg.getmsg_to());
                            bundle.putString("type", "single");
                        } else if (chatTalkType.equals(BaseChatEnumType.groupchat)) {
                            // The cast assumes group chats always hold ChatRoomMessage rows, and
                            // the public branch below assumes PublicAccount_ChatMessage rows; a
                            // mismatch throws ClassCastException.
                            bundle.putString("roomId", ((ChatRoomMessage) chatMsg).getmsg_roomid());
                            bundle.putString("fromJId", chatMsg.getmsg_from());
                            bundle.putString("type", "group");
                        } else if (chatTalkType.equals(BaseChatEnumType.publicchat)) {
                            PublicAccount_ChatMessage publicMsg = (PublicAccount_ChatMessage) chatMsg;
                            bundle.putString("fromJId", chatMsg.getmsg_from());
                            bundle.putString("publicId", publicMsg.getmsg_publicid());
                            bundle.putString("type", "public");
                        }
                        bundle.putInt("position", position);
                        bundle.putSerializable("chatTalkType", chatTalkType);
                        bundle.putSerializable("chatMsg", chatMsg);
                        // The whole list and the menu helper travel in the bundle as Serializable,
                        // so both must really be serializable at runtime for the dialog to be
                        // started.
                        bundle.putSerializable("chatMsgList", (Serializable) list);
                        bundle.putSerializable("menuDailogDAL", menuDailogDAL);

                        // Message states 1 and 2 both count as downloaded; any other state passes
                        // false to the share dialog.
                        boolean isDownload = chatMsg.getmsg_state() == 1 || chatMsg.getmsg_state() == 2;
                        ImageShareUtils.getInstance().showImageShareDialog(context, bundle, isDownload);

                    } else {
                        menuDailogDAL.showChatPopMenuDialog(list, chatMsg, position, chatTalkType);
                    }
                    v.setTag("onlongclick");
                    break;
                case R.id.chat_video_linear:
                    v.setTag("chat_content");
                    menuDailogDAL.showChatPopMenuDialog(list, chatMsg, position, chatTalkType);
                    v.setTag("onlongclick");
                    break;
                case R.id.chat_from_video_image:
                    v.setTag("chat_content");
                    menuDailogDAL.showChatPopMenuDialog(list, chatMsg, position, chatTalkType);
                    v.setTag("onlongclick");
                    break;
                case R.id.chat_to_video_image:
                    v.setTag("chat_content");
                    menuDailogDAL.showChatPopMenuDialog(list, chatMsg, position, chatTalkType);
                    v.setTag("onlongclick");
                    break;
                case R.id.chatting_click_area:
                    v.setTag("chat_content");
                    menuDailogDAL.showChatPopMenuDialog(list, chatMsg, position, chatTalkType);
                    v.setTag("onlongclick");
                    break;

                // Views without a known id get a menu chosen by chat type. The three checks are
                // independent ifs, but the chat type only matches one.
                default:
                    LogUtils.info(tag + "----default--click--");
                    if (chatTalkType.equals(BaseChatEnumType.chat)) {
                        menuDailogDAL.showChatDefalutPopMenuDialog(list, chatMsg, position);
                    }
                    if (chatTalkType.equals(BaseChatEnumType.groupchat)) {
                        menuDailogDAL.showGroupChatDefaultPopMenuDialog(list, chatMsg, position);
                    }
                    if (chatTalkType.equals(BaseChatEnumType.publicchat)) {
                        menuDailogDAL.showPublicChatDefalutPopMenuDialog(list, chatMsg, position);
                    }
                    break;
            }

            // Returning true consumes the long press, so Android does not also fire a click on the
            // same view.
            return true;
        }

    }


    /**
     * Tap handler for a video row. It decides whether to play at once, ask first about using
     * mobile data, or refuse with a toast.
     */
    public class VideoClick implements View.OnClickListener {
        private BaseChatMessage chatMsg;//传递过来的消息
        /**
         * Passed to the player as "flag" and checked before the mobile-data prompt. Nothing in
         * this class assigns it, so it stays false.
         */
        private boolean flag;
        private BaseChatEnumType chatTalkType = BaseChatEnumType.chat;

        VideoClick(BaseChatMessage msg, BaseChatEnumType chatTalkType) {
            this.chatMsg = msg;
            this.chatTalkType = chatTalkType;
        }

        @Override
        public void onClick(View view) {
            // The message is looked up again by id so playback uses the row's current state, such
            // as a url or path filled in after sending. An unknown id falls back to row 0.
            tempMsg = list.get(getChatListIndex(chatMsg.getmsg_msgid()));
            // Order of checks: a missing url refuses playback, a local file plays offline, and
            // otherwise playback needs a network.
            if (TextUtils.isEmpty(tempMsg.getmsg_url())) {
                ToastUtil.showToastLong(context.getString(R.string.chat_video_click_error));
            } else if (FileUtil.isFileExist(tempMsg.getmsg_path())) {
                toPlay();
            } else if (NetworkState.getInstance().isNetworkAvailable()) {
                if (NetworkState.getInstance().isWifi()) {
                    toPlay();
                } else {
                    // On mobile data, the confirmation dialog appears only when the logged-in
                    // user's NetSwitch setting is "1". Any other value plays straight away.
                    if (!flag) {
                        if (LoginConfigDal.loadLoginConfig().getLoginUserInfo().getNetSwitch().equals("1")) {
                            // Only the positive button plays; the other button just closes the
                            // dialog.
                            MaterialDialogUtil.showAlert(context, R.string.video_msg_tips, R.string.video_play, R.string.video_stop,
                                    new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            toPlay();
                                        }
                                    });
                        } else {
                            toPlay();
                        }
                    } else {
                        toPlay();
                    }
                }
            } else {
                ToastUtil.showToastShort(context.getResources()
                        .getString(R.string.net_error));
            }
        }

        /**
         * Content holds the preview image ("perImg"). A video without one is silently not opened.
         */
        private void toPlay() {
            if (TextUtils.isEmpty(tempMsg.getmsg_content())) {
                return;
            }
            Intent infoIntent = new Intent(context,
                    VideoPlayActivity.class);
            infoIntent.putExtra("path", tempMsg.getmsg_path());// 视频路径
            infoIntent.putExtra("url", tempMsg.getmsg_url());// 视频地址
            infoIntent.putExtra("flag", flag);
            infoIntent.putExtra("isCollect", false);
            infoIntent.putExtra("perImg", tempMsg.getmsg_content());
            infoIntent.putExtra("size", tempMsg.getmsg_size());
            infoIntent.putExtra("property", tempMsg.getmsg_property());
            // The full message is passed besides the separate fields; for single chats both ends
            // go along, for groups the room, and for public chats the account id.
            infoIntent.putExtra("chatMsg", tempMsg);
            if (chatTalkType.equals(BaseChatEnumType.chat)) {
                infoIntent.putExtra("fromJId", tempMsg.getmsg_from());
                infoIntent.putExtra("toJId", tempMsg.getmsg_to());
                infoIntent.putExtra("type", "single");
            } else if (chatTalkType.equals(BaseChatEnumType.groupchat)) {
                // Same subclass assumption as the long-press bundle: the chat type must match the
                // message's runtime class.
                ChatRoomMessage roomMsg = (ChatRoomMessage) tempMsg;
                infoIntent.putExtra("roomId", roomMsg.getmsg_roomid());
                infoIntent.putExtra("fromJId", roomMsg.getmsg_from());
                infoIntent.putExtra("type", "group");
            } else if (chatTalkType.equals(BaseChatEnumType.publicchat)) {
                PublicAccount_ChatMessage publicMsg = (PublicAccount_ChatMessage) tempMsg;
                infoIntent.putExtra("fromJId", publicMsg.getmsg_from());
                infoIntent.putExtra("publicId", publicMsg.getmsg_publicid());
                infoIntent.putExtra("type", "public");
            }
            context.startActivity(infoIntent);
        }

    }


}
