/*
 * Singleton that batches incoming group traffic: message ids that need a receipt, group members to
 * save and chat-room messages to post as one event. Each add runs under lock and starts at most
 * one scheduled executor, which runs BatchIdleFlushTask every second. That task calls flushAll
 * once idleTimeout has passed since the last message id. The flush sends the joined ids as one
 * receipt, saves the members and posts the messages, and then the task ends the executor. If only
 * addChatMessage has run, lastReceivedTime is still 0, so the first check flushes immediately.
 */
package com.dorravex.OAConnect.im.chatservice.batch;

import android.text.TextUtils;

import app.chat.event.ChatEventPoster;
import app.data.dao.ChatRoomMemberDao;

import com.dorravex.OAConnect.data.constants.ServerConfig;
import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageBodyStyle;
import com.dorravex.OAConnect.im.message.nxin.NxinMessageUtil;
import com.dorravex.OAConnect.im.message.nxin.NxinReceivedMessage;
import com.dorravex.OAConnect.model.ChatRoomMemberModel;
import com.dorravex.OAConnect.model.chat.ChatRoomMessage;
import com.dorravex.OAConnect.model.im.receive.ReceiveMessageModel;
import com.dorravex.OAConnect.util.StringUtil;
import com.solvotro.base.data.db.BaseDao;
import com.solvotro.base.util.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class GroupEventBatcher extends BaseDao {
    /**
     * Monitor shared with BatchIdleFlushTask. It guards pendingIds, groupMembers, pendingMessages,
     * lastReceivedTime and executor.
     */
    final byte[] lock = new byte[1];
    /**
     * Comma-joined ids waiting for a receipt, such as "a,b,c"; an empty string means none are
     * pending.
     */
    private String pendingIds = "";
    /**
     * Recipient of the most recently added message id; every receipt uses it as the sender, so one
     * batch reports all its ids under that single value.
     */
    private String toUser;
    private List<ChatRoomMemberModel> groupMembers = new ArrayList<>();
    private List<ChatRoomMessage> pendingMessages = new ArrayList<>();
    /**
     * The flushed flags mark lists that were already sent. Flush replaces the lists with fresh
     * ones, and the next add clears the list first.
     */
    private boolean pendingFlushed = false;
    private boolean membersFlushed = false;
    /**
     * Wall-clock millis of the last addMessage call; the idle task measures elapsed time from
     * here.
     */
    long lastReceivedTime;
    /**
     * Maximum ids per receipt, counted by splitting pendingIds on commas.
     */
    private int maxBatchSize = 100;

    /**
     * Non-null while a flush task is scheduled; startTimer checks it to avoid creating a second
     * executor.
     */
    ScheduledThreadPoolExecutor executor;
    /**
     * Because the check runs once a second, a flush lands roughly 0.5 to 1.5 seconds after the
     * last id arrived.
     */
    int idleTimeout = 500; // 500ms后没有接收到推送消息，则认为消息接收完毕

    private static GroupEventBatcher instance;

    private GroupEventBatcher() {
    }

    /**
     * Synchronized, so concurrent first calls still end up sharing one instance.
     */
    public synchronized static GroupEventBatcher getInstance() {
        if (instance == null) {
            instance = new GroupEventBatcher();
        }

        return instance;
    }

    /**
     * Called by the idle task while it holds lock. pendingIds is reset here, and the member and
     * message lists are replaced with fresh ones.
     */
    final void flushAll(){
        sendMessageIds(pendingIds);
        saveGroupMembers();
        sendBatchEvents(pendingMessages);
        pendingIds = "";
        groupMembers = new ArrayList<>();
        pendingMessages = new ArrayList<>();
    }

    private void saveGroupMembers() {
        LogUtils.info(initTag() + "---saveGroupMember--groupMemberList.size:" + groupMembers.size());
        // An empty list saves nothing and leaves membersFlushed unchanged.
        if (groupMembers.size() == 0) {
            return;
        }

        // The whole list is saved under the room id of its first member.
        ChatRoomMemberDao.getInstance().saveMembersWithFlag(groupMembers, groupMembers.get(0).getmember_roomid(), false);
        membersFlushed = true;
    }

    //#region Message Id
    public void addMessage(ReceiveMessageModel msgModels, int count) throws Exception {
        synchronized (lock) {
            String msgId = msgModels.getMsgId();
            toUser = msgModels.getTo();
            // The first id needs no leading comma.
            if (TextUtils.isEmpty(pendingIds)) {
            } else {
                // With 100 ids already pending, the 101st call sends those 100 as one receipt,
                // empties the string, and the new id becomes the first of the next batch.
                int size = pendingIds.split(",").length;
                if (size >= maxBatchSize) {
                    sendMessageIds(pendingIds);
                    pendingIds = "";
                } else {
                    pendingIds += ",";
                }
            }
            pendingIds += msgId;

            // Only message ids refresh the idle clock; adding members or chat messages does not
            // delay the flush.
            lastReceivedTime = System.currentTimeMillis();

            startTimer();
        }
    }

    public void startTimer() {
        // When called from the add methods it runs under lock, so at most one executor is created
        // at a time.
        if (executor != null) {
            return;
        }
        executor = new ScheduledThreadPoolExecutor(1);
        // The initial delay is 0, so the first check runs at once; with a just-set
        // lastReceivedTime it finds under 500 ms elapsed and waits for the run one second later.
        executor.scheduleAtFixedRate(new BatchIdleFlushTask(this), 0, 1, TimeUnit.SECONDS);
    }

    public void sendMessageIds(String msgIds) {
        LogUtils.info(initTag() + "---msgTo:" + toUser+"----msgIds:"+msgIds);
        // An empty id string sends nothing, which covers a flush with no ids pending.
        if (TextUtils.isEmpty(msgIds)) {
            return;
        }
        NxinReceivedMessage msg = new NxinReceivedMessage(msgIds, NxinChatMessageBodyStyle.nxChat);
        msg.setTo(ServerConfig.componentName);
        msg.setFrom(toUser);
        NxinMessageUtil.sendReceipt(msg);
    }

    //#endregion

    //#region Group
    public void addGroupMember(ChatRoomMessage msg) {
        synchronized (lock) {
            if (membersFlushed) {
                groupMembers.clear();
                membersFlushed = false;
            }

            ChatRoomMemberModel member = new ChatRoomMemberModel();
            member.setmember_JID(msg.getmsg_fromJID());
            member.setmember_roomid(msg.getmsg_roomid());
            member.setmember_name(msg.getmsg_fromName());
            member.setmember_headico(msg.getmsg_fromIcon());
            member.setMember_fullSpell(StringUtil.getPinYin(msg.getmsg_fromName()));

            LogUtils.info(initTag() + "----addGroupMember---");
            // contains and indexOf rely on ChatRoomMemberModel.equals; a matching entry is
            // overwritten in place with the newer member, and otherwise the member is appended.
            if (groupMembers.contains(member)) {
                int index = groupMembers.indexOf(member);
                groupMembers.set(index, member);
            } else {
                groupMembers.add(member);
            }
        }
    }
    //#endregion

    public void addChatMessage(ChatRoomMessage msg, boolean isStartServer) {
        // A message is batched only when isStartServer is true; otherwise it is posted at once as
        // a one-element list without touching the lock or the timer.
        if (isStartServer) {
            synchronized (lock) {
                if (pendingFlushed) {
                    pendingMessages.clear();
                    pendingFlushed = false;
                }

                pendingMessages.add(msg);
                startTimer();
            }
        } else {
            List<ChatRoomMessage> eventList = new ArrayList<>();
            eventList.add(msg);
            ChatEventPoster.postChatRoomMsgEvent(eventList);
        }
    }

    private void sendBatchEvents(List<ChatRoomMessage> eventList) {
        LogUtils.info(initTag() + "----sendBatchEventBus---eventList.size:" + eventList.size());
        // An empty list posts no event and leaves pendingFlushed unchanged.
        if (eventList.size() == 0) {
            return;
        }

        ChatEventPoster.postChatRoomMsgEvent(eventList);
        pendingFlushed = true;
    }
}
