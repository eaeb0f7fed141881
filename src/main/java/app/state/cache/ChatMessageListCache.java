/*
 * Keeps an in-memory map of conversation-list rows loaded from ChatMessageListDao, keyed by a
 * string built from each row's participants and account type. reload replaces the map with the
 * whole table. getByKey calls reload on a miss, so a row written to the database after the last
 * load is found on its next lookup. Callers go through buildKey before put or lookup so that rows
 * of one conversation share a key.
 */
package app.state.cache;

import app.data.dao.ChatMessageListDao;

import com.dorravex.OAConnect.data.ChatAccountType;
import com.dorravex.OAConnect.model.chat.ChatMessageList;
import com.solvotro.base.data.db.BaseDao;
import com.solvotro.base.util.LogUtils;

import java.util.HashMap;
import java.util.List;

public class ChatMessageListCache extends BaseDao {
    private static ChatMessageListCache instance;
    static final byte[] lock = new byte[0];
    private HashMap<String, ChatMessageList> messageLists = new HashMap<>();

    private ChatMessageListCache() {
        reload();
    }

    /**
     * Both the synchronized method and the lock object guard creation, so only one instance is
     * built; its constructor loads the whole table at once.
     */
    public synchronized static ChatMessageListCache getInstance() {
        synchronized (lock) {
            if (null == instance) {
                instance = new ChatMessageListCache();
            }
            return instance;
        }
    }

    public synchronized void removeByKey(String key) {
        boolean cont = messageLists.containsKey(key);
        LogUtils.info(initTag() + "-Delete-key=" + key + ";isContains=" + cont);
        if (cont) {
            messageLists.remove(key);
        }
    }

    /**
     * If findAll returns null, the old entries are kept. Otherwise the map is cleared and
     * refilled. Any exception is printed and leaves the map as far as the refill got.
     */
    public void reload() {
        try {
            LogUtils.info(initTag() + "-InitData---getAllMessageList");
            List<ChatMessageList> messageListList = ChatMessageListDao.getInstance().findAll();
            if (null == messageListList) {
                return;
            }
            messageLists.clear();
            for (ChatMessageList messageList : messageListList) {
                String key = buildKey(messageList);
                messageLists.put(key, messageList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: a Chat row from "a" to "b" with source "1" gives "a|b|" plus the type, and with any
     * other source the ids swap to "b|a|" plus the type. Group and public-account rows use only
     * the public id and type, so every message of one room shares a key. Any other type keeps the
     * four-part from|to|publicid|source form.
     */
    public String buildKey(ChatMessageList messagelistmodel) {
        String key = messagelistmodel.getmsgList_from() + "|" + messagelistmodel.getmsgList_to() + "|" + messagelistmodel.getmsgList_publicid() + "|"
                + messagelistmodel.getmsgList_Source();
        if (messagelistmodel.getmsgList_account_type().equals(ChatAccountType.Chat.toString())) {
            if (messagelistmodel.getmsgList_Source().equals("1")) {
                key = messagelistmodel.getmsgList_from() + "|" + messagelistmodel.getmsgList_to() + "|"
                        + messagelistmodel.getmsgList_account_type();
            } else {
                key = messagelistmodel.getmsgList_to() + "|" + messagelistmodel.getmsgList_from() + "|"
                        + messagelistmodel.getmsgList_account_type();
            }
        } else if (messagelistmodel.getmsgList_account_type().equals(ChatAccountType.GroupChat.toString())) {
            key = messagelistmodel.getmsgList_publicid() + "|" + messagelistmodel.getmsgList_account_type();
        } else if (messagelistmodel.getmsgList_account_type().equals(ChatAccountType.PublicAccount.toString())) {
            key = messagelistmodel.getmsgList_publicid() + "|" + messagelistmodel.getmsgList_account_type();
        }
        return key;
    }

    public void clear() {
        messageLists.clear();
    }

    /**
     * Replaces any cached row with the same key, so the latest put for a conversation wins.
     */
    public synchronized void put(ChatMessageList messagelistmodel) {
        String key = buildKey(messagelistmodel);
        LogUtils.info(initTag() + "-Add-key=" + key + "-uncount:" + messagelistmodel.getmsgList_UnReadCount());
        this.removeByKey(key);
        messageLists.put(key, messagelistmodel);
    }

    public synchronized ChatMessageList getByKey(String key) {
        LogUtils.info(initTag() + "-getModel-key=" + key);
        ChatMessageList message = null;

        message = messageLists.get(key);
        if (null == message) {
            // On a miss, reload everything from the database and look again
            reload();
            LogUtils.info(initTag() + "-getModel-is null" + key);
            // Still null if the row is not in the database either.
            message = messageLists.get(key);
        } else {
            LogUtils.info(initTag() + "-getModel-not null" + key);
        }
        return message;
    }

    /**
     * Sets the count to zero on the cached object itself, so every holder of that object sees the
     * change. Rows not in the cache are left alone, and nothing is written to the database.
     */
    public void clearUnread(ChatMessageList chatmessagelistmodel) {
        String key = buildKey(chatmessagelistmodel);
        if (messageLists.containsKey(key)) {
            messageLists.get(key).setmsgList_UnReadCount(0);
        }
    }

}
