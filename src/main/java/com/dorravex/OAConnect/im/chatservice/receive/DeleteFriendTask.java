/*
 * Background callback that deletes a contact who removed the current user. It looks the contact up
 * by the sender JID and does nothing if none is found. It then clears the contact from the cache
 * and the contact table, removes the chat list entry and the messages between the logged-in JID
 * and the contact, deletes friend-request records, and drops the contact's chat-list notice
 * setting. It finishes by broadcasting a contacts-changed event, a chat-list deletion event and a
 * friend-deletion event.
 */
package com.dorravex.OAConnect.im.chatservice.receive;

import app.broadcast.BroadcastSender;
import app.state.cache.ContactsCache;
import app.data.dao.AddFriendsDao;
import app.data.dao.ChatMessageDao;
import app.data.dao.ChatMessageListDao;
import app.data.dao.ContactsLinkLabelDao;
import app.data.dao.LoginConfigDal;
import app.cache.contact.ContactDao;
import app.chat.event.ChatEventPoster;

import com.dorravex.OAConnect.data.constants.AppConstants;
import com.dorravex.OAConnect.model.contact.Contacts_Model;
import com.dorravex.OAConnect.ui.GlobalApplication;
import com.dorravex.System.System_ConfigManager;
import com.solvotro.base.common.threadpool.manager.ThreadPoolManager;

/**
 * 联系人删除好友的task处理,作用:在子线程中进行删除好友逻辑
 */
class DeleteFriendTask implements ThreadPoolManager.BackgroundTaskCallback {


    /**
     * Normalised sender JID that ContactMessageHandler passes in. It is the lookup key for the
     * contact row.
     */
    final String fromJid;
    final ContactMessageHandler owner;


    DeleteFriendTask(ContactMessageHandler owner, String from) {
        this.owner = owner;
        this.fromJid = from;
    }

    @Override
    public void onRun() {
        // With no stored contact, none of the clean-up steps or broadcasts run.
        Contacts_Model contacts_model = ContactDao.getInstance().findByKey(fromJid);
        if (contacts_model == null) {
            return;
        }
        //删除联系人
        ContactsCache.getInstance().removeByArchiveId(contacts_model.getArchiveId());
        ContactsLinkLabelDao.getInstance().countByArchiveId(contacts_model.getArchiveId());
        ContactDao.getInstance().deleteByArchiveId(contacts_model.getArchiveId());

        //删除聊天信息
        String receiver = LoginConfigDal.loadLoginConfig().getJID();
        // The list entry and the stored messages are both removed for the pair of logged-in JID
        // and contact JID.
        ChatMessageListDao.getInstance().deleteChatBetween(receiver, contacts_model.getJid());
        ChatMessageDao.getInstance().deleteBetween(receiver, contacts_model.getJid());
        //删除加好友信息
        AddFriendsDao.getInstance().deleteByFromArchiveId(contacts_model.getArchiveId());

        // The setting key is the contact JID followed by CHAT_MSG_LIST_NOTICE_STATE.
        System_ConfigManager.getInstance().delSystem_Name(contacts_model.getJid() + AppConstants.CHAT_MSG_LIST_NOTICE_STATE);
        //发送删除好友广播
        BroadcastSender.sendContactsChanged(GlobalApplication.globalContext, "");
        // Observers receive the contacts-changed broadcast before the list-deletion event and the
        // friend-deletion broadcast.
        ChatEventPoster.postDeleteChatMessageListEvent();
        //发送删除好友通知
        BroadcastSender.sendDelFriend();
    }


}
