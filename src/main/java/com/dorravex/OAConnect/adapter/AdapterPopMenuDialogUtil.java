/*
 * Builds the long-press menus for chat messages and hands each choice to a listener in this
 * package. The menu labels depend on the message type, its send state and the kind of chat. Each
 * show method builds the labels and passes them to MaterialDialogUtil with a listener that holds
 * this object, the message list, the message and its position. Delete always goes through a
 * confirmation dialog, whose listener edits the list and reports back through ChatMenuCallback.
 * Set the callback before showing a menu if collection or delete results must reach the caller,
 * because the listeners skip a null callback.
 */
package com.dorravex.OAConnect.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.dorravex.OAConnect.adapter.chat.BaseChatEnumType;
import com.dorravex.OAConnect.data.MsgDataJsonEnum;
import com.dorravex.OAConnect.model.chat.BaseChatMessage;
import com.dorravex.OAConnect.model.chat.MsgDataJsonItemBaseModel;
import com.dorravex.OAConnect.model.chat.MsgDataJsonItemModel;
import com.dorravex.OAConnect.model.chat.MsgDataJsonModel;
import com.dorravex.OAConnect.model.chat.MsgJsonForwardingModel;
import com.solvotro.base.util.JsonUtils;
import com.solvotro.base.util.LogUtils;
import com.solvotro.base.view.dialog.MaterialDialogUtil;
import com.solvotro.yangyiniu.R;
import app.data.json.MessageJsonParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AdapterPopMenuDialogUtil implements Serializable {
    /**
     * Null until setCallBackListener is called; ChatMenuClickListener and
     * ConfirmDeleteClickListener check for null before calling it.
     */
    ChatMenuCallback callBackListener;
    /**
     * These label fields are both the displayed menu text and what ChatMenuClickListener compares
     * the chosen text against, so changing one changes display and dispatch together; the literal
     * "删除" used elsewhere in this class only dispatches as delete while it equals deleteStr.
     */
    String collectionStr = "收藏";
    String deleteStr = "删除";
    String copyStr = "复制";
    String forwardStr = "转发";
    String withdrawStr = "撤回";
    Context mContext;

    public AdapterPopMenuDialogUtil(Context context) {
        this.mContext = context;
    }

    /**
     * Drops every collection and forward label and keeps the rest in their order, e.g. {copy,
     * forward, collection, delete} becomes {copy, delete}. Every array built by getDialogItems
     * contains a delete label, so the result has at least one entry; toArray fills the one-slot
     * array for a single item and allocates a larger one otherwise.
     */
    private String[] checkChatMsgState(String[] menuStrs) {
        List<String> menuStrList = new ArrayList<>();
        boolean isFilter = false;
        for (String strMenuItem : menuStrs) {
            isFilter = false;
            if (strMenuItem.equals(collectionStr) || strMenuItem.equals(forwardStr)) {
                isFilter = true;
            }
            if (!isFilter) {
                menuStrList.add(strMenuItem);
            }
        }
        String[] menuTextStr = new String[1];
        return menuStrList.toArray(menuTextStr);
    }

    /**
     * Delete is always first and withdraw, when present, second, because
     * ChatDefaultMenuClickListener and GroupChatMenuClickListener dispatch by position (0 delete,
     * 1 withdraw). Only SEND_FILE and SEND_Card messages can get the withdraw entry.
     */
    private String[] getDeleteDialogItem(BaseChatMessage message, BaseChatEnumType baseChatEnumType) {
        ArrayList<String> mList = new ArrayList<>();
        mList.add(deleteStr);
        int type = message.getType();
        switch (type) {
            case BaseChatMessage.SEND_FILE:
            case BaseChatMessage.SEND_Card:
                if(isAddWithdraw(message,baseChatEnumType)){
                    mList.add(withdrawStr);
                }
                break;
        }
        String[] array = new String[mList.size()];
        array = mList.toArray(array);
        return array;
    }

    /**
     * True only when the chat kind is chat or groupchat (compared by toString), msg_state is 0,
     * and the message time is at most 120000 ms before System.currentTimeMillis, so the stored
     * time is read as epoch milliseconds. Example: a chat message sent 90 s ago with state 0 gives
     * true, one sent 130 s ago gives false, and a publicchat message always gives false.
     */
    private boolean isAddWithdraw(BaseChatMessage message, BaseChatEnumType chatTalkType) {
        long msgSevTime = message.getmsg_datetime();
        boolean isAddMenu = chatTalkType.toString().equals(BaseChatEnumType.chat.toString()) || chatTalkType.toString().equals(BaseChatEnumType.groupchat.toString());
        if (isAddMenu) {
            if (System.currentTimeMillis() - msgSevTime <= 2 * 60 * 1000 && message.getmsg_state() == 0) {
                isAddMenu = true;
            } else {
                isAddMenu = false;
            }
        }
        return isAddMenu;
    }

    /**
     * Turns a push message's JSON into a forwarding JSON built from the first data item only; that
     * item is cast to MsgDataJsonItemModel, so another subtype there throws. It returns "" when
     * parsing yields null or the data list is null or empty, and ChatMenuClickListener treats ""
     * as "do not forward".
     */
    final String packagePushContent(String message) {
        MsgDataJsonModel msgDataJsonModel = MessageJsonParser.getInstance().parseMsgDataJson(message);
        if (null == msgDataJsonModel) {
            return "";
        }
        List<MsgDataJsonItemBaseModel> msgDataJsonItemBaseModels = msgDataJsonModel.getData();
        String retMessage = "";
        if (null != msgDataJsonItemBaseModels && msgDataJsonItemBaseModels.size() != 0) {
            MsgDataJsonItemModel msgDataJsonItemModel = (MsgDataJsonItemModel) msgDataJsonItemBaseModels.get(0);
            MsgJsonForwardingModel.DataBean forwardingDataBean = new MsgJsonForwardingModel.DataBean();
            // When getcontent is empty, the title is moved into the content field and the title is
            // blanked, so the forwarded card still carries the text in its content.
            if (TextUtils.isEmpty(msgDataJsonItemModel.getcontent())) {
                forwardingDataBean.setContent(msgDataJsonItemModel.getTitle());
                forwardingDataBean.setTitle("");
            } else {
                forwardingDataBean.setTitle(msgDataJsonItemModel.getTitle());
                forwardingDataBean.setContent(msgDataJsonItemModel.getContent());
            }
            forwardingDataBean.setUrl(msgDataJsonItemModel.getUrl());
            forwardingDataBean.setImgurl(msgDataJsonItemModel.getimgurl());
            MsgJsonForwardingModel forwardingModel = new MsgJsonForwardingModel();
            forwardingModel.setData(forwardingDataBean);
            forwardingModel.setType(MsgDataJsonEnum.forwarding.toString());
            retMessage = JsonUtils.toJson(forwardingModel);
        }
        return retMessage;
    }

    /**
     * The caller passes the message's own type. Each label set keeps the order copy, forward,
     * collection, delete, withdraw, and withdraw is added only when isAddWithdraw allows it.
     * Example: a SEND_MSG in a chat sent 30 s ago with state 0 yields all five labels; the same
     * message with state 1 yields only copy and delete after the final filter.
     */
    public String[] getDialogItems(BaseChatMessage chatMessage, BaseChatEnumType chatTalkType, int type) {
        String[] menuTextStr;
        switch (type) {
            case BaseChatMessage.SEND_MSG://文本消息
                if (isAddWithdraw(chatMessage, chatTalkType)) {
                    menuTextStr = new String[]{copyStr, forwardStr, collectionStr, deleteStr, withdrawStr};
                } else {
                    menuTextStr = new String[]{copyStr, forwardStr, collectionStr, deleteStr};
                }
                break;
            case BaseChatMessage.RECEIVER_MSG:
                menuTextStr = new String[]{copyStr, forwardStr, collectionStr, deleteStr};
                break;
            case BaseChatMessage.SEND_AUDIO:
                if (isAddWithdraw(chatMessage, chatTalkType)) {
                    menuTextStr = new String[]{collectionStr, deleteStr, withdrawStr};
                } else {
                    menuTextStr = new String[]{collectionStr, deleteStr};
                }
                break;
            case BaseChatMessage.RECEIVER_AUDIO:
                menuTextStr = new String[]{collectionStr, deleteStr};
                break;
            case BaseChatMessage.SEND_VIDEO://视频
            case BaseChatMessage.SEND_LOCATION://位置
            case BaseChatMessage.SEND_FORWARDING:
                // Video, location and forwarding messages in state 1 or 2 offer only delete, so
                // forward and withdraw never appear for them in those states.
                int msgState = chatMessage.getmsg_state();
                if (msgState == 1 || msgState == 2) {
                    menuTextStr = new String[]{"删除"};
                } else {
                    if (isAddWithdraw(chatMessage, chatTalkType)) {
                        menuTextStr = new String[]{forwardStr, collectionStr, deleteStr, withdrawStr};
                    } else {
                        menuTextStr = new String[]{forwardStr, collectionStr, deleteStr};
                    }
                }
                break;
            default:
                menuTextStr = new String[]{forwardStr, collectionStr, deleteStr};
                break;
        }
        // In state 1, forward and collection are removed from whichever set was chosen above,
        // including the default set.
        if (chatMessage.getmsg_state() == 1) {
            menuTextStr = checkChatMsgState(menuTextStr);
        }
        return menuTextStr;
    }

    public void setCallBackListener(ChatMenuCallback callBackListener) {
        this.callBackListener = callBackListener;
    }

    /**
     * Returns the same list reference it was given, right away; any removal happens later in
     * ConfirmDeleteClickListener after the user confirms.
     */
    public List<BaseChatMessage> showChatDefalutPopMenuDialog(List<BaseChatMessage> chatMessageArrayList, BaseChatMessage message, int pos) {
        String[] strMenuItems = getDeleteDialogItem(message, BaseChatEnumType.chat);
        MaterialDialogUtil.showList(mContext, strMenuItems, new ChatDefaultMenuClickListener(this,chatMessageArrayList, message,pos));
        return chatMessageArrayList;
    }

    /**
     * 消息Dialog
     *
     * @param chatMessageArrayList list
     * @param chatMessage          消息
     */
    public void showChatPopMenuDialog(List<BaseChatMessage> chatMessageArrayList, BaseChatMessage chatMessage, int pos, BaseChatEnumType chatTalkType) {
        // The message type both selects the labels and is passed on so ChatMenuClickListener can
        // choose the forwarding extras.
        int type = chatMessage.getType();
        LogUtils.info("AdapterPopMenuDialogUtil--showChatPopMenuDialog--type:" + type + ";chatTalkType:" + chatTalkType.toString());
        String[] menuTextStr = getDialogItems(chatMessage, chatTalkType, type);
        MaterialDialogUtil.showList(mContext, menuTextStr, new ChatMenuClickListener(this,chatTalkType, chatMessageArrayList, chatMessage,pos,type));
    }

    /**
     * 删除
     *
     * @param chatMessageArrayList list
     * @param chatMessage          msg
     */
    public void showDeleteMsgConfirmDialog(BaseChatEnumType chatTalkType, List<BaseChatMessage> chatMessageArrayList, BaseChatMessage chatMessage, int pos) {
        // The listener gets the chat kind to pick which message store to delete from, and the
        // position to fix the neighbouring time separator.
        MaterialDialogUtil.showAlert(mContext, mContext.getString(R.string.chat_delete_msg_confirm), mContext.getString(R.string.confirm), mContext.getString(R.string.cancel), new ConfirmDeleteClickListener(this,chatTalkType, chatMessage, pos, chatMessageArrayList));
    }

    /**
     * 群消息的长按
     *
     * @param chatMessageArrayList list
     * @param chatMessage          message
     */
    public void showGroupChatDefaultPopMenuDialog(List<BaseChatMessage> chatMessageArrayList, BaseChatMessage chatMessage, int pos) {
        // Uses groupchat, so isAddWithdraw applies its two-minute rule to group messages too.
        String[] menuTextStr = getDeleteDialogItem(chatMessage, BaseChatEnumType.groupchat);
        MaterialDialogUtil.showList(mContext, menuTextStr, new GroupChatMenuClickListener(this,chatMessageArrayList, chatMessage,pos));
    }

    /**
     * 公众号
     *
     * @param chatMessageArrayList list
     * @param chatMessage          chatMessage
     */
    public void showPublicChatDefalutPopMenuDialog(List<BaseChatMessage> chatMessageArrayList, BaseChatMessage chatMessage, int pos) {
        // Public-account messages get a single delete entry at position 0, which is what
        // PublicChatMenuClickListener expects.
        String[] menuTextStr = {"删除"};
        MaterialDialogUtil.showList(mContext, menuTextStr, new PublicChatMenuClickListener(this,chatMessageArrayList, chatMessage, pos));
    }

    /**
     * state is 1 when collection is chosen, with the list unchanged, and 0 after a confirmed
     * delete, with the list already updated.
     */
    public interface ChatMenuCallback {
        void CallBack(List<BaseChatMessage> chatMessageArrayList, BaseChatMessage chatMessage, int state);
    }
}
