/*
 * Shows the results of one search category: the type and key held by BaseSearchActivity pick the
 * box hint, whether results load in server pages, and whether the type icon shows. On start it
 * searches local data first and falls back to retrySearch when nothing matches; retrySearch either
 * requests a server page or redraws local results. A Bluetooth device event fills the box for the
 * pig type and searches again, and buildSearchParams supplies the type, key, page and farm id
 * fields sent to the server.
 */
package com.dorravex.OAConnect.ui.search;

import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;

import com.dorravex.OAConnect.webbrowse.wlw.BlueToothDeviceEvent;
import com.google.gson.JsonObject;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SearchMoreActivity extends BaseSearchActivity {

    /**
     * Set true only for CONTACTS_GROUP; applySearchType and showTypeBar both read it to decide
     * whether the type icon is visible.
     */
    boolean showTypeIcon = false;
    @BindView(R.id.search_type_iv)
    ImageView search_type_iv;


    /**
     * Maps the type to a hint resource and turns paging on for server-backed types; chat records,
     * organization and unknown types leave pagingEnabled at its inherited value, so retrySearch
     * serves them from local data. For example TYPE_PIG gives the search_ears_number hint with
     * paging on. A null type throws, as any String switch does.
     */
    private void applySearchType(String type) {
        int nameRes;
        switch (type) {
            case SearchTypes.TYPE_PRODUCT:
                nameRes = R.string.search_goods;
                pagingEnabled = true;
                break;
            case SearchTypes.TYPE_ANSWER:
                nameRes = R.string.search_knowledge;
                pagingEnabled = true;
                break;
            case SearchTypes.TYPE_SHOP:
                nameRes = R.string.search_shop;
                pagingEnabled = true;
                break;
            case SearchTypes.TYPE_EXPERT:
                nameRes = R.string.search_expert;
                pagingEnabled = true;
                break;
            case SearchTypes.TYPE_DISEASE:
                nameRes = R.string.search_disease;
                pagingEnabled = true;
                break;
            case SearchTypes.TYPE_NEWS:
                nameRes = R.string.search_news;
                pagingEnabled = true;
                break;
            case SearchTypes.CONTACTS_GROUP:
                nameRes = R.string.search_all;
                showTypeIcon = true;
                pagingEnabled = true;
                break;
            case SearchTypes.TYPE_CHAT_RECORDS:
                nameRes = R.string.search_chat_records;
                break;
            case SearchTypes.TYPE_ORGANIZATION:
                nameRes = R.string.search_organization;
                break;
            case SearchTypes.TYPE_PUBLIC_ACCOUNT:
                nameRes = R.string.search_public_account;
                pagingEnabled = true;
                break;
            case SearchTypes.TYPE_ROOM:
                nameRes = R.string.search_group;
                pagingEnabled = true;
                break;
            case SearchTypes.TYPE_USER:
                nameRes = R.string.search_user;
                pagingEnabled = true;
                break;
            case SearchTypes.TYPE_PIG:
                nameRes = R.string.search_ears_number;
                pagingEnabled = true;
                break;
            default:
                nameRes = R.string.search_all;
                break;
        }
        mEditSearch.setHint(nameRes);
        search_type_iv.setVisibility(showTypeIcon ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initView() {
        // The base set-up runs before the hint, text and refresh layout are configured here.
        super.initView();
        // Must come before setEnableLoadMore below, because it is what decides pagingEnabled.
        applySearchType(searchType);
        mEditSearch.setText(searchKey);
        // Puts the cursor after the prefilled key, e.g. key "abc" places it at 3; searchKey must
        // be non-null here.
        mEditSearch.setSelection(searchKey.length());
        // Pull-to-refresh is off; load-more follows pagingEnabled, so only paged types offer
        // onLoadMore.
        getRefreshLayout().setEnableRefresh(false);
        getRefreshLayout().setEnableLoadMore(pagingEnabled);
        // With no key the soft keyboard opens at once so the user can start typing.
        if (TextUtils.isEmpty(searchKey))
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }


    @Override
    public void initViewData() {
        super.initViewData();
        // Without a key there is nothing to search, so the view is left as the base set it up.
        if (TextUtils.isEmpty(searchKey))
            return;
        //搜索本地数据
        resultList = searchLocalData(searchKey);
        // An empty local result goes to retrySearch, which queries the server for paged types or
        // otherwise just redraws the empty list.
        if (resultList.size() == 0) {
            //如果本地数据为空 重新加载
            retrySearch();
        } else {
            //刷新界面
            refreshResultView();
        }
    }


    /**
     * 接收通知
     */
    public void onEventMainThread(BlueToothDeviceEvent event) {
        String data = event.getModel().getData();
        LogUtils.info(initTag() + "---onEventMainThread--data:" + data);
        if (TextUtils.isEmpty(data))
            return;

        // Only the pig type reacts; on every other search type device data is ignored even when it
        // arrives.
        if (!SearchTypes.TYPE_PIG.equals(searchType))
            return;
        // The payload replaces the box text, the cursor moves to its end, and doSearch starts a
        // new search with it.
        mEditSearch.setText(data);
        mEditSearch.setSelection(data.length());
        doSearch();
    }

    /**
     * 分页加载
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The base handling runs first, then requestSearch fetches another server page using the
        // current page value.
        super.onLoadMore(refreshLayout);
        requestSearch();
    }


    @Override
    protected void retrySearch() {
        // Paged types go back to the server; the others only redraw resultList, which
        // searchLocalData has already filled.
        if (pagingEnabled)//分页加载
            requestSearch();
        else
            //本地数据分页
            refreshResultView();
    }


    @Override
    protected void showTypeBar(){
        // Called when the box is cleared by SearchTextWatcher, bringing the type icon back for
        // CONTACTS_GROUP after refreshResultView hid it.
        search_type_iv.setVisibility(showTypeIcon ? View.VISIBLE : View.GONE);
    }


    @Override
    protected JsonObject buildSearchParams() {
        // Fields sent for each server search: type and keywords as held, pageNum as a string (page
        // 2 becomes "2"), and companyId from earsRequest's farm id.
        JsonObject dataJson = new JsonObject();
        dataJson.addProperty("type", searchType);
        dataJson.addProperty("keywords", searchKey);
        dataJson.addProperty("pageNum", page + "");
        dataJson.addProperty("companyId", earsRequest.getFarmId());
        return dataJson;
    }

    @Override
    protected void refreshResultView() {
        super.refreshResultView();
        // Once results are drawn the type icon is hidden whatever the type; showTypeBar restores
        // it when the text is cleared.
        search_type_iv.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_more;
    }

    /**
     * 是否启用eventbus
     */
    @Override
    public boolean isOpenEventBus() {
        // Enables the EventBus support that onEventMainThread above relies on.
        return true;
    }
}
