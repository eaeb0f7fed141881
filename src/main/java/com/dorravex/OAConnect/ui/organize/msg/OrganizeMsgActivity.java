/*
 * Shows stored team notices, deletes one chosen through a bottom menu, and reloads them on a
 * chat-change event of type 31. Long presses from the adapter open the menu and record the row;
 * the chosen action then applies to that row of msgList, the list last given to the adapter.
 * Notices are marked read on each resume, and an organize-message event is posted as the screen is
 * destroyed.
 */
package com.dorravex.OAConnect.ui.organize.msg;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import app.cache.organize.OrganizeMsgDao;
import app.chat.event.ChatEventPoster;

import com.dorravex.OAConnect.base.adapter.IAdapterClickListener;
import com.dorravex.OAConnect.model.eventbus.domain.im.ChatMsgChangeEvent;
import com.dorravex.OAConnect.model.organize.OrganizeMsgModel;
import com.dorravex.OAConnect.ui.BaseActivity;
import com.dorravex.OAConnect.view.CommonEmptyView;
import com.dorravex.OAConnect.view.dialog.bottom.BottomListDialog;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OrganizeMsgActivity extends BaseActivity implements IAdapterClickListener, BottomListDialog.BottomListDialogListener {

    private ListView listView;
    private OrganizeMsgAdapter adapter;
    private List<OrganizeMsgModel> msgList;
    private CommonEmptyView emptyView;
    private BottomListDialog dialog;

    @Override
    public boolean isOpenEventBus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organize_msg);
        findView();
        initData();
    }

    @Override
    public void onDestroy() {
        ChatEventPoster.postOrganizeMsgEvent(null, 0);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on creation, so notices stored while the screen was
        // paused are also marked read when it returns.
        OrganizeMsgDao.getInstance().markAllRead();
    }

    private void findView () {
        initTitleBar(getString(R.string.team_notice), null);
        listView = findViewById(R.id.listview);
        emptyView = findViewById(R.id.ll_empty_view);
    }

    private void initData () {
        msgList = new ArrayList<>();
        adapter = new OrganizeMsgAdapter(msgList, mContext);
        listView.setAdapter(adapter);
        // The adapter starts on an empty list; the field is then rebound to the stored notices and
        // showList passes them on, so deletions index into the list the rows were built from.
        msgList = OrganizeMsgDao.getInstance().getAll4();
        showList(msgList);
        adapter.setOnAdapterClickListener(this);
    }

    private void showList (List<OrganizeMsgModel> list) {
        // An empty list hides the ListView and shows the empty view with the no-notice text
        // instead.
        if (list.size() == 0) {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setEmptyText(getString(R.string.no_notice_msg));
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            adapter.setListData(list);
        }
    }

    private List<String> menuItems;
    private int selectedPosition = -1;

    @Override
    public void onAdapterClick(int position, Object o) {
        // The menu labels and dialog are built on the first long press and reused afterwards; the
        // pressed position is kept for the menu callback.
        if (menuItems == null || menuItems.size() == 0) {
            menuItems = Arrays.asList(getResources().getStringArray(R.array.delete_and_cancel));
        }
        if (dialog == null) {
            dialog = new BottomListDialog(mContext, R.style.PhotoSelectDialog, menuItems);
        }
        dialog.setListener(this);
        dialog.show();
        selectedPosition = position;
    }

    @Override
    public void onBottomListItemListener(int position) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // Index 0 is the first entry of the delete_and_cancel array; the database row is removed
        // by msgId before the in-memory item at the same position, then the list is redrawn. Any
        // other index only closes the dialog.
        if (position == 0) {
            OrganizeMsgDao.getInstance().deleteByKey(msgList.get(selectedPosition).msgId);
            msgList.remove(selectedPosition);
            showList(msgList);
        }
    }

    public void onEventMainThread(ChatMsgChangeEvent event) {
        if (event == null) {
            return;
        }
        LogUtils.info(initTag()+"---onEventMainThread---event.type:" + event.type);
        // Type 31 reloads the whole list from the database rather than patching it; other types
        // are only logged.
        if (event.type == 31) {
            msgList = OrganizeMsgDao.getInstance().getAll4();
            showList(msgList);
        }
    }
}
