/*
 * Runs on a pool thread. It reads rooms with the DAO's searchRooms and sorts them by pinyin when
 * the result is not empty. It then installs the result as the fragment's rooms, records where each
 * new initial starts, and signals 2406 so the list refreshes on the handler's thread.
 */
package com.dorravex.OAConnect.ui.group.chatroom;

import java.util.List;

import app.data.dao.ChatRoomDao;

import com.dorravex.OAConnect.model.ChatRoomModel;
import com.solvotro.base.common.threadpool.manager.ThreadPoolManager.BackgroundTaskCallback;

class LoadRoomsTask implements BackgroundTaskCallback {

    final GroupListFragment fragment;

    LoadRoomsTask(GroupListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRun() {
        List<ChatRoomModel> loaded = ChatRoomDao.getInstance().searchRooms("");
        if (loaded.size() > 0) {
            fragment.sortByPinyin(loaded);
        }
        fragment.rooms = loaded;
        if (fragment.rooms.size() > 0) {
            // For example, initials A, A, B give letterPositions A→0 and B→2, and sectionTitles
            // [A, null, B]. The first room is compared with a single space placeholder.
            fragment.sectionTitles = new String[fragment.rooms.size()];
            for (int i = 0; i < fragment.rooms.size(); i++) {
                String currentStr = fragment.getAlpha(fragment.rooms.get(i).getroom_pingyin());
                String previewStr = (i - 1) >= 0 ? fragment.getAlpha(fragment.rooms.get(i - 1).getroom_pingyin()) : " ";
                if (!previewStr.equals(currentStr)) {
                    String name = fragment.getAlpha(fragment.rooms.get(i).getroom_pingyin());
                    fragment.letterPositions.put(name, i);
                    fragment.sectionTitles[i] = name;
                }

            }
        }
        fragment.handler.sendEmptyMessage(2406);
    }

}
