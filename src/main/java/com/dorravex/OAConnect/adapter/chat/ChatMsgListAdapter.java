package com.dorravex.OAConnect.adapter.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.manager.SettingsCache;
import app.data.dao.ChatRoomDao;
import app.data.dao.ChatRoomMemberDao;
import app.data.dao.PublicAccountDao;

import com.bumptech.glide.Glide;
import com.dorravex.OAConnect.base.fragment.BaseFragment;
import com.dorravex.OAConnect.data.ChatAccountType;
import com.dorravex.OAConnect.im.message.DBNMsgTypeEnum;
import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageTypeEnum;
import com.dorravex.OAConnect.model.ChatRoomMemberModel;
import com.dorravex.OAConnect.model.ChatRoomModel;
import com.dorravex.OAConnect.model.PublicAccountModel;
import com.dorravex.OAConnect.model.chat.ChatMessageList;
import com.dorravex.OAConnect.util.DateUtil;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.ShareUtilUser;
import com.dorravex.OAConnect.util.SmileyParser;
import com.dorravex.OAConnect.util.StringUtil;
import com.dorravex.OAConnect.util.Utils;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ChatMsgListAdapter extends BaseAdapter {

    private String tag = ChatMsgListAdapter.class.getSimpleName();

    private Context context; // 上下文
    private List<ChatMessageList> list; // 数据源
    private BaseFragment fragment; // 所属Fragment
    private SmileyParser mSmileyParser; // 表情解析类

    public ChatMsgListAdapter(BaseFragment fragment, List<ChatMessageList> list) {
        this.fragment = fragment;
        this.context = fragment.getActivity();
        this.list = list;
        mSmileyParser = SmileyParser.getInstance();
        Collections.sort(this.list, new ChatMessageListCompare());
    }

    /**
     * 判断是否为群通知类消息：创建群、解散群、错误信息、邀请加入群、踢人、更新群信息、
     * 更新群头像、退出群、已核实消息、通知、入群确认、群简介更新、撤回消息、圈子动态
     *
     * @param msgType 消息类型
     * @return true：属于群通知类消息；false：否则
     */
    private boolean isChatRoomType(String msgType) {
        if (msgType.equals(NxinChatMessageTypeEnum.create.toString())) {
            return true;
        } else if (msgType.equals(NxinChatMessageTypeEnum.dismiss.toString())) {
            return true;
        } else if (msgType.equals(NxinChatMessageTypeEnum.error.toString())) {
            return true;
        } else if (msgType.equals(NxinChatMessageTypeEnum.invite.toString())) {
            return true;
        } else if (msgType.equals(NxinChatMessageTypeEnum.kick.toString())) {
            return true;
        } else if (msgType.equals(NxinChatMessageTypeEnum.update.toString())) {
            return true;
        } else if (msgType.equals(NxinChatMessageTypeEnum.updateICO.toString())) {
            return true;
        } else if (msgType.equals(NxinChatMessageTypeEnum.quit.toString())) {
            return true;
        } else if (msgType.equals(NxinChatMessageTypeEnum.verified.toString())) {
            return true;
        } else if (msgType.equals(NxinChatMessageTypeEnum.notify.toString())) {
            return true;
        } else if (msgType.equals(NxinChatMessageTypeEnum.group_joinConfirm.toString())) {
            return true;
        } else if (msgType.equals(NxinChatMessageTypeEnum.group_desc_update.toString())) {
            return true;
        } else if (msgType.equals(NxinChatMessageTypeEnum.withdraw_msg.toString())) {
            return true;
        } else if (msgType.equals(NxinChatMessageTypeEnum.circle_trends.toString())) {
            return true;
        }
        return false;
    }

    static class ChatMessageListHolder {
        public ImageView imvHeaderPortrait; // 消息头像
        public TextView txtName; // 消息名
        public TextView txtTime; // 消息接收时间
        public TextView txtType; // 消息内容
        public TextView txtTypeTitle; // 消息标题(别名)
        public TextView txtUnreadCount; // 未读消息数量圆形背景
        public ImageView Image_txtUnreadCount; // 未读消息数量矩形背景
        public ImageView imvRingtone; // 提示铃声
        public ImageView imvState; // 发送状态
        public LinearLayout layout_list_item; // 每个消息列表Item
    }

    /**
     * 设置消息头像
     */
    private void setHeadICO(ChatMessageListHolder h, ChatMessageList list) {


        if (list.getmsgList_account_type().equals(ChatAccountType.GroupChat.toString())) {
            // 群聊
            glideLoadImage(list.getmsgList_headico(), R.drawable.chatroom_ico, h.imvHeaderPortrait);

        } else if (list.getmsgList_account_type().equals(ChatAccountType.Chat.toString())) {
            // 单聊
            glideLoadImage(list.getmsgList_headico(), R.drawable.contacts_user_default, h.imvHeaderPortrait);

        } else if (list.getmsgList_account_type().equals(ChatAccountType.PublicAccount.toString())) {
            // 系统公众号
            String headIco = list.getmsgList_headico();
            if (TextUtils.isEmpty(headIco)) {
                PublicAccountModel mPublicAccountModel = PublicAccountDao.getInstance().findByJid(list.getmsgList_from());
                if (mPublicAccountModel != null)
                    headIco = mPublicAccountModel.getaccount_headICO();
            }
            glideLoadImage(headIco, R.drawable.public_account_test_ico, h.imvHeaderPortrait);

        } else if (list.getmsgList_account_type().equals(ChatAccountType.GroupSendChat.toString())) {
            // 群助手
            ImageLoader.loadResource(R.drawable.msglist_group_send_header,
                    10,
                    DeviceUtil.dp2px(45),
                    DeviceUtil.dp2px(45),
                    h.imvHeaderPortrait);

        }

    }

    private void setMegType(ChatMessageListHolder h, ChatMessageList list) {
        String txtcontent = "";
        String nickName = "";
        if (list.msgList_account_type.equals(ChatAccountType.GroupChat.toString())) {
            ChatRoomMemberModel tempchatFromMember = ChatRoomMemberDao.getInstance().findByJid(list.msgList_from);
            if (tempchatFromMember != null && !TextUtils.isEmpty(tempchatFromMember.getmember_name())) {
                nickName = tempchatFromMember.getmember_name() + ":";
            }
            if (!list.getmsgList_type().equals(NxinChatMessageTypeEnum.msg.getName())) {
                nickName = "";
            }
        }

        if (list.getmsgList_msgType().equals(NxinChatMessageTypeEnum.text.toString())
                || list.getmsgList_msgType().equals(NxinChatMessageTypeEnum.group_call_contact.toString())) {  //文本消息
            txtcontent = nickName + Html.fromHtml(list.getmsgList_content());
        } else if (list.getmsgList_msgType().equals(NxinChatMessageTypeEnum.img.toString())) { //图片消息
            txtcontent = nickName + "[图片]";
        } else if (list.getmsgList_msgType().equals(NxinChatMessageTypeEnum.audio.toString())) { //语音消息
            txtcontent = nickName + "[语音]";
        } else if (list.getmsgList_msgType().equals(NxinChatMessageTypeEnum.location.toString())) {
            txtcontent = nickName + "[位置]";
        } else if (list.getmsgList_msgType().equals(NxinChatMessageTypeEnum.video.toString())) {
            txtcontent = nickName + "[小视频]";
        } else if (list.getmsgList_msgType().equals(DBNMsgTypeEnum.json.toString())) {
            txtcontent = nickName + showJsonMsg(list);
        } else if (isChatRoomType(list.getmsgList_type())
                || isChatRoomType(list.getmsgList_msgType())) {
            txtcontent = Html.fromHtml(list.getmsgList_content()).toString();
        } else {
            txtcontent = nickName + "[操作]";
        }

        // 群助手有人@我 显示“有人@我”
        Boolean isGroupCallContact = ShareUtilUser.getBoolean("GROUP_CALL_CONTACT" + list.getmsgList_publicid(), false);
        String somebodyCallMe = context.getString(R.string.somebody_call_me);
        if (isGroupCallContact) {
            if (!txtcontent.contains(somebodyCallMe))
                txtcontent = somebodyCallMe + txtcontent;
        } else {
           if(txtcontent.contains(somebodyCallMe))
               txtcontent = txtcontent.replaceFirst(somebodyCallMe,"");
        }

        String mCustomDisplayName = "";
        if (list.getmsgList_account_type().equals(ChatAccountType.Chat.toString())) {
            String Tempfrom = "";
            if (list.getmsgList_Source().equals("0")) {
                Tempfrom = list.getmsgList_to();
            } else {
                Tempfrom = list.getmsgList_from();
            }
            if (!SettingsCache.getInstance().getSetting(Tempfrom).equals("")) {
                mCustomDisplayName = SettingsCache.getInstance().getSetting(Tempfrom);
            }
        } else {
            if (!SettingsCache.getInstance().getSetting(list.getmsgList_publicid()).equals("")) {
                mCustomDisplayName = SettingsCache.getInstance().getSetting(list.getmsgList_publicid());
            }

        }
        if (mCustomDisplayName.trim().equals("")) {
            h.txtType.setText(mSmileyParser.addMentionAndSmileySpans(txtcontent));
            h.txtTypeTitle.setVisibility(View.GONE);
        } else {
            h.txtType.setText(mSmileyParser.addMentionAndSmileySpans(mCustomDisplayName));
            h.txtTypeTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置消息时间
     */
    private void setMessageInfo(ChatMessageListHolder h, ChatMessageList list) {
        String nowDate = DateUtil.dateMsgShow(list.getmsgList_datetime(), System.currentTimeMillis());
        h.txtTime.setText(nowDate); // 设置消息时间

        String accountType = list.getmsgList_account_type();
        h.txtName.setText(list.getmsgList_UserName());
        h.txtName.setCompoundDrawables(null, null, null, null);

        //群助手
        if (accountType.equals(ChatAccountType.GroupSendChat.toString())) {
            h.txtName.setText(context.getString(R.string.chat_group_send_name));
        } else if (accountType.equals(ChatAccountType.GroupChat.toString())) {
            ChatRoomModel mChatRoomModel = ChatRoomDao.getInstance().findByKey(list.getmsgList_publicid());
            LogUtils.debug(tag + "--authType:" + mChatRoomModel.getRoom_authType());
            if ("2".equals(mChatRoomModel.getRoom_authStatus())) {
                //authType 1:普通官方群 2:官方群
                Drawable authDrawable = null;
                if (mChatRoomModel.getRoom_authType().equals("1")) {
                    authDrawable = context.getResources().getDrawable(R.drawable.group_auth_normal);
                } else if (mChatRoomModel.getRoom_authType().equals("2")) {
                    authDrawable = context.getResources().getDrawable(R.drawable.group_auth_official);
                }
                if (null != authDrawable) {
                    authDrawable.setBounds(0, 0, authDrawable.getMinimumWidth(), authDrawable.getMinimumHeight());
                    h.txtName.setCompoundDrawablePadding(DeviceUtil.dp2px(5));
                    h.txtName.setCompoundDrawables(null, null, authDrawable, null);
                }
            }
        }
    }

    /**
     * 设置消息提醒
     */
    private void setMessageRemind(ChatMessageListHolder h, ChatMessageList list) {
        if (list.getmsgList_isNotice()) {
            h.imvRingtone.setVisibility(View.GONE); // 设置消息提醒
        } else {
            h.imvRingtone.setVisibility(View.VISIBLE); // 设置消息提醒
        }

        if (list.getmsgList_UnReadCount() == 0) {
            h.txtUnreadCount.setVisibility(View.GONE); //设置未读消息数量--圆形背景
            h.Image_txtUnreadCount.setVisibility(View.GONE); //设置未读消息数量--矩形背景
        } else if (!list.getmsgList_isNotice()) { // 非免打扰
            h.Image_txtUnreadCount.setVisibility(View.VISIBLE); //设置未读消息数量--矩形背景
            h.txtUnreadCount.setVisibility(View.GONE); // 隐藏--圆形背景
        } else {
            h.txtUnreadCount.setVisibility(View.VISIBLE); // 显示--圆形背景
            h.Image_txtUnreadCount.setVisibility(View.GONE); // 隐藏--矩形背景
        }
    }

    /**
     * 设置消息发送状态
     */
    private void setMessageSendState(ChatMessageListHolder h, ChatMessageList list) {
        if (list.getmsgList_state() == 1 && list.getmsgList_Source().equals("0")) {
            h.imvState.setVisibility(View.VISIBLE); // 设置消息发送状态--发送失败
            h.imvState.setImageResource(R.drawable.chat_mistake);
        } else if (list.getmsgList_state() == 2 && list.getmsgList_Source().equals("0")) {
            h.imvState.setImageResource(R.drawable.sending);
            h.imvState.setVisibility(View.VISIBLE); // 显示--正在发送中
        } else {
            h.imvState.setVisibility(View.GONE); // 隐藏发送状态
        }
    }

    /**
     * 设置未读消息数量
     */
    private void setUnreadMessageCount(ChatMessageListHolder h, ChatMessageList list) {
        String extra = "", unRead = "";
        if (list.getmsgList_UnReadCount() > 0) {

            // 当大于99条时，显示为99+
            if (list.getmsgList_UnReadCount() < 100) {
                h.txtUnreadCount.setText(" " + list.getmsgList_UnReadCount() + " ");
                unRead  = list.getmsgList_UnReadCount()+"";
            } else {
                h.txtUnreadCount.setText(" 99+ ");
                unRead  = list.getmsgList_UnReadCount()+"";
            }
        } else {
            h.txtUnreadCount.setVisibility(View.GONE); //设置未读消息数量--圆形背景
            h.Image_txtUnreadCount.setVisibility(View.GONE); //设置未读消息数量--矩形背景
        }

        if (list.getmsgList_UnReadCount() == 0) {
            h.txtUnreadCount.setVisibility(View.GONE); //设置未读消息数量--圆形背景
        } else {
            h.txtUnreadCount.setVisibility(View.VISIBLE); // 显示--圆形背景
        }


        if (!list.getmsgList_isNotice()) {
            if(StringUtil.notEmpty(unRead)){
                extra = "["+ unRead + "条]"+" ";
            }
            h.txtType.setText(mSmileyParser.addMentionAndSmileySpans(extra + h.txtType.getText()));
        }

    }

    private String showJsonMsg(ChatMessageList list) {
        if (Utils.getFunction(list.getmsgList_content()).equals("9"))
        {
            return Utils.getTitle(list.getmsgList_content());
        } else {

            String temptxtcontent = "";
            if (!TextUtils.isEmpty(list.getmsgList_property())) {
                temptxtcontent = temptxtcontent + Html.fromHtml(list.getmsgList_property());
            } else {
                temptxtcontent = temptxtcontent + Utils.getTitle(list.getmsgList_content());
                if (temptxtcontent.trim().equals(""))
                    temptxtcontent = temptxtcontent + Utils.getContent(list.getmsgList_content());
            }

            return temptxtcontent;
        }
    }
    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int location) {
        return list.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatMessageListHolder h;
        if (convertView == null) {
            h = new ChatMessageListHolder();
            convertView = View.inflate(context, R.layout.chat_msg_list_list_item, null);
            h.imvHeaderPortrait = (ImageView) convertView.findViewById(R.id.imvHeaderPortrait);
            h.txtName = (TextView) convertView.findViewById(R.id.txtName);
            h.txtTime = (TextView) convertView.findViewById(R.id.txtTime);
            h.txtType = (TextView) convertView.findViewById(R.id.txtType);
            h.txtTypeTitle = (TextView) convertView.findViewById(R.id.txtTypeTitle);
            h.txtUnreadCount = (TextView) convertView.findViewById(R.id.txtUnreadCount);
            h.imvRingtone = (ImageView) convertView.findViewById(R.id.imvRingtone);
            h.imvState = (ImageView) convertView.findViewById(R.id.imvState);
            h.Image_txtUnreadCount = (ImageView) convertView.findViewById(R.id.Image_txtUnreadCount);
            h.layout_list_item = (LinearLayout) convertView.findViewById(R.id.layout_list_item);
            convertView.setTag(h);
        } else {
            h = (ChatMessageListHolder) convertView.getTag();
        }

        try {
            ChatMessageList list = this.list.get(position);
            setMessageInfo(h, list); // 消息时间
            setHeadICO(h, list); // 消息头像
            setMegType(h, list); // 消息类型
            setUnreadMessageCount(h, list); // 未读信息数量
            setMessageRemind(h, list); // 消息提醒
            setMessageSendState(h, list); // 消息发送状态

            if (list.getmsgList_top() == 0) {
                h.layout_list_item.setBackgroundResource(R.drawable.bg_list_top_item);
            } else {

                h.layout_list_item.setBackgroundResource(R.drawable.bg_list_item);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    public void glideLoadImage(String url, int res, ImageView img) {
        ImageLoader.startRequestSized(Glide.with(fragment), url, res, DeviceUtil.dp2px(45), DeviceUtil.dp2px(45)).into(img);
    }


    public void setList(List<ChatMessageList> list) {
        this.list = list;
        if (this.list != null) {
            Collections.sort(this.list, new ChatMessageListCompare());
            this.notifyDataSetChanged();
        }
        LogUtils.info(tag + "-----setList--list.size:" + (list == null ? 0 : list.size()));
    }

    public class ChatMessageListCompare implements Comparator<ChatMessageList> {

        @Override
        public int compare(ChatMessageList lhs, ChatMessageList rhs) {
            if (lhs.getmsgList_top() > rhs.getmsgList_top()) { //判断是否为置顶
                if (lhs.getMsgList_topTimer() < rhs.getMsgList_topTimer()) {
                    return 1;
                } else if (lhs.getMsgList_topTimer() == rhs.getMsgList_topTimer()) {
                    return 0;
                } else {
                    return -1;
                }

            } else if (lhs.getmsgList_top() == rhs.getmsgList_top()) {
                if (lhs.getMsgList_topTimer() < rhs.getMsgList_topTimer()) {
                    return 1;
                } else if (lhs.getMsgList_topTimer() == rhs.getMsgList_topTimer()) {
                    if (lhs.getmsgList_datetime() > rhs.getmsgList_datetime()) {
                        return -1;
                    } else if (lhs.getmsgList_datetime() == rhs.getmsgList_datetime()) {
                        return 0;
                    } else {
                        return 1;
                    }
                }
            }
            return -1;
        }

    }
}
