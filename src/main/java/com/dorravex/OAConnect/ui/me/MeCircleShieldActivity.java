/*
 * Lists the users shielded from the user's circle and lets each one be unshielded. Request 1 loads
 * the list into blockedUsers, which ShieldAdapter shows. unshieldUser queues the row and sends
 * request 2. Replies to request 2 are matched to rows first-in first-out through pendingRemovals,
 * and a success drops that row and refreshes the adapter.
 */
package com.dorravex.OAConnect.ui.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import com.dorravex.OAConnect.model.BlackListModel;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.BaseNetWorkActivity;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.view.CommonEmptyView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;

import com.dorravex.OAConnect.adapter.list.ShieldAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子屏蔽列表
 */
public class MeCircleShieldActivity extends BaseNetWorkActivity {
    private ListView shieldListView;
    private CommonEmptyView emptyView;
    private ShieldAdapter adapter;

    /**
     * Backing list shared with ShieldAdapter; rows are added in reply 1 and removed in reply 2.
     */
    List<BlackListModel> blockedUsers = new ArrayList<>();
    /**
     * Index of the row whose unshield request was sent last. A second request sent before the
     * first reply overwrites it.
     */
    private int pendingPosition;
    /**
     * Rows whose unshield requests are in flight, in the order the requests were sent.
     */
    private final List<BlackListModel> pendingRemovals = new ArrayList<>();

    private void initData() {
        // The empty view shows a loading state until reply 1 replaces it with the list, an empty
        // message or a retry.
        emptyView.showLoading();
        JsonObject object = new JsonObject();
        httpPost(1, "", IDataManager.getIRequest("103018", 1, object, null));
        LogUtils.info("" + IDataManager.getIRequest("103018", 1, object, null));
    }

    private void initUI() {
        initTitleBar(R.string.me_circle_shield, null);
        shieldListView = (ListView) findViewById(R.id.listview);
        emptyView = (CommonEmptyView) findViewById(R.id.ll_empty_view);
        // The ListView shows this view in place of the rows whenever the adapter has no rows.
        shieldListView.setEmptyView(emptyView);
        adapter = new ShieldAdapter(blockedUsers);
        shieldListView.setAdapter(adapter);
        shieldListView.setOnItemClickListener(new CircleShieldItemClickListener(this));
        adapter.setCancelListener(new CircleShieldSelectListener(this));
        // Loading starts only after the adapter and listeners exist, so the reply has a place to
        // put the rows.
        initData();
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage message) {
        switch (message.requestCode) {
            case 1:
                IResponse listResponse = message.result;
                if (listResponse.r == 0) {
                    JsonObject domains = listResponse.domains;
                    JsonArray infos = domains.getAsJsonArray("infos");
                    if (infos != null && infos.size() > 0) {
                        for (int i = 0; i < infos.size(); i++) {
                            JsonObject jsonObject = infos.get(i).getAsJsonObject();
                            BlackListModel model = new BlackListModel();

                            // A JSON null headIcon is stored as an empty string.
                            JsonElement headIcon = jsonObject.get("headIcon");
                            if (!headIcon.isJsonNull()) {
                                model.setBlacklist_headico(headIcon.getAsString());
                            } else {
                                model.setBlacklist_headico("");
                            }
                            model.setBlacklist_archiveId(jsonObject.get("archiveId").getAsString());
                            model.setBlacklist_nickName(jsonObject.get("nickName").getAsString());
                            blockedUsers.add(model);
                        }
                        adapter.setListData(blockedUsers);
                    }else{
                        // An empty or missing infos array shows the empty message.
                        emptyView.showEmpty("没有屏蔽的人");
                    }
                } else {
                    emptyView.showRetry();
                    IResponse iResponse = message.result;
                    ToastUtil.showToastLong(iResponse.m);
                }
                break;
            case 2:
                IResponse unshieldResponse = message.result;
                // The queue is popped on every reply, success or failure, so each reply takes the
                // oldest request and later replies stay matched; for example, if rows A and then B
                // were sent, the first reply removes A even though B was tapped last.
                BlackListModel removed = pendingRemovals.isEmpty() ? null : pendingRemovals.remove(0);
                if (unshieldResponse.r == 0) {
                    // Removes the row saved in unshieldUser, taking replies in the order the
                    // requests were sent.
                    blockedUsers.remove(removed);
                    adapter.setListData(blockedUsers);
                    // When the last row goes, the empty message takes the list's place.
                    if(blockedUsers.size() == 0){
                        emptyView.showEmpty("没有屏蔽的人");
                    }
                } else {
                    ToastUtil.showToastShort(unshieldResponse.m);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shield_list);
        initUI();
    }

    /**
     * An empty userId is ignored and nothing is queued; otherwise position must be a valid index
     * into blockedUsers, and the row is queued before the request is sent so that its reply can
     * find it.
     */
    final void unshieldUser(String userId, int position) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        pendingPosition = position;
        pendingRemovals.add(blockedUsers.get(position));
        JsonObject object = new JsonObject();
        object.addProperty("archiveId", userId);
        object.addProperty("switch", false);
        httpPost(2, "", IDataManager.getIRequest("103017", 1, object, null));
    }
}
