/*
 * Tracks outgoing messages until a receipt appears in the shared received map. addMessage stores a
 * record, sends it once and ensures the one-second timer is running. Each tick settles
 * acknowledged records with onSuccess, expires records older than 30 s with onFailure, and resends
 * the rest when their last send is at least 10 s old. Settled keys are removed after the loop, all
 * under the lock.
 */
package app.timer;

import com.dorravex.OAConnect.im.message.SendRecord;
import com.dorravex.OAConnect.ui.GlobalApplication;
import com.solvotro.base.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能: 聊天消息处理中心.
 */
public class ChatMessageRetryManager extends TimerTaskManager {
    /**
     * Records awaiting a receipt, keyed by message id; addMessage and onTick change it only while
     * holding lock.
     */
    private Map<String, SendRecord> pendingMessages = new HashMap<>();

    private static ChatMessageRetryManager instance;
    /**
     * Keys settled during the current tick; they are removed after the loop because changing the
     * map while iterating its key set throws ConcurrentModificationException.
     */
    private List<String> removedKeys = new ArrayList<>();
    final byte[] lock = new byte[1];


    public ChatMessageRetryManager(TimerConfig config) {
        super(config);
    }

    public static synchronized ChatMessageRetryManager getInstance() {
        if (instance == null) {
            instance = new ChatMessageRetryManager(new TimerConfig().setSleepTimer(1000).setStartDelay(0));
        }
        return instance;
    }


    /**
     * A duplicate id replaces the older record. startTimer does nothing once the executor exists,
     * so calling it on every add is cheap.
     */
    public void addMessage(String messageID, SendRecord chatMessageList) {
        synchronized (lock) {
            pendingMessages.put(messageID, chatMessageList);
            chatMessageList.trySend();
            try {
                startTimer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onTick() {
        synchronized (lock) {
            for (String key : pendingMessages.keySet()) {
                if (GlobalApplication.receivedMap.containsKey(key)) {
                    markRemoved(key);
                    pendingMessages.get(key).onSuccess();
                    LogUtils.info(initTag() + "------消息发送成功");
                    continue;
                }
                long currTime = System.currentTimeMillis();
                // Expiry counts from creation, not from the last send: a record created at 0 ms
                // fails on the first tick after 30000 ms, even if it was resent along the way.
                long spaceTime = 30000L;
                if (currTime - Long.valueOf(pendingMessages.get(key).getCreateTime()) > spaceTime) {
                    LogUtils.info(initTag() + "------消息发送失败");
                    markRemoved(key);
                    pendingMessages.get(key).onFailure();
                    continue;
                }
                // Resend once at least 10000 ms have passed since getSendTime(); with one-second
                // ticks, a record sent at 0 ms is resent at the tick at 10000 ms.
                long time = 10000;
                if (null != pendingMessages.get(key) && currTime - pendingMessages.get(key).getSendTime() >= time) {
                    pendingMessages.get(key).trySend();
                    LogUtils.info(initTag() + "-------消息重新尝试发送=" + key);
                }
            }
            //删除已处理的消息
            for (String key : removedKeys) {
                pendingMessages.remove(key);
            }
            removedKeys.clear();

        }
    }

    private synchronized void markRemoved(String key) {
        removedKeys.add(key);
        if (GlobalApplication.receivedMap.containsKey(key)) {
            GlobalApplication.receivedMap.remove(key);
        }
    }
}
