/*
 * Adapts group chat room messages for a list through the base adapter's shared view builder, tied
 * to one room id. The full constructor stores the context, message list, handler and room id, and
 * takes the member DAO singleton that refreshChatRoomMember queries before redrawing. A user-info
 * click callback can be registered through setGroupChatAdapterClick. The no-argument constructor
 * sets only the group chat type, leaving roomId empty and memberManager unset, so
 * refreshChatRoomMember depends on the full constructor.
 */
package com.dorravex.OAConnect.adapter.chat;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import app.data.dao.ChatRoomMemberDao;

import com.dorravex.OAConnect.model.ChatRoomMemberModel;
import com.dorravex.OAConnect.model.chat.BaseChatMessage;
import com.dorravex.OAConnect.model.chat.ChatRoomMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupChatAdapter extends BaseChatAdapter {

    private String roomId = "";// 群聊id
    private ChatRoomMemberDao memberManager;

    public GroupChatAdapter() {
        super(BaseChatEnumType.groupchat);
    }

    /**
     * 获得对应头像
     */
    private Map<String, String> getHeadICO() {
        // Maps each active member's JID to their head icon for this room, and a null or empty
        // member list gives an empty map.
        Map<String, String> headIcoMap = new HashMap<String, String>();
        List<ChatRoomMemberModel> modelList = ChatRoomMemberDao.getInstance().findActiveMembers(roomId);
        if (modelList != null && modelList.size() > 0) {
            for (ChatRoomMemberModel model : modelList) {
                headIcoMap.put(model.getmember_JID(), model.getmember_headico());
            }
        }
        return headIcoMap;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each item is cast to ChatRoomMessage, so the list must hold only that type.
        ChatRoomMessage msg = (ChatRoomMessage) list.get(position);
        return getBaseView(convertView, msg, getItemViewType(position), position);
    }

    /**
     * 刷新
     */
    public void refreshChatRoomMember() {
        // Looks up the room's member names, then notifyDataSetChanged makes the list rebind its
        // visible rows.
        memberManager.getJidNameMap(roomId);
        notifyDataSetChanged();
    }

    public interface GroupChatAdapterClick {
        void UserInfoClick(String jid);
    }

    private GroupChatAdapterClick groupChatAdapterClick;

    public void setGroupChatAdapterClick(GroupChatAdapterClick groupChatAdapterClick) {
        this.groupChatAdapterClick = groupChatAdapterClick;
    }

    /**
     * @param context  上下文
     * @param c        数据源
     * @param mHandler Handler
     * @param roomId   群聊ID
     */
    public GroupChatAdapter(Context context, List<BaseChatMessage> c, Handler mHandler, String roomId,
                            Map<String, String> fileMap) {
        super(context, mHandler, BaseChatEnumType.groupchat, fileMap);
        this.context = context;
        // The caller's list c becomes the data source, so the rows show whatever messages that
        // list holds.
        this.list = c;
        this.mHandler = mHandler;
        this.roomId = roomId;
        memberManager = ChatRoomMemberDao.getInstance();
    }
}
