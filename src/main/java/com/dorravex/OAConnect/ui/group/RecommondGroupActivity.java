/*
 * Lists recommended groups to join, page by page, and leads to group search. onCreate finds the
 * views, attaches the listeners, creates the groups list and its adapter, then requests page 0.
 * networkCallBack parses each reply's groups into string maps and appends them to that same list.
 * The list is package-visible so the item-click listener can look up roomId by position.
 */
package com.dorravex.OAConnect.ui.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dorravex.OAConnect.adapter.group.RecommendGroupAdapter;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.BaseNetWorkActivity;
import com.dorravex.OAConnect.util.ToastUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solvotro.yangyiniu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommondGroupActivity extends BaseNetWorkActivity implements View.OnClickListener {
    private ListView groupListView;// 分组列表
    private RelativeLayout searchLayout;
    private RelativeLayout groupRecommLayout;
    private RecommendGroupAdapter adapter;
    /**
     * Each map holds roomIcon, topic, roomId, authType and groupLabels as strings, in the order
     * the rows appear in the list view.
     */
    List<Map<String, String>> groups;
    /**
     * Page number passed to loadPage; this class only ever sets it to 0.
     */
    int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommgroup);
        initTitleBar(R.string.pop_join_group, null);
        // findView must run first because setListener and initData use the views it finds.
        // initData must run before loadPage so that groups exists when the reply is appended.
        findView();
        setListener();
        initData();
        loadPage(page);
    }

    private void findView() {
        groupListView = findViewById(R.id.lv_group_recommend);
        searchLayout = findViewById(R.id.rl_search_groupname);
        groupRecommLayout = findViewById(R.id.rl_group_recomm);
    }

    private void initData() {
        groups = new ArrayList<Map<String, String>>();
        adapter = new RecommendGroupAdapter(mContext, groups);
        groupListView.setAdapter(adapter);
    }

    private void setListener() {
        searchLayout.setOnClickListener(this);
        groupListView.setOnItemClickListener(new RecommendGroupItemClickListener(this));
        groupListView.setOnScrollListener(new RecommendGroupScrollListener(this));
    }

    /**
     * Posts with request code 1 and the "040007" code, sending the page number and using the
     * loading string as progress text. networkCallBack recognizes the reply by that request code.
     */
    public void loadPage(int page) {
        JsonObject jsonData = new JsonObject();
        jsonData.addProperty("page", page);
        httpPost(1, getString(R.string.loading_public), IDataManager.getIRequest("040007", 1, jsonData, null));
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage msg) {
        if (msg.requestCode == 1) {
            IResponse response = msg.result;
            // An r of 0 is treated as success; any other value shows response.m in a toast.
            if (response.r == 0) {
                JsonArray groupInfos = response.domains.getAsJsonArray("groups");
                // Rows are appended to the existing list. The two layouts are made visible only
                // when a page returns at least one group.
                if (groupInfos != null && groupInfos.size() > 0) {
                    groupRecommLayout.setVisibility(View.VISIBLE);
                    groupListView.setVisibility(View.VISIBLE);
                    for (int i = 0; i < groupInfos.size(); i++) {
                    	Map<String, String> group = new HashMap<>();
                        JsonObject jo = groupInfos.get(i).getAsJsonObject();
                        // Each field is read with get(...).getAsString(), so a group object
                        // missing any of these five keys throws instead of being skipped.
                        group.put("roomIcon", jo.get("roomIcon").getAsString());
                        group.put("topic", jo.get("topic").getAsString());
                        group.put("roomId", jo.get("roomId").getAsString());
                        group.put("authType", jo.get("authType").getAsString());
                        group.put("groupLabels", jo.get("groupLabels").getAsString());
                        groups.add(group);
                    }
                    adapter.setGroups(groups);
                } else {
                    // An empty page shows the no_loading_public toast only when rows are already
                    // listed; an empty first page changes nothing on screen.
                    if (groups.size() > 0) {
                        ToastUtil.showToastShort(getString(R.string.no_loading_public));
                    }
                }
            } else {
                ToastUtil.showToastShort(response.m);
            }

        }
    }

    @Override
    public void onClick(View v) {
        // Only the search row is handled, and it opens SearchGroupActivity.
        switch (v.getId()) {
            case R.id.rl_search_groupname:
                Intent intent = new Intent(this, SearchGroupActivity.class);
                startActivity(intent);
                break;
        }
    }
}
