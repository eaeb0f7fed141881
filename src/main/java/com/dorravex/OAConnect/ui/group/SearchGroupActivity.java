/*
 * Searches groups by name and pages through the results. A search from the button or the keyboard
 * goes through startSearch, which trims the keyword, resets page to 0 and calls requestSearch.
 * networkCallBack replaces the list when page is 0 and appends to it otherwise. The button stays
 * disabled from each request until its reply arrives, so the button cannot start a second search
 * while one is pending. Package-visible fields and methods are shared with the listener classes in
 * this package.
 */
package com.dorravex.OAConnect.ui.group;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorravex.OAConnect.adapter.group.RecommendGroupAdapter;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.BaseNetWorkActivity;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.Utils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solvotro.yangyiniu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchGroupActivity extends BaseNetWorkActivity implements View.OnClickListener {
    private ListView listView;
    private RecommendGroupAdapter adapter;
    /**
     * Each entry maps roomIcon, topic, roomId, authType and groupLabels to strings. The adapter is
     * given this same list.
     */
    List<Map<String, String>> groups;
    private LinearLayout emptyView;
    private View footView;
    private TextView loadingTips;
    private TextView searchButton;
    /**
     * Page of the last request. networkCallBack reads this field, not the page actually sent, to
     * decide between replacing and appending rows.
     */
    int page = 0;
    /**
     * Last trimmed text read by startSearch, stored even when blank.
     */
    String keyword;
    Drawable clearIcon;
    EditText searchEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchgroup);
        initTitleBar("", null);
        initViews();
        setListener();
        initData();
    }

    private void initData() {
        groups = new ArrayList<Map<String, String>>();
        adapter = new RecommendGroupAdapter(mContext, groups);
        listView.setAdapter(adapter);
    }

    private void initViews() {
        searchEdit = findViewById(R.id.bar_serach_edit);
        searchEdit.setHint(getString(R.string.search_group_name));
        clearIcon = ContextCompat.getDrawable(mContext,R.drawable.register_delete_ic);
        listView = findViewById(R.id.lv_group_search);
        emptyView = findViewById(R.id.ll_empty_search);
        searchButton = findViewById(R.id.searchTv);
        footView = LayoutInflater.from(mContext).inflate(R.layout.listview_footview, null);
        loadingTips = footView.findViewById(R.id.loading_tips);
        loadingTips.setText(getString(R.string.loading_public));
        // The keyboard is shown for the search box as soon as the screen is built.
        Utils.showSoftInput(mContext, searchEdit);
        searchButton.setVisibility(View.VISIBLE);
        searchButton.setOnClickListener(this);
        // The button's first state follows the box: with no trimmed text it starts disabled and
        // gray.
        boolean isEdited = !TextUtils.isEmpty(searchEdit.getText().toString().trim());
        updateSearchTvState(isEdited);
    }

    final void startSearch(){
        keyword = searchEdit.getText().toString().trim();
        // A blank keyword sends nothing and leaves page and the list unchanged.
        if(!TextUtils.isEmpty(keyword)){
            page = 0;
            requestSearch(keyword,page);
        }
    }

    private void setListener() {
        searchEdit.setOnEditorActionListener(new SearchGroupEditorActionListener(this));
        searchEdit.addTextChangedListener(new SearchGroupTextWatcher(this));
        searchEdit.setOnTouchListener(new SearchGroupClearTouchListener(this));
        listView.setOnItemClickListener(new SearchGroupItemClickListener(this));
        listView.setOnScrollListener(new SearchGroupScrollListener(this));
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage msg) {
        if (msg.requestCode == 1) {
            // The button is re-enabled on any reply with request code 1, success or error, undoing
            // the disable in requestSearch.
            searchButton.setEnabled(true);
            IResponse response = msg.result;
            if (response.r == 0) {
                // The list is cleared only after a successful first-page reply, so the old results
                // stay visible if a new search fails.
                if (page == 0) {
                    groups.clear();
                }
                JsonArray groupInfos = msg.result.domains.getAsJsonArray("groups");
                if (groupInfos != null && groupInfos.size() > 0) {
                    for (int i = 0; i < groupInfos.size(); i++) {
                    	Map<String, String> group = new HashMap<>();
                        JsonObject jo = groupInfos.get(i).getAsJsonObject();
                        // As on the recommendation screen, a group object missing any of these
                        // five keys makes getAsString throw.
                        group.put("roomIcon", jo.get("roomIcon").getAsString());
                        group.put("topic", jo.get("topic").getAsString());
                        group.put("roomId", jo.get("roomId").getAsString());
                        group.put("authType", jo.get("authType").getAsString());
                        group.put("groupLabels", jo.get("groupLabels").getAsString());
                        groups.add(group);
                    }
                    adapter.setGroups(groups);
                } else {
                    // An empty first page installs emptyView as the list's empty view, and it
                    // stays installed for later searches. An empty later page only shows the
                    // no_loading_public toast.
                    if (page == 0) {
                        listView.setEmptyView(emptyView);
                    } else {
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
        switch (v.getId()) {
            case R.id.searchTv:
                startSearch();
                break;
        }
    }

    /**
     * Sets the enabled state and the text color together (theme color when enabled, gray when
     * disabled) so the two always match.
     */
    public void updateSearchTvState(boolean enabled) {
        searchButton.setEnabled(enabled);
        searchButton.setTextColor(enabled ? ContextCompat.getColor(mContext, R.color.theme) : ContextCompat.getColor(mContext, R.color.cl_gray2));
    }

    /**
     * Uses request code 1 and the same "040007" code as the recommendation list, adding the
     * keyword to the page number. The button is disabled before posting and re-enabled in
     * networkCallBack.
     */
    final void requestSearch(String keyword, int page) {
        searchButton.setEnabled(false);
        JsonObject jsonData = new JsonObject();
        jsonData.addProperty("keyword", keyword);
        jsonData.addProperty("page", page);
        httpPost(1, getString(R.string.loading_public), IDataManager.getIRequest("040007", 1, jsonData, null));
    }
}
