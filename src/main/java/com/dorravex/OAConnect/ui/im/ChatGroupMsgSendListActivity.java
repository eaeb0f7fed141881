/*
 * Lists the group-send messages stored locally by GroupSendMessageDao, a page at a time, and
 * decides which rows show a timestamp. initData loads the first page, marks each item's timestamp
 * flag by comparing its send time with the last time shown, binds a new adapter and posts a scroll
 * task. Pull-to-refresh loads further pages and appends them to the same list. A
 * GroupSendChatEvent of type 0 resets paging and runs initData again. openSendPage starts
 * ChatGroupMsgSendActivity with a message.
 */
package com.dorravex.OAConnect.ui.im;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.dorravex.OAConnect.adapter.chat.GroupSendChatItemAdapter;
import com.dorravex.OAConnect.model.chat.groupsend.ChatGroupSendMessageModel;
import com.dorravex.OAConnect.model.eventbus.domain.GroupSendChatEvent;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.ui.BaseRefreshActivity;
import com.dorravex.OAConnect.util.DateUtil;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import app.data.dao.GroupSendMessageDao;

import java.util.List;

public class ChatGroupMsgSendListActivity extends BaseRefreshActivity implements View.OnClickListener{

    ListView listView;
    private GroupSendChatItemAdapter adapter;
    List<ChatGroupSendMessageModel> messageList;
    /**
     * Each refresh advances this by pageSize rather than by one, so with pageSize 20 the DAO is
     * asked with 0, then 20, then 40.
     */
    int pageIndex=0;
    int pageSize=20;
    long currentTimer=System.currentTimeMillis();
    /**
     * Send time of the last item that showed a timestamp. It carries over from initData into
     * onRefresh, so appended pages keep comparing against it.
     */
    long oldTimer=0;
    /**
     * Set once a refresh returns an empty page. Later refreshes then load nothing and only stop
     * the refresh indicator.
     */
    boolean noMoreData=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            initTitleBarBtn(getString(R.string.chat_group_send_name),"");
            findView();
            initData();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    void findView(){
        listView= (ListView) findViewById(R.id.listview);
        // Load-more is turned off, so further pages arrive only through onRefresh.
        getRefreshLayout().setEnableLoadMore(false);
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage msg) {

    }

    void initData(){
        // Reset so the first item of a reload is compared against 0, not a time left over from an
        // earlier load.
        oldTimer=0;
        messageList= GroupSendMessageDao.getInstance().getPage(pageIndex,pageSize);
        for(int i=0;i<messageList.size();i++){
            currentTimer=messageList.get(i).getSendTimer();
            // Only when dateMsg accepts the gap does the item show its time and become the new
            // reference. Items in between are compared with the last shown time, not with their
            // neighbour.
            if (DateUtil.dateMsg(oldTimer, currentTimer)){
                LogUtils.info("chat-----group----1---oldTimer["+oldTimer+"]-----newTimer["+currentTimer+"]");
                messageList.get(i).setShowTimer(true);
                oldTimer = currentTimer;
            }else{
                messageList.get(i).setShowTimer(false);
                LogUtils.info("chat-----group---2----oldTimer["+oldTimer+"]-----newTimer["+currentTimer+"]");
            }
        }
        LogUtils.info(initTag()+"---chatGroupSendMessageModelList.size:"+messageList.size());
        // 布置适配
        adapter = new GroupSendChatItemAdapter(mContext);
        adapter.setOnGroupSendChatItemAdapterListener(new GroupSendItemListener(this));
        adapter.setDataList(messageList);
        listView.setAdapter(adapter);
        // Posted to the list's queue so it runs after the new adapter has been attached.
        listView.post(new ScrollToBottomTask(this));
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        LogUtils.info(initTag()+"-----group-------refresh");
        if(!noMoreData){
            // Example: after the first page, pageIndex goes from 0 to 20 before the next query.
            pageIndex=pageIndex+pageSize;
            List<ChatGroupSendMessageModel> templist=GroupSendMessageDao.getInstance().getPage(pageIndex,pageSize);
            if (templist.size()>0){
                for(int i=0;i<templist.size();i++){
                    currentTimer=templist.get(i).getSendTimer();
                    if (DateUtil.dateMsg(oldTimer, currentTimer)){
                        templist.get(i).setShowTimer(true);
                        oldTimer = currentTimer;
                    }else{
                        templist.get(i).setShowTimer(false);
                    }
                }
            }else{
                // An empty page stops all further loading until an event of type 0 resets this
                // flag.
                noMoreData=true;
            }
            LogUtils.info("chat-----group-----page_index["+pageIndex+"]--templist--size:"+templist.size());
            messageList.addAll(templist);
            adapter.notifyDataSetChanged();
        }
        // Runs on every path so the refresh indicator stops even when nothing was loaded.
        finishRefreshAndLoad();
    }

    // 打开发送界面
    final void openSendPage(ChatGroupSendMessageModel chatMesage){
        Intent intent=new Intent(ChatGroupMsgSendListActivity.this,ChatGroupMsgSendActivity.class);
        // Extras: "i1" holds the text content, "from" is the fixed value "list", and "i2" carries
        // the whole model. That compiles only because the model is Serializable or Parcelable.
        intent.putExtra("i1",chatMesage.getMessagContent());
        intent.putExtra("from","list");
        intent.putExtra("i2",chatMesage);
        startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_group_msg_send_list;
    }

    @Override
    public boolean isOpenEventBus() {
        return true;
    }

    public void onEventMainThread(GroupSendChatEvent event){
        if(event==null){
            return;
        }
        // Type 0 restarts at offset 0 and rebuilds the adapter through initData. Other types are
        // ignored.
        if(event.type==0){
            pageIndex=0;
            noMoreData=false;
            initData();
        }
    }

    @Override
    public void onClick(View v) {

    }
}
