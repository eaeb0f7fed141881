/*
 * Lists stored group notices and lets the user confirm, open or delete them. Notices are read from
 * GroupNoticeDao into noticeList, which the adapter, the click handlers and the network callback
 * all share. loadNotices refills it on a ChatMsgChangeEvent of type 27 or 28, and onResume marks
 * all notices read and then posts type 28. A confirm sends request code 1, whose reply marks the
 * notice confirmed or, when r is -2, drops the room's notices. A long press offers delete, and a
 * tap opens a group_notice's detail screen.
 */
package com.dorravex.OAConnect.ui.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import app.chat.event.ChatEventPoster;
import app.data.dao.ChatRoomDao;
import app.cache.notice.GroupNoticeDao;

import com.dorravex.OAConnect.adapter.group.GroupNoticeAdapter;
import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageTypeEnum;
import com.dorravex.OAConnect.model.chat.group.GroupNoticeModel;
import com.dorravex.OAConnect.model.eventbus.domain.im.ChatMsgChangeEvent;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.BaseNetWorkActivity;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.view.dialog.bottom.BottomListDialog;
import com.google.gson.JsonObject;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GroupNoticeActivity extends BaseNetWorkActivity implements AdapterView.OnItemClickListener, GroupNoticeAdapter.NoticeConfirmListener, BottomListDialog.BottomListDialogListener, AdapterView.OnItemLongClickListener {

    /**
     * This is the same list object the adapter holds, so list-view positions index straight into
     * it.
     */
    public List<GroupNoticeModel> noticeList;
    private ListView noticeListView;
    private GroupNoticeAdapter noticeAdapter;
    private Button confirmButton;
    /**
     * confirmButton and selectedNotice record the latest onConfirm call, so networkCallBack can
     * update that row. A second confirm before the reply arrives replaces them.
     */
    private GroupNoticeModel selectedNotice;

    private BottomListDialog optionDialog;
    private ArrayList<String> optionList;
    /**
     * Position of the last long-pressed row, -1 until a long press happens; the delete option acts
     * on this row.
     */
    private int selectedPosition = -1;

    @Override
    public int getLayoutId() {
        return R.layout.chat_room_notice_activity;
    }

    @Override
    public int getTopView() {
        return R.layout.common_title;
    }

    @Override
    public void initView() {
        super.initView();
        initTitleBar(getString(R.string.group_notice), null);
        noticeListView = (ListView) findViewById(R.id.lv_group_notice);
        noticeListView.setOnItemClickListener(this);
        noticeListView.setOnItemLongClickListener(this);
    }

    @Override
    public void initViewData() {
        super.initViewData();
    }

    private void loadNotices() {
        // A null result from getAll2 is treated as an empty list, so the empty view shows.
        noticeList = GroupNoticeDao.getInstance().getAll2();
        if (noticeList == null) {
            noticeList = new ArrayList<>();
        }

        if (noticeList.size() == 0) {
            showEmptyView(getString(R.string.no_group_notice));
            return;
        }

        for (int i = 0; i < noticeList.size(); i++) {
            String chatroom_ID = noticeList.get(i).getNotice_roomId();
            String thumpTitle = ChatRoomDao.getInstance().getRoomTopic(chatroom_ID);
            // For an unconfirmed ("0") group_notice, the room topic plus "群" is appended to the
            // shown content. This changes the model in memory; nothing is written to the DAO here.
            if (noticeList.get(i).getNotice_type() == NxinChatMessageTypeEnum.group_notice.getValue()) {
                if (noticeList.get(i).getNotice_confirm().equals("0")) {
                    String noticeIsSendMeg = noticeList.get(i).getNotice_content();
                    noticeIsSendMeg += thumpTitle + "群";
                    noticeList.get(i).setNotice_content(noticeIsSendMeg);
                }
            }
        }
        showContentView();
        // A new adapter is built on every load, with this activity as its confirm listener.
        noticeAdapter = new GroupNoticeAdapter(noticeList);
        noticeAdapter.setListData(noticeList);
        noticeListView.setAdapter(noticeAdapter);
        noticeAdapter.setListener(this);
    }

    @Override
    public void onConfirm(GroupNoticeModel notice, Button button) {
        confirmButton = button;
        selectedNotice = notice;

        JsonObject jo;
        jo = new JsonObject();
        jo.addProperty("noticeId", notice.getNoticeId());
        // Request code 1 routes the reply to the first branch of networkCallBack.
        httpPost(1, getString(R.string.loading_public) + "uncancel", IDataManager.getIRequest("040006", 1, jo, null));
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage msg) {
        if (msg.requestCode == 1) {
            IResponse result = msg.result;
            if (result.r != 0) {
                ToastUtil.showToastShort(result.m);
                // On failure the server message is shown. When r is -2, every notice for the
                // selected notice's room is also deleted and the list is reloaded from the DAO.
                if (msg.result.r == -2) {
                    removeNotice(selectedNotice);
                }
                return;
            } else {
                // On success the notice is marked confirmed ("1") in memory, on the row's button
                // and in the DAO.
                selectedNotice.setNotice_confirm("1");
                noticeAdapter.updateConfirmButton(confirmButton, selectedNotice);
                GroupNoticeDao.getInstance().update(selectedNotice);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.info(initTag() + "--onActivityResult--resultCode:" + resultCode);
        // Checks resultCode rather than requestCode. The row with the matching noticeId is marked
        // confirmed in memory only, and the loop stops at the first match.
        if (resultCode == 10304) {
            GroupNoticeModel model = (GroupNoticeModel) data.getSerializableExtra("chatroom_noticeID");
            for (int i = 0; i < noticeList.size(); i++) {
                if (noticeList.get(i).getNoticeId().equals(model.getNoticeId())) {
                    noticeList.get(i).setNotice_confirm("1");

                    noticeAdapter.setListData(noticeList);
                    break;
                }
            }
        }
    }

    @Override
    public void onBottomListItemListener(int index) {
        // Index 0 is the first entry of delete_and_cancel. It deletes the long-pressed notice from
        // both the DAO and the list, and shows the empty view once no notices remain. Any choice
        // closes the dialog.
        if (index == 0) {
            if(selectedPosition != -1){
                GroupNoticeDao.getInstance().deleteByKey(noticeList.get(selectedPosition).getNoticeId());
                noticeList.remove(selectedPosition);
                if (noticeList.size() == 0) {
                    showEmptyView(getString(R.string.no_group_notice));
                }else {
                    noticeAdapter.setListData(noticeList);
                }
            }
        }

        if (optionDialog != null) optionDialog.dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only group_notice entries open a detail screen. The whole model is passed as a
        // Serializable under chatroom_noticeID.
        if (noticeList.get(position).getNotice_type() == NxinChatMessageTypeEnum.group_notice.getValue()) {
            Intent intent = new Intent(mContext, GroupNoticeDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("chatroom_noticeID", noticeList.get(position));
            intent.putExtras(bundle);
            startActivityForResult(intent, 10304);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        optionList = new ArrayList<>();
        if (optionList.size() == 0) {
            String[] stringArray = getResources().getStringArray(R.array.delete_and_cancel);
            Collections.addAll(optionList, stringArray);
        }
        optionDialog = new BottomListDialog(mContext, R.style.PhotoSelectDialog, optionList);
        optionDialog.setListener(this);
        optionDialog.show();
        selectedPosition = position;
        return true;
    }

    public void onEventMainThread(ChatMsgChangeEvent event) {
        if (event == null) {
            return;
        }
        LogUtils.info(initTag() + "---onEventMainThread---ChatMsgChangeEvent--event.type:" + event.type);
        int type = event.type;
        // Event types 27 and 28 both reload the notices from the DAO.
        if (type == 28) {
            loadNotices();
        } else if (type == 27) {
            loadNotices();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks every stored notice read, then posts event 28 so that listeners can refresh their
        // notice state.
        GroupNoticeDao.getInstance().markAllRead();
        ChatEventPoster.postReceiveMsgEvent(28);
    }


    private void removeNotice(GroupNoticeModel notice) {
        // Deletes by room, so every notice for that room is removed, not only the selected one.
        GroupNoticeDao.getInstance().deleteByRoom(notice.getNotice_roomId());
        noticeList = GroupNoticeDao.getInstance().getAll2();
        noticeAdapter.setListData(noticeList);
    }

    @Override
    public boolean isOpenEventBus() {
        return true;
    }

    @Override
    public boolean isOpenViewState() {
        return true;
    }
}
