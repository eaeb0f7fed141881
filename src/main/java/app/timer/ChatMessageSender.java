/*
 * Watches a batch of sent messages and reports their final states in bulk. addMessages replaces
 * the pending set and sends each record once. startRunTimer must be called separately to begin the
 * ticks, which run every 5 s. Each tick marks keys found in the shared received map as Success and
 * records created more than 30 s ago as Failure. flushRemoved then drops those keys and hands the
 * collected states to MessageStateManager in one call.
 */
package app.timer;

import com.dorravex.OAConnect.im.message.SendRecord;
import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageStateEnum;
import com.dorravex.OAConnect.ui.GlobalApplication;
import com.solvotro.base.util.LogUtils;
import app.im.group.MessageStateManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能: 聊天消息处理中心.
 */
public class ChatMessageSender extends TimerTaskManager {
    /**
     * Replaced as a whole by addMessages, so records from an earlier batch that are still pending
     * leave the set without getting a state.
     */
    private Map<String, SendRecord> pendingMessages = new HashMap<>();

    private static ChatMessageSender instance;
    private List<String> removedKeys = new ArrayList<>();
    final byte[] lock = new byte[1];
    /**
     * States gathered during one tick, passed to MessageStateManager in flushRemoved and cleared
     * right after that call.
     */
    private HashMap<String, NxinChatMessageStateEnum> stateMap = new HashMap<>();

    public ChatMessageSender(TimerConfig config) {
        super(config);
    }

    public static synchronized ChatMessageSender getInstance() {
        if (instance == null) {
            // The units are milliseconds: the first tick comes after 5 s, then one every 5 s.
            instance = new ChatMessageSender(new TimerConfig().setSleepTimer(5000).setStartDelay(5000));
        }
        return instance;
    }


    public void addMessages(Map<String, SendRecord> messages) {
        synchronized (lock) {
            this.pendingMessages = messages;
            if (messages.size() > 0) {
                for (String key : messages.keySet()) {
                    messages.get(key).trySend();
                }
            }
            LogUtils.info("==========================addChatMessage");
        }
    }


    /**
     * Separate from addMessages. The first tick comes 5 s after the first call, and later calls do
     * not reschedule.
     */
    public void startRunTimer() {
        try {
            startTimer();
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.info("==========================startRunTimer");

    }

    @Override
    public void onTick() {
        synchronized (lock) {
            // One timestamp serves the whole tick: a record created at 0 ms is still pending at a
            // tick at exactly 30000 ms, because the test is strictly greater, and fails at the
            // next tick at 35000 ms.
            long currTime = System.currentTimeMillis();
            long spaceTime = 30000;
            for (String key : pendingMessages.keySet()) {
                if (GlobalApplication.receivedMap.containsKey(key) ) {
                    markRemoved(key);
                    updateState(key, NxinChatMessageStateEnum.Success);
                    LogUtils.info("==========================消息发送成功");
                    continue;
                }
                if (currTime - Long.valueOf(pendingMessages.get(key).getCreateTime()) > spaceTime) {
                    LogUtils.info("==========================消息发送失败");
                    markRemoved(key);
                    updateState(key, NxinChatMessageStateEnum.Failure);
                    continue;
                }
                LogUtils.info("==========================消息重新尝试发送");
            }

            //删除已处理的消息
            flushRemoved();
        }
    }


    private synchronized void markRemoved(String key) {
        removedKeys.add(key);
        if (GlobalApplication.receivedMap.containsKey(key)) {
            GlobalApplication.receivedMap.remove(key);
        }
    }

    private synchronized void updateState(String key, NxinChatMessageStateEnum state) {
        stateMap.put(key,state);
    }

    /**
     * Runs on every tick even when nothing was settled, so MessageStateManager can receive an
     * empty map.
     */
    private synchronized void flushRemoved() {
        for (String key : removedKeys) {
            pendingMessages.remove(key);
        }
        MessageStateManager.getInstance().updateMessageStates(stateMap);
        stateMap.clear();
        removedKeys.clear();
    }
}
