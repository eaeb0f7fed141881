package com.dorravex.OAConnect.ui.contacts.notice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import app.data.dao.AddFriendsDao;
import app.cache.notice.GroupNoticeDao;
import app.cache.organize.OrganizeMsgDao;

import com.dorravex.OAConnect.model.contact.NoticeMessageModel;
import com.dorravex.OAConnect.model.eventbus.domain.MainActivityEvent;
import com.dorravex.OAConnect.model.eventbus.domain.im.ChatMsgChangeEvent;
import com.dorravex.OAConnect.ui.BaseActivity;
import com.dorravex.OAConnect.ui.contacts.AddNewFriendsActivity;
import com.dorravex.OAConnect.ui.group.GroupNoticeActivity;
import com.dorravex.OAConnect.ui.organize.msg.OrganizeMsgActivity;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NoticeMessageActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView listView;
    private List<NoticeMessageModel> listData;
    private NoticeMessageAdapter adapter;
    private int headItemSize = 3;

    private void findView() {
        initTitleBar("通知消息", null);
        listView = (ListView) findViewById(R.id.listview);
        listData = new ArrayList<>();
        int icons[] = {R.drawable.newfriend,R.drawable.group_notice,R.drawable.organization_notice};
        String[] notice_message = getResources().getStringArray(R.array.notice_message);

        for (int i = 0; i < headItemSize; i++) {
            NoticeMessageModel model = new NoticeMessageModel();
            model.title = notice_message[i];
            model.icon = icons[i];
            if(i==0){
                model.count = AddFriendsDao.getInstance().countUnread();
            }else if(i==1){
                model.count = GroupNoticeDao.getInstance().countUnread();
            }else if(i==2){
                model.count = OrganizeMsgDao.getInstance().countUnread();
            }
            listData.add(model);
        }
        adapter = new NoticeMessageAdapter(listData);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_message);
        findView();
    }

    public void onEventMainThread(ChatMsgChangeEvent event) {
        if (event == null)
            return;
        LogUtils.info(initTag()+"---"+"onEventMainThread---ChatMsgChangeEvent--"+"event.type:"+event.type);
        switch (event.type){
            case 28:
            case 27:
                listData.get(1).count = GroupNoticeDao.getInstance().countUnread();
                break;
            case 23:
                listData.get(0).count = AddFriendsDao.getInstance().countUnread();
                break;
            case 31:
                listData.get(2).count = OrganizeMsgDao.getInstance().countUnread();
                break;

        }
        adapter.setListData(listData);
    }

    @Override
    public boolean isOpenEventBus() {
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        listData.get(position).count = 0;
        adapter.setListData(listData);
        switch (position) {
            case 0:
                startActivity(new Intent(mContext, AddNewFriendsActivity.class));
                AddFriendsDao.getInstance().markAllRead();
                EventBus.getDefault().post(new MainActivityEvent("", "", new Date(), 2, MainActivityEvent.MainActivityEventType.Verifyuser));
                break;
            case 1:
                startActivity(new Intent(mContext, GroupNoticeActivity.class));
                break;
            case 2:
                startActivity(new Intent(mContext, OrganizeMsgActivity.class));
                break;
        }
    }
}
