package app.data.dao;

import com.dorravex.OAConnect.model.chat.groupsend.ChatGroupSendUserModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

// Captures the generic type of the stored recipient list for Gson.
class GroupSendUserListToken extends TypeToken<List<ChatGroupSendUserModel>> {
    final GroupSendMessageDao outer;

    /**
     * getType() yields List<ChatGroupSendUserModel>, which fromCursor passes to Gson.fromJson to
     * read the senduser column.
     */
    GroupSendUserListToken(GroupSendMessageDao groupSendMessageDao) {
        this.outer = groupSendMessageDao;
    }
}
