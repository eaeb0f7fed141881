/*
 * Serializes incoming receive messages through one process-wide queue and routes each to a handler
 * singleton chosen by its body type. Callers push with enqueueMessage, which logs and then
 * immediately tries to drain. processQueue polls until the queue is empty and passes each message
 * to dispatch. The processing flag shared by the two keeps a second drain from starting while one
 * is running, so messages are handled one at a time in arrival order.
 */
package com.dorravex.OAConnect.im.chatservice.receive;

import com.dorravex.OAConnect.im.chatservice.batch.GroupEventBatcher;
import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageBodyStyle;
import com.dorravex.OAConnect.model.im.receive.ReceiveMessageModel;
import com.solvotro.base.data.db.BaseDao;
import com.solvotro.base.util.LogUtils;

import java.util.concurrent.LinkedBlockingQueue;

public class ChatMessageDispatcher extends BaseDao {

    /**
     * True while a drain loop is running; enqueueMessage calls made during that time only add to
     * the queue, and the running loop picks up the new items.
     */
    private boolean processing = false;
    private LinkedBlockingQueue<ReceiveMessageModel> messageQueue
            = new LinkedBlockingQueue<ReceiveMessageModel>();
    private static ChatMessageDispatcher instance;

    private ChatMessageDispatcher() {

    }

    public static synchronized ChatMessageDispatcher getInstance() {
        if (instance == null) {
            instance = new ChatMessageDispatcher();
        }
        return instance;
    }

    public synchronized void enqueueMessage(ReceiveMessageModel message) {
        messageQueue.offer(message);
        LogUtils.info(initTag() + "---enqueueMessage---content:" + message.getContent() + "--size:" + messageQueue.size());
        // synchronized is reentrant, so a handler that enqueues during dispatch on the same thread
        // gets here, sees processing set and returns, and the outer loop then polls that message.
        processQueue();
    }


    public void processQueue() {

        try {
            if (processing) {
                return;
            }
            processing = true;
            while (true) {
                ReceiveMessageModel message = messageQueue.poll();
                if (message == null) {
                    break;
                }
                LogUtils.info(initTag() + "---pollMessage--content:" + message.getContent());
                dispatch(message);
            }
            processing = false;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 按消息体类型分发处理队列中的消息
     */
    private void dispatch(ReceiveMessageModel rec) {
        try {
            int msgBodyType = rec.getBody();

            // Delayed messages go to the batcher and are also still routed by type below.
            if (rec.isDelay()) {
                GroupEventBatcher.getInstance().addMessage(rec, msgBodyType);
            }
            // 处理消息
            if (msgBodyType == NxinChatMessageBodyStyle.nxChat.getValue()) { // 聊天
                ChatMessageHandler.getInstance().handleChat(rec);
            } else if (msgBodyType == NxinChatMessageBodyStyle.nxPublic.getValue()) { // 公共号
                PublicAccountMessageHandler.getInstance().handleMessage(rec);
            } else if (msgBodyType == NxinChatMessageBodyStyle.nxGroup.getValue()) { // 群聊
                GroupChatHandler.getInstance().handleMessage(rec);
            } else if (msgBodyType == NxinChatMessageBodyStyle.nxNotify.getValue()) { // 提醒
                NotifyMessageHandler.getInstance().handleMessage(rec);
            } else if (msgBodyType == NxinChatMessageBodyStyle.nxNormal.getValue()) { // 通讯录
                ContactMessageHandler.getInstance().handleMessage(rec);
            } else if (msgBodyType == NxinChatMessageBodyStyle.nxBrodcast.getValue()) { // 广播
                BroadcastMessageHandler.getInstance().handleBroadcast(rec);
            } else if (msgBodyType == NxinChatMessageBodyStyle.received.getValue()) { // 回执
                ReceivedMessageHandler.getInstance().handleReceived(rec);
            } else if (msgBodyType == NxinChatMessageBodyStyle.nxData.getValue()) { // 数据消息
                // Data messages and organize notices share a handler but enter through different
                // methods; a body type that matches no branch is dropped without a log line.
                OrganizeNoticeHandler.getInstance().handleMessage(rec);
            } else if (msgBodyType == NxinChatMessageBodyStyle.organize_notice.getValue()) {    // 组织通知
                OrganizeNoticeHandler.getInstance().handleOrganizeNotice(rec);
            }
        } catch (Exception e) {
            // Catching here keeps one failing handler from ending the drain loop before later
            // messages are reached.
            e.printStackTrace();
        }
    }

}
