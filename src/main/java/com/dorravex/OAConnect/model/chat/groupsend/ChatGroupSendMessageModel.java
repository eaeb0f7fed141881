/*
 * Serializable record of one group-send message: an int id, its text, a send time as a long with a
 * boolean flag beside it, and the recipients. The recipients are held twice, as a list of
 * ChatGroupSendUserModel objects and as a String, and nothing in the class links the two.
 */
package com.dorravex.OAConnect.model.chat.groupsend;

import java.util.List;
import java.io.Serializable;

public class ChatGroupSendMessageModel implements Serializable {

    public int id;
    /**
     * Starts as an empty string rather than null, so reading a message that was never filled in
     * gives "".
     */
    public String messagContent = "";
    public long sendTimer;
    public boolean showTimer;
    /**
     * Stays null until setUserModelList stores a list. The reference is kept as given, so later
     * changes to that list show through getUserModelList.
     */
    public List<ChatGroupSendUserModel> userModelList;
    /**
     * Has a getter but no setter. It is written only through the public field, and
     * setUserModelList leaves it unchanged.
     */
    public String userModelJson = "";

    public int getId() {
        return id;
    }

    public String getMessagContent() {
        return messagContent;
    }

    public long getSendTimer() {
        return sendTimer;
    }

    public String getUserModelJson() {
        return userModelJson;
    }

    public List<ChatGroupSendUserModel> getUserModelList() {
        return userModelList;
    }

    public boolean isShowTimer() {
        return showTimer;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMessagContent(String messagContent) {
        this.messagContent = messagContent;
    }

    public void setSendTimer(long sendTimer) {
        this.sendTimer = sendTimer;
    }

    public void setShowTimer(boolean showTimer) {
        this.showTimer = showTimer;
    }


    public void setUserModelList(List<ChatGroupSendUserModel> userModelList) {
        this.userModelList = userModelList;
    }
}
