/*
 * Shows the user's group chat rooms in a list, with two fixed header rows, a letter sidebar and a
 * floating letter bubble. On init the adapter is bound to the shared rooms list, and loadRooms
 * starts a background LoadRoomsTask. That task reads and sorts rooms from the local DAO, fills
 * letterPositions and sectionTitles, then signals MessageHandler, which refreshes the adapter and
 * empty view through updateEmptyViewVisible. At the same time request 1 goes to the server, and
 * networkCallBack replaces the stored rooms with the response and reloads. DAO room changes arrive
 * through RoomListener as handler messages, and event-bus events patch single rooms in place.
 */
package com.dorravex.OAConnect.ui.group.chatroom;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.chat.event.ChatEventPoster;
import app.data.dao.ChatRoomDao;
import app.data.json.ChatRoomJsonParser;
import app.client.base.core.manager.sync.VersionSync;

import com.dorravex.OAConnect.adapter.group.ChatRoomAdapter;
import com.dorravex.OAConnect.base.fragment.NXListFragment;
import com.dorravex.OAConnect.manager.bll.search.SearchGroupEnum;
import com.dorravex.OAConnect.model.ChatRoomModel;
import com.dorravex.OAConnect.model.eventbus.domain.SearchMsgEvent;
import com.dorravex.OAConnect.model.eventbus.domain.im.ChatMsgChangeEvent;
import com.dorravex.OAConnect.model.search.SearchModel;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.control.ShowView;
import com.dorravex.OAConnect.ui.group.GroupDetailActivity;
import com.dorravex.OAConnect.ui.group.RecommondGroupActivity;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.UMengUtil;
import com.dorravex.OAConnect.view.CommonEmptyView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solvotro.base.common.threadpool.constant.ThreadPoolTypeEnum;
import com.solvotro.base.common.threadpool.manager.ThreadPoolManager;
import com.solvotro.base.task.executor.TaskExecutor;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 群聊列表
 */
public class GroupListFragment extends NXListFragment<ChatRoomModel> {

    /**
     * Holds the section letter at each index of rooms where a new initial begins and null
     * elsewhere; LoadRoomsTask builds a new array on each load.
     */
    String[] sectionTitles;
    /**
     * Maps a first letter to the index in rooms of the first room with that letter; LoadRoomsTask
     * writes it and LetterChangeListener reads it to scroll.
     */
    HashMap<String, Integer> letterPositions = new HashMap<>();
    /**
     * The adapter is built on this instance, and LoadRoomsTask later replaces the reference. Later
     * edits are pushed to the adapter either by setRooms in updateEmptyViewVisible or by
     * notifyDataSetChanged.
     */
    List<ChatRoomModel> rooms = new ArrayList<>();
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, and
     * background work posts back through it.
     */
    Handler handler = new MessageHandler(this);

    private ChatRoomAdapter adapter;
    private ListView listView;
    /**
     * Null until initOverlay adds the bubble and again after removeOverlay; both methods and the
     * letter listener test it for null.
     */
    private TextView overlayText;
    /**
     * Kept after it is added as a footer so it can be removed once rooms exist.
     */
    private CommonEmptyView emptyView;
    private ShowView sidebarView;
    private WindowManager windowManager;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_group;
    }

    @Override
    public void initData() {
        super.initData();
        // The list is still empty at this point. This relies on initView having already found
        // listView.
        adapter = new ChatRoomAdapter(mContext, rooms, this);
        listView.setAdapter(adapter);
        // The local load gives a quick first display; the server response then rewrites the DAO
        // and triggers a second loadRooms.
        loadRooms();
        requestRoomList();
    }

    @Override
    public void initView() {
        super.initView();
        listView = (ListView) findViewById(R.id.room_list);
        sidebarView = (ShowView) findViewById(R.id.lvShowListView);

        // All headers go in as one block, so list position 0 belongs to the headers. That is why
        // item clicks ignore position 0 and the sidebar selection adds 1.
        addHeaderViews();

        setListener();

        // This must come after sidebarView is found, because initOverlay hands it the bubble.
        initOverlay();
    }

    private void initOverlay() {
        // Any failure here is only logged and leaves overlayText null. The letter listener and
        // removeOverlay both check for null, so the list still works without the bubble.
        try {
            TextView text = (TextView) LayoutInflater.from(mContext).inflate(R.layout.list_show_overlay, null);
            text.setVisibility(View.INVISIBLE);
            // The bubble window takes neither focus nor touches, so input still reaches the list
            // and sidebar beneath it; TRANSLUCENT allows a partly transparent background.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    PixelFormat.TRANSLUCENT);
            windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            windowManager.addView(text, params);
            overlayText = text;
            // The sidebar gets the same TextView that LetterChangeListener fills and shows.
            sidebarView.setTextView(text);
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    private void setListener() {
        sidebarView.setOnTouchingLetterChangedListener(new LetterChangeListener());
        listView.setOnItemClickListener(new ItemClickListener(this));
        // Room changes made through the DAO reach this fragment via RoomListener, which posts them
        // to the handler.
        ChatRoomDao.getInstance().setRoomCache(new RoomListener(this));
    }

    @Override
    protected boolean isDelayLoad() {
        return true;
    }

    @Override
    public boolean isOpenEventBus() {
        return true;
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage msg) {
        IResponse response;
        switch (msg.requestCode) {
            // Request code 1 is the one requestRoomList posts.
            case 1:     // 更新群列表
                response = msg.result;
                // An r of 0 means success: every stored room is replaced by the parsed addRoomList
                // array. Any other r shows the server text m as a short toast and leaves the list
                // unchanged.
                if (response.r == 0) {
                    JsonArray array = response.domains.getAsJsonArray("addRoomList");
                    ChatRoomJsonParser parser = ChatRoomJsonParser.create();
                    List<ChatRoomModel> list = parser.parseChatRooms(array);
                    ChatRoomDao.getInstance().replaceAllRooms(list);

                    // 刷新群聊列表
                    loadRooms();
                    // 记录版本号
                    VersionSync.getInstance().saveVersions(msg.result.attrs);
                } else {
                    ToastUtil.showToastShort(response.m);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 跳转回调
     *
     * @param requestCode 跳转请求唯一标识
     * @param resultCode  跳转结果
     * @param data        回调数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 10205 posts a chat message list update event before the base class handles
        // the result.
        if (resultCode == 10205) {
            ChatEventPoster.postChatMessageListUpdateEvent();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // The bubble was added to the WindowManager, not to this fragment's views, so it is not
        // removed with them and has to be detached here.
        removeOverlay();
        super.onDestroy();
    }

    /**
     * Nothing happens until the fragment is loaded. For type 4 room events, the event id is
     * wrapped in a room-group SearchModel, and whichever element of rooms indexOf reports as equal
     * to it is removed and the adapter notified.
     */
    public void onEventMainThread(SearchMsgEvent event) {
        if (!isLoaded) return;
        int type = event.type;
        if (type == 4
                && event.DataType == SearchMsgEvent.DataType_Room) {
            String mid = event.mid;
            SearchModel model = new SearchModel();
            model.setGroup(SearchGroupEnum.room.toString());
            model.setDataID(mid);
            int i = rooms.indexOf(model);
            if (i >= 0) {
                rooms.remove(i);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * removeViewImmediate detaches the view synchronously. Clearing overlayText makes a second
     * call do nothing.
     */
    public void removeOverlay() {
        if (overlayText != null) {
            windowManager.removeViewImmediate(overlayText);
            overlayText = null;
        }
    }

    /**
     * Gives data to the adapter and toggles a footer empty view sized to fill the space below the
     * headers. For example, a 1200 px list with a 240 px header block gets a 960 px footer.
     */
    public void updateEmptyViewVisible(List<ChatRoomModel> data) {
        // Returns before touching the adapter until isLoaded is set.
        if (!isLoaded) return;
        adapter.setRooms(data);
        if (data.size() == 0) {
            // The footer count check keeps at most one empty footer attached across repeated empty
            // refreshes.
            if (listView.getFooterViewsCount() == 0) {
                // The first visible child is normally the header block. It is null before the list
                // has been laid out, in which case the full list height is used.
                View firstView = listView.getChildAt(0);
                emptyView = new CommonEmptyView(mContext);

                int height;
                if (firstView == null) {
                    height = listView.getHeight();
                } else {
                    height = listView.getHeight() - firstView.getHeight();
                }

                emptyView.setHeight(height);
                emptyView.setEmptyText(mContext.getString(R.string.no_join_group));
                listView.addFooterView(emptyView);
            }
        } else {
            // emptyView is null only if no footer was ever created, and the count check avoids
            // removing a footer that is not attached.
            if (emptyView != null) {
                if (listView.getFooterViewsCount() != 0) {
                    listView.removeFooterView(emptyView);
                }
            }
        }
    }

    /**
     * Builds both header rows into one vertical LinearLayout. Row 0 takes the create icon and the
     * first string, and row 1 the add icon and the second, so the string array needs at least two
     * items. Only the last row hides its divider line.
     */
    private void addHeaderViews(){
        int[] resource = {R.drawable.create_group, R.drawable.group_add};
        String[] strings = getResources().getStringArray(R.array.group_room_header_item);
        LinearLayout parentView = new LinearLayout(mContext);
        parentView.setOrientation(LinearLayout.VERTICAL);
        parentView.removeAllViews();
        for (int i = 0; i < 2; i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.chatroom_list_head, null);

            ImageView imageView = (ImageView) view.findViewById(R.id.iamge001);
            TextView nameText = (TextView) view.findViewById(R.id.text);
            RelativeLayout llt = (RelativeLayout) view.findViewById(R.id.create_group);

            imageView.setImageResource(resource[i]);
            nameText.setText(strings[i]);

            // Each row's listener keeps its row index, which HeaderClickListener maps to create or
            // search.
            llt.setOnClickListener(new HeaderClickListener(i));
            if (i == 1) {
                view.findViewById(R.id.view_room_header_line).setVisibility(View.GONE);
            }
            parentView.addView(view);
        }
        listView.addHeaderView(parentView);
    }

    private class LetterChangeListener implements ShowView.OnTouchingLetterChangedListener {
        @Override
        public void onTouchingLetterChanged(String s) {
            // Null or empty letters are ignored. A known letter scrolls to its first room, shifted
            // by 1 for the header block, so a room at index 3 is selected at list position 4. A
            // letter with no rooms still shows in the bubble, just without scrolling.
            if (s != null && !s.equals("")) {
                if (letterPositions.get(s) != null) {
                    int position = letterPositions.get(s);
                    listView.setSelection(position + 1);
                }
                if (overlayText != null) {
                    overlayText.setText(s);
                    overlayText.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * Handles a header row tap by its index, logging a click through UMengUtil first. Index 0
     * opens the group detail screen in create mode with an empty room id, using request code 0.
     * Index 1 opens the recommended group screen without waiting for a result.
     */
    class HeaderClickListener implements View.OnClickListener {

        int position;

        public HeaderClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            switch (position){
                case 0:// 群列表-->创建群组
                    UMengUtil.onEventClick(mContext,getString(R.string.home_msg),"群聊_发起群聊");
                    Intent intent = new Intent(mContext, GroupDetailActivity.class);
                    intent.putExtra("ChatCreateGroupActivity", "GROUP_DETAIL_TAG_CREATE_ROOM");
                    intent.putExtra("ChatRoom_Action", "create");
                    intent.putExtra("chatRoomID", "");
                    startActivityForResult(intent, 0);
                    break;
                case 1:// 搜索群组
                    UMengUtil.onEventClick(mContext,getString(R.string.home_msg),"群聊_搜索群组");
                    Intent recommendGroupIntent = new Intent(mContext, RecommondGroupActivity.class);
                    startActivity(recommendGroupIntent);
                    break;
            }
        }
    }

    /**
     * Each call creates a new work-type pool manager holding one LoadRoomsTask and gives it to the
     * shared TaskExecutor. The DAO read and the sort therefore run off the calling thread, and the
     * result comes back as handler message 2406.
     */
    private void loadRooms() {
        // 创建一个新的后台线程池管理者对象
        ThreadPoolManager manager = new ThreadPoolManager(ThreadPoolTypeEnum.THREAD_TYPE_WORK);

        //把任务放入线程池
        manager.addTask(new LoadRoomsTask(GroupListFragment.this));

        //把负责管理的任务线程池manager 交给 线程池队列管理者执行
        TaskExecutor.getInstance().execute(manager);
    }

    /**
     * Posts request code 1 with a roomVersion property; the reply is handled in networkCallBack
     * under that same code.
     */
    private void requestRoomList() {
        // 版本号
        String versions = "";
        JsonObject domains = new JsonObject();
        domains.addProperty("roomVersion", versions);
        httpPost(1, "", IDataManager.getIRequest("002004", 2, domains, null));
    }

    /**
     * Removes one room named by a handler message. A RoomModel entry is used as it is. A RoomID
     * entry, checked second, replaces it with a model carrying only that id, so removal depends on
     * ChatRoomModel equality. With neither entry, the blank model created first is used.
     */
    final void removeRoomByMessage(Message msg) {
        ChatRoomModel room = new ChatRoomModel();
        // 是否刷新群列表
        if (msg == null || !isLoaded) return;
        Bundle bundle = msg.getData();
        if (bundle != null && bundle.getSerializable("RoomModel") != null) {
            room = (ChatRoomModel) bundle.getSerializable("RoomModel");
        }
        if (bundle != null && bundle.getSerializable("RoomID") != null) {
            room = new ChatRoomModel();
            room.setroom_roomid(bundle.getString("RoomID"));
        }

        rooms.remove(room);
        adapter.notifyDataSetChanged();
    }

    /**
     * Acts by event type. Type 27 reloads from the DAO. Types 30 and 29 look up the room by id in
     * the DAO and, only if rooms contains it, set its icon or its auth status and type, then
     * refresh through updateEmptyViewVisible. Type 32 matches on a model holding only the id and
     * sets its labels.
     */
    public void onEventMainThread(ChatMsgChangeEvent event) {
        if (event == null || !isLoaded) return;

        LogUtils.info(initTag() + "---onEventMainThread---ChatMsgChangeEvent--event.type:" + event.type);
        if (event.type == 27) {
            loadRooms();
        } else if (event.type == 30) {
            // The event is dropped unless it carries both a room id and an icon.
            if (TextUtils.isEmpty(event.ChatMsg_RoomId) || TextUtils.isEmpty(event.roomIcon))
                return;
            ChatRoomModel model = ChatRoomDao.getInstance().findByKey(event.ChatMsg_RoomId);
            // Rooms not currently in the list are skipped; contains and indexOf both use
            // ChatRoomModel equality.
            if (!rooms.contains(model)) return;
            int index = rooms.indexOf(model);
            rooms.get(index).setroom_headico(event.roomIcon);
            updateEmptyViewVisible(rooms);
        } else if (event.type == 29) {// 群操作授权
            if (TextUtils.isEmpty(event.ChatMsg_RoomId)) return;
            ChatRoomModel model = ChatRoomDao.getInstance().findByKey(event.ChatMsg_RoomId);
            if (!rooms.contains(model)) return;
            int index = rooms.indexOf(model);
            rooms.get(index).setRoom_authStatus(event.authStatus);
            rooms.get(index).setRoom_authType(event.authType);
            updateEmptyViewVisible(rooms);

        } else if (event.type == 32) {// 群标签更改
            // Unlike the other types, this branch needs no DAO lookup; it finds the listed room by
            // id alone.
            if (!TextUtils.isEmpty(event.ChatMsg_RoomId)) {
                ChatRoomModel tempRoom = new ChatRoomModel();
                tempRoom.setroom_roomid(event.ChatMsg_RoomId);
                if (rooms != null && rooms.size() > 0) {
                    int index = rooms.indexOf(tempRoom);
                    ChatRoomModel model = index >= 0 ? rooms.get(index) : null;
                    // 群标签更新
                    if (model != null) {
                        model.setGroupLabels(event.groupLabels);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }

    }

    @Override
    protected String getModelFullSpell(ChatRoomModel model) {
        return model.getroom_pingyin();
    }
}
