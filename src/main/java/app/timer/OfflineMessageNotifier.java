/*
 * Collects offline messages into OfflineMessageCache and, once they stop arriving, shows one
 * notification and saves the cache. Each saveMessage stores the latest message's fields, stamps
 * lastUpdateTime and starts a once-a-second check if none is running. DelayedTaskRunnable calls
 * stopScheduler when more than delayMillis have passed since the last save. The notification then
 * uses only the fields of the last saved message, and the cache is written to the database.
 */
package app.timer;

import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageTypeEnum;
import com.dorravex.OAConnect.model.chat.ChatOfflineMessageCacheModel;
import com.dorravex.OAConnect.ui.GlobalApplication;
import com.dorravex.OAConnect.ui.notify.ChatNotificationManager;
import com.dorravex.OAConnect.util.Utils;
import com.solvotro.base.data.db.BaseDao;
import app.state.cache.OfflineMessageCache;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 功能: 离线消息接口通知.
 * 用于接收接口过程中离线消息通知，防止没有完成离线通知
 */
public class OfflineMessageNotifier extends BaseDao {
    private ScheduledThreadPoolExecutor scheduler;
    long lastUpdateTime;

    private static OfflineMessageNotifier instance;
    private String content = "";

    public static synchronized OfflineMessageNotifier getInstance() {
        if (instance == null) {
            instance = new OfflineMessageNotifier();
        }
        return instance;
    }


    /**
     * Held by saveMessage and by DelayedTaskRunnable, so a save cannot interleave with the
     * quiet-time check.
     */
    final byte[] lock = new byte[1];
    final byte[] stopLock = new byte[2];
    /**
     * Quiet time in milliseconds, checked once a second: with saves at 0 and 300 ms, the check at
     * 1000 ms sees 700 ms of quiet and stops the scheduler.
     */
    int delayMillis = 500;
    private String msgSource;
    private NxinChatMessageTypeEnum msgType;
    private String roomId;
    private String fromJid = "";


    /**
     * Shows nothing unless Utils.isBackgroundRunning reports true; exceptions from the
     * notification manager are printed and then ignored.
     */
    public void showNotification() {
        if (Utils.isBackgroundRunning(GlobalApplication.globalContext)) {
            try {
                ChatNotificationManager.create(GlobalApplication.globalContext).notifyMessage(msgSource, msgType, roomId, fromJid, content);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void saveMessage(String msgSource, NxinChatMessageTypeEnum msgType, String roomId, String fromJId, String toId, String content, Object object) {
        synchronized (lock) {
            this.msgSource = msgSource;
            this.msgType = msgType;
            this.roomId = roomId;
            this.fromJid = fromJId;
            this.content = content;
            ChatOfflineMessageCacheModel offlineMessageCacheModel = new ChatOfflineMessageCacheModel();
            offlineMessageCacheModel.setContent(content);
            offlineMessageCacheModel.setFromJID(fromJId);
            offlineMessageCacheModel.setToJID(toId);
            offlineMessageCacheModel.setMsgSource(msgSource);
            offlineMessageCacheModel.setMsgType(msgType);
            offlineMessageCacheModel.setRoomID(roomId);
            offlineMessageCacheModel.setObject(object);
            OfflineMessageCache.getInstance().addOfflineMessage(offlineMessageCacheModel);
            lastUpdateTime = System.currentTimeMillis();
            startScheduler();
        }

    }

    // 启动定时任务的方法
    public void startScheduler() {
        // A running scheduler is kept, so later saves only move lastUpdateTime forward and add no
        // second task.
        if (scheduler != null) {
            return;
        }
        scheduler = new ScheduledThreadPoolExecutor(1);
        scheduler.scheduleAtFixedRate(new DelayedTaskRunnable(this), 0, 1, TimeUnit.SECONDS);
    }

    public void stopScheduler() {
        synchronized (stopLock) {
            if (scheduler != null) {
                // shutdown lets the current check finish, which matters because that check is the
                // caller here. Nulling the field lets the next save start a fresh scheduler.
                scheduler.shutdown();
                scheduler = null;
            }
            showNotification();
            OfflineMessageCache.getInstance().saveToDatabase();
        }
    }
}
