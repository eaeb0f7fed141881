/*
 * Shows the friends a contact shares with the current user, in a five-column grid. onCreate builds
 * the views first, because both the retry listener and the request use emptyView. The contact is
 * taken from the "archiveId" or "jid" extra and sent with request 002025, while emptyView shows
 * loading. Each returned entry becomes a map with archive id, icon and a nickname from the local
 * contact cache. A failed reply shows the server message and a retry state; tapping that state
 * requests again.
 */
package com.dorravex.OAConnect.ui.contacts;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.GridView;

import app.cache.contact.ContactDao;

import com.dorravex.OAConnect.adapter.contacts.GridFriendsAdapter;
import com.dorravex.OAConnect.model.contact.Contacts_Model;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.BaseNetWorkActivity;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.view.CommonEmptyView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonFriendsActivity extends BaseNetWorkActivity {

    private GridView mGridView;
    private GridFriendsAdapter gridFriendsAdapter;
    /**
     * Successful replies append to this list; each map has the keys archiveId, icon and nickName.
     */
    private List<Map<String, String>> commonFriendList = new ArrayList<Map<String, String>>();
    private CommonEmptyView emptyView;
    private String jid;
    private String archiveId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contacts_common_friends);
        initTitleBar(getResources().getString(R.string.commonfriends_list), null);

        initViews();
        setListener();
        initData();
    }

    private void initData() {

        Intent intent = getIntent();
        if (intent != null){
            jid = intent.getStringExtra("jid");
            archiveId = intent.getStringExtra("archiveId");
        }
        requestData();
    }

    private void initViews() {
        mGridView = (GridView) this.findViewById(R.id.gv_commen_friends);
        // Uses 20 dp spacing and 5 columns; the returned width sizes the adapter's cells.
        int cellWidth = getCellWith(mGridView, 20, 5);
        gridFriendsAdapter = new GridFriendsAdapter(this, cellWidth);
        mGridView.setAdapter(gridFriendsAdapter);

        emptyView = (CommonEmptyView) findViewById(R.id.ll_empty_view);
        // The grid shows emptyView whenever the adapter is empty, so the loading, empty and retry
        // states appear there.
        mGridView.setEmptyView(emptyView);
    }


    /**
     * 网络请求
     */
    private void requestData() {
        updateViewContent();   //更新加载中
        JsonObject json = new JsonObject();
        // archiveId takes precedence over jid; if both are empty, the request carries no id.
        if (!TextUtils.isEmpty(archiveId)){
            json.addProperty("archiveId", archiveId);
        }else if (!TextUtils.isEmpty(jid)){
            json.addProperty("jid", jid);
        }

        // Request code 9 sends the reply to case 9 of networkCallBack.
        httpPost(9, "", IDataManager.getIRequest("002025", 1, json, null));
        LogUtils.info(IDataManager.getIRequest("002025", 1, json, null)+"");
    }

    private void setListener() {
        emptyView.setOnClickListener(new CommonEmptyView.OnEmptyClickCallback() {
            @Override
            public void onClickCallback() {
                // Retrying shows loading again and resends the same request.
                requestData();
            }
        });
    }


    /**
     * 更新加载中
     */
    private void updateViewContent() {
        //显示加载中
        emptyView.showLoading();
    }

    /**
     * 根据列数自适应宽度
     *
     * @param gridView gridView
     * @param dp       dp
     * @param column   geShu
     * @return 单元格宽度
     */
    public int getCellWith(GridView gridView, int dp, int column) {
        // Subtracts six spacing widths from the screen width for five columns. Example: a 1080 px
        // screen where 20 dp converts to 60 px gives (1080 - 360) / 5 = 144 px per cell.
        int screenWide = DeviceUtil.getScreenWidth();
        int length;
        int cellWidth;
        length = DeviceUtil.dp2px(dp);
        cellWidth = (screenWide - length * 6) / column;
        // The grid's column count, width and spacing are set here as a side effect, alongside the
        // returned width.
        gridView.setNumColumns(column);
        gridView.setColumnWidth(cellWidth);
        gridView.setHorizontalSpacing(DeviceUtil.dp2px(dp));
        gridView.setVerticalSpacing(DeviceUtil.dp2px(dp));
        // A transparent selector removes the default highlight when a cell is pressed.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        return cellWidth;
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage msg) {
        switch (msg.requestCode) {
            case 9:
                IResponse r = msg.result;
                if (r.r == 0) {
                    JsonArray infos = r.domains.getAsJsonArray("infos");
                    ContactDao dao = ContactDao.getInstance();
                    // With an empty infos array the adapter is not touched, and the empty view
                    // leaves loading for the empty state.
                    if (infos.size() > 0) {
                        for (int i = 0; i < infos.size(); i++) {
                            JsonObject item = infos.get(i).getAsJsonObject();
                            Map<String, String> map = new HashMap<>();
                           // Each entry must carry archiveId and icon strings, which are read
                           // directly.
                           String str = item.get("archiveId").getAsString();
                            map.put("archiveId", str);
                            map.put("icon", item.get("icon").getAsString());
                            // The nickname comes from the local contact cache; an archive id that
                            // is not cached gets an empty nickname.
                            Contacts_Model c_m = dao.findByArchiveId(str);
                            String nickName = "";
                            if (c_m != null) {
                                nickName = c_m.getContacts_showName();
                            }
                            map.put("nickName", nickName);
                            commonFriendList.add(map);
                        }

                        // The adapter is given the list once, after the loop.
                        gridFriendsAdapter.setData(commonFriendList);
                    } else {
                        emptyView.showEmpty(getString(R.string.data_is_null));
                    }
                } else {
                    ToastUtil.showToastShort(r.m);
                    // After a failed reply, the empty view offers retry, which routes back to
                    // requestData.
                    emptyView.showRetry();
                }
                break;
        }
    }
}
