/*
 * Updates the stored state of messages by client id, running each update inside
 * DatabaseManager.runInTransaction. The three entry points wrap their arguments in task objects:
 * one writes only the table matching the message style, one writes all four tables, and one
 * applies a map of ids to states. All three methods are synchronized on the shared instance.
 */
package app.im.group;

import android.content.Context;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageStateEnum;
import com.dorravex.OAConnect.ui.GlobalApplication;

import java.util.HashMap;

public class MessageStateManager {

    private Context context;

    static MessageStateManager instance = null;

    public static synchronized MessageStateManager getInstance() {
        if (instance == null) {
            instance = new MessageStateManager();
        }

        return instance;
    }

    public MessageStateManager() {
        this.context = GlobalApplication.globalContext;
    }

    /**
     * 更新msg_msgid对应的数据标识状态
     */
    public synchronized void updateMessageState(int msgStyle, String msgId, NxinChatMessageStateEnum state) {
        // The state is passed as its int value, so state must be non-null.
        final int status = state.getValue();
        final int msgs = msgStyle;
        final String clientId = msgId;
        DatabaseManager.getInstance().runInTransaction(new StateUpdateTask(this, status, clientId, msgs));
    }

    public synchronized void updateMessageStateById(String clientId, NxinChatMessageStateEnum state) {
        final String msgID = clientId;
        final int status = state.getValue();
        DatabaseManager.getInstance().runInTransaction(new StateUpdateAllTask(this, status, msgID));
    }

    /**
     * 更新被修改的数据消息批量
     */
    public synchronized void updateMessageStates(HashMap<String, NxinChatMessageStateEnum> paramHashMap) {
        // The map is passed as a raw HashMap; the task skips entries with null state.
        final HashMap hashMap = paramHashMap;
        DatabaseManager.getInstance().runInTransaction(new StateMapUpdateTask(this, hashMap));
    }
}
