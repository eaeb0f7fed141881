/*
 * Shows received voice messages in a chat list and plays their clips when tapped. getLayout builds
 * or reuses a row, shows the unread dot and picks a still or animated icon from the shared playing
 * state, then playrAudio sets up the tap handler. A tap marks the message read, stops whatever is
 * playing, and either plays the cached clip through mediaPlayer or downloads it first. The player,
 * the animation and the playing id, icon and type live in BaseMessage, so every row of the list
 * shares one playback.
 */
package com.dorravex.OAConnect.adapter.chat.layout.receiver;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.data.dao.ChatMessageDao;
import app.data.dao.GroupChatMessageDao;
import app.data.dao.PublicAccountMessageDao;
import app.common.lib.net.download.DownloadConfig;
import app.download.DownloadManager;
import app.download.DownloadTask;
import app.download.listener.DownloadListener;

import com.dorravex.OAConnect.adapter.chat.BaseChatEnumType;
import com.dorravex.OAConnect.adapter.chat.BaseInterfaceMessage;
import com.dorravex.OAConnect.adapter.chat.layout.BaseMessage;
import com.dorravex.OAConnect.data.constants.AppConstants;
import com.dorravex.OAConnect.model.ChatViewHolder;
import com.dorravex.OAConnect.model.chat.BaseChatMessage;
import com.dorravex.OAConnect.util.ChatUtil;
import com.dorravex.OAConnect.util.StringUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.Utils;
import com.dorravex.System.System_ConfigManager;
import com.solvotro.yangyiniu.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *@类说明：接收语音消息
 */
public class ReceiveAudioMessage extends BaseMessage implements BaseInterfaceMessage{
    private String tag = "ReceiveAudioMessage";
    /**
     * Directory where clips are cached. The file name added to it keeps its leading slash: a URL
     * ending in /a/v1.amr is saved as this directory plus "/v1.amr".
     */
    private String voicePath = AppConstants.EXTERNAL_IMAGE_DIR;
    /**
     * Set through setUpdateIsReadCallBack. updateIsRead calls it with no null check, so it must be
     * set before an unread message is tapped.
     */
    private InterfaceUpdateIsRead callbackInter;
    /**
     * Ids of messages tapped (or downloaded) through this instance. showUnreadMsg hides the dot
     * for these even when the bound message still reads as unread. The same id may be added more
     * than once, which contains ignores.
     */
    private List<String> tagMsgRead = new ArrayList<>();

    private ReceiveAudioMessage(Context context, BaseChatEnumType chatTalkType, Handler chatHandle, Map<String, String> map){
        super(context, chatTalkType, chatHandle,map);
        // Every new instance calls init on the shared DownloadManager again, with mode 0.
        DownloadManager.getInstance(context).init(new DownloadConfig.Builder(context).setMode(0).build());
    }

    /**
     * Each call builds a new instance, so tagMsgRead and the callback belong to that instance
     * only.
     */
    public static ReceiveAudioMessage getInstance(Context context, BaseChatEnumType chatTalkType, Handler chatHandle, Map<String, String> map){
        return new ReceiveAudioMessage(context, chatTalkType, chatHandle,map);
    }

    /**
     * Only RECEIVER_AUDIO is handled. For any other type, convertView comes back unchanged, null
     * included.
     */
    @Override
    public View getLayout(View convertView, final BaseChatMessage chatMsg, int messageType) {
        switch (messageType) {
            case BaseChatMessage.RECEIVER_AUDIO:
                final ChatViewHolder holder;
                // On first use the row is inflated and its views are cached in a holder kept as
                // the view's tag. A reused row gets that holder back.
                if (convertView == null) {
                    holder = new ChatViewHolder();
                    convertView = View.inflate(mContext, R.layout.chat_item_from_voice, null);
                    holder.videoLinear = (LinearLayout) convertView.findViewById(R.id.chat_video_linear);
                    holder.notifBar = (ProgressBar) convertView.findViewById(R.id.chat_notif_bar);
                    holder.sendError = (TextView) convertView.findViewById(R.id.chat_unread_msg);
                    holder.content = (TextView) convertView.findViewById(R.id.chat_video_times);
                    holder.avatar = (ImageView) convertView.findViewById(R.id.chat_avatar);
                    holder.nickname = (TextView) convertView.findViewById(R.id.chat_friend_nickname);
                    holder.img = (ImageView) convertView.findViewById(R.id.chat_video_icon);
                    convertView.setTag(holder);
                } else {
                    holder = (ChatViewHolder) convertView.getTag();
                }
                // When Utils.isNull reports any of these views as not null, the switch is left
                // here and the row is returned without binding.
                if (!Utils.isNull(holder.videoLinear)) {
                    break;
                } else if (!Utils.isNull(holder.notifBar)) {
                    break;
                } else if (!Utils.isNull(holder.sendError)) {
                    break;
                } else if (!Utils.isNull(holder.content)) {
                    break;
                } else if (!Utils.isNull(holder.avatar)) {
                    break;
                }else if(!Utils.isNull(holder.img)){
                    break;
                }
                else if (!Utils.isNull(holder.img)) {
                    break;
                }

                //设置未读
                showUnreadMsg(holder,chatMsg);

                //识别该条语音消息是否播放中
                if(getAudioPlayerId() != null && !getAudioPlayerId().equals(chatMsg.getmsg_msgid())){
                    holder.img.setImageResource(R.drawable.chatfrom_voice_playing_3);
                }else if(mediaPlayer != null && mediaPlayer.isPlaying() && getAudioPlayingIv() != null){
                    holder.img.setImageResource(R.drawable.anim_voice_from_icon_anim);
                    // The shared animationDrawable is pointed at this row's new drawable, so the
                    // completion listener stops the animation that is actually on screen.
                    animationDrawable = (AnimationDrawable) holder.img.getDrawable();
                    animationDrawable.start();
                    animationDrawable.setOneShot(false);
                }

                //播放录音
                playrAudio(holder, chatMsg);
                setViewRecAudioWH(holder,chatMsg);

                // Same early exit as above, checked again after the clip is bound.
                if (!Utils.isNull(holder.videoLinear)) {
                    break;
                }
                avtarIntentType = 2;
                //显示名字
                if (Utils.isNull(holder.nickname)) {
                    showNickName(holder, chatMsg);
                }
                regAvatarListener(chatMsg, holder);
        }
        return convertView;
    }

    /**
     * Plays the cached clip on the shared player and records msgId as the one playing. prepare
     * runs synchronously. On completion, or on any exception such as a missing file, the player is
     * reset or left, normal audio mode is restored, the still icon is shown and the playing id is
     * cleared.
     */
    private void mediaPlayer(final String fileName, String msgId){
        try{
            mediaPlayer.setDataSource(voicePath+fileName);
            mediaPlayer.prepare();
            mediaPlayer.start();
            setAudioPlayerId(msgId);
            // animationDrawable must already hold the tapped row's drawable; the click handler
            // sets it before calling here.
            animationDrawable.start();
            animationDrawable.setOneShot(false);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer vmediaPlayer) {
                    if (mediaPlayer != null) {
                        mediaPlayer.reset();
                    }
                    if (animationDrawable != null) {
                        animationDrawable.stop();
                    }
                    ChatUtil.setModeNormal(mContext);
                    getAudioPlayingIv().clearAnimation();
                    getAudioPlayingIv().setImageResource(R.drawable.chatfrom_voice_playing_3);
                    setAudioPlayerId("");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            setAudioPlayerId("");
            ChatUtil.setModeNormal(mContext);
            getAudioPlayingIv().setImageResource(R.drawable.chatfrom_voice_playing_3);
            ToastUtil.showToastShort("语音下载中...");
        }
    }

    /**
     * 播放声音
     */
    private void playrAudio(final ChatViewHolder holder,
                            final BaseChatMessage chatMsg) {//点击语音播放事件
        final String audioPath = chatMsg.getmsg_url();

        // For a URL that does not start with http, nothing below runs: no duration text and no tap
        // handler are set in this bind.
        if (!audioPath.startsWith("http"))
            return;
        final String fileName = audioPath.substring(audioPath.lastIndexOf("/"),
                audioPath.length());
        final File voiceFile=new File(voicePath+fileName);
        // A cached clip hides the progress bar. Otherwise the bar keeps whatever visibility the
        // row had.
        if(voiceFile.exists()){
            holder.notifBar.setVisibility(View.GONE);
        }
        final ImageView audioIcon = holder.img;
        // The duration comes from msg_property and is shown with two quote marks, e.g. 5 becomes
        // 5''.
        int audioTime = StringUtil.StringToInt(chatMsg.getmsg_property());
        holder.content.setText(audioTime+"''");
        holder.videoLinear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A message whose trimmed read flag is "0" is saved as read before playback is
                // tried.
                if (chatMsg.getmsg_isRead().trim().equals("0")) {
                    updateIsRead(chatMsg);
                }
                //隐藏未读
                holder.sendError.setVisibility(View.GONE);
                //放入集合
                tagMsgRead.add(chatMsg.getmsg_msgid());

                // Without a player the tap only marks the message read.
                if(mediaPlayer == null){
                    return;
                }

                // Resets the icon of the clip that played last. Type "0" gets the sent-side image
                // and "1" the received-side one; this class always sets "1".
                if(getAudioPlayingIv() != null){
                    getAudioPlayingIv().clearAnimation();
                    if(getAudioType().endsWith("0")){
                        getAudioPlayingIv().setImageResource(R.drawable.chatto_voice_playing_3);
                    } else if (getAudioType().endsWith("1")){
                        getAudioPlayingIv().setImageResource(R.drawable.chatfrom_voice_playing_3);
                    }
                }

                // Tapping the clip that is playing stops it and clears its id, so a second tap
                // toggles playback off. Tapping while another clip plays stops that clip and goes
                // on to play this one.
                if (mediaPlayer.isPlaying()) {
                    ChatUtil.setModeNormal(mContext);
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                    audioIcon.clearAnimation();
                    audioIcon.setImageResource(R.drawable.chatfrom_voice_playing_3);
                    if(getAudioPlayerId().equals(chatMsg.getmsg_msgid())){
                        setAudioPlayerId("");
                        return;
                    }
                }

                // Stop and reset bring the shared player back to its idle state, so mediaPlayer
                // can set a new data source.
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                }
                if (animationDrawable != null) {
                    animationDrawable.stop();
                    animationDrawable=null;
                }

                // A fresh animation drawable on this row's icon becomes the shared one that
                // mediaPlayer starts.
                audioIcon.clearAnimation();
                audioIcon.setImageResource(R.drawable.anim_voice_from_icon_anim);
                animationDrawable = (AnimationDrawable) audioIcon.getDrawable();
                // The audio mode is chosen before playback. The completion and error paths in
                // mediaPlayer switch back to normal.
                if(System_ConfigManager.getSystemMsgConfig(3)){
                    ChatUtil.setInCall(mContext);
                }else{
                    ChatUtil.setModeNormal(mContext);
                }
                // Records this icon and type so the next tap on any row can reset it.
                setAudioPlayingIv(audioIcon);
                setAudioType("1");

                // A cached clip plays at once; otherwise the progress bar is shown and the clip is
                // downloaded first.
                if (!voiceFile.exists()) {
                    holder.notifBar.setVisibility(View.VISIBLE);
                    // The file name names the task; the clip is saved where voiceFile looks. On success (on the chat's
                    // thread) the state is stored as 0, the file plays, the id is remembered and the progress bar is hidden.
                    DownloadManager.getInstance(mContext).download(fileName,audioPath,voicePath+fileName,new DownloadListener(){
                        @Override
                        public void onDownloadFailed(DownloadTask downloadTask, int i, String s) {
                            // A failed download only shows a toast. The animated icon and audio
                            // mode set above stay as they are.
                            ToastUtil.showToastShort("语音下载失败.");
                        }

                        @Override
                        public void onDownloadSucc(DownloadTask downloadTask, File file) {
                            mHandler.post(() -> {
                            updateState(chatMsg);
                            mediaPlayer(fileName,chatMsg.getmsg_msgid());
                            tagMsgRead.add(chatMsg.getmsg_msgid());
                            holder.notifBar.setVisibility(View.GONE);
                            });
                        }
                    });
                }else{
                    try{
                        mediaPlayer(fileName,chatMsg.getmsg_msgid());
                    } catch (Exception e) {
                        e.printStackTrace();
                        setAudioPlayerId("");
                        ChatUtil.setModeNormal(mContext);
                        ToastUtil.showToastShort("语音下载中...");
                    }
                }
            }
        });
    }

    /***
     * 根据已读状态：显示点
     */
    private void showUnreadMsg(ChatViewHolder holder,BaseChatMessage msg){
        // The dot shows when the read flag ends in "0". The check below hides it again for
        // messages tapped in this instance.
        if (msg.getmsg_isRead().endsWith("0")) {
            holder.sendError.setVisibility(View.VISIBLE);
        } else {
            holder.sendError.setVisibility(View.GONE);
        }

        if(tagMsgRead.contains(msg.getmsg_msgid())){
            holder.sendError.setVisibility(View.GONE);
        }
    }

    /**
     * 修改消息状态已读
     *
     */
    private void updateIsRead(BaseChatMessage msg) {
        // The chat type picks the table. A type other than these three skips the database but
        // still updates the message object and calls the callback.
        if (BaseChatEnumType.chat.toString().equals(chatTalkType.toString())) {
            ChatMessageDao.getInstance().updateIsRead(
                    msg.getmsg_msgid(), 1);
        }
        if (BaseChatEnumType.groupchat.toString().equals(chatTalkType.toString())) {
            GroupChatMessageDao.getInstance().updateIsRead(
                    msg.getmsg_msgid(), 1);
        }
        if (BaseChatEnumType.publicchat.toString().equals(chatTalkType.toString())) {
            PublicAccountMessageDao.getInstance().updateReadState(
                    msg.getmsg_msgid(), 1);
        }
        // Updating the object in memory means a later tap skips the database write.
        msg.setmsg_isRead("1");

        callbackInter.updateIsRead(msg);
    }

    /**
     * 修改消息状态
     *
     */
    private void updateState(BaseChatMessage msg) {
        // Called after a clip downloads, storing state 0 in the table for this chat type.
        if (BaseChatEnumType.chat.toString().equals(chatTalkType.toString())) {
            ChatMessageDao.getInstance().updateMessageState(
                    msg.getmsg_msgid(), 0);
        }
        if (BaseChatEnumType.groupchat.toString().equals(chatTalkType.toString())) {
            GroupChatMessageDao.getInstance().updateMessageState(
                    msg.getmsg_msgid(), 0);
        }
        if (BaseChatEnumType.publicchat.toString().equals(chatTalkType.toString())) {
            PublicAccountMessageDao.getInstance().updateState(
                    msg.getmsg_msgid(), 0);
        }
    }

    /**
     * Lets the owner react when a voice message becomes read.
     */
    public interface InterfaceUpdateIsRead{
        public void updateIsRead(BaseChatMessage msg);
    }

    public void setUpdateIsReadCallBack(InterfaceUpdateIsRead callback){
        callbackInter=callback;
    }
}
