/*
 * Shows a paged list of market news and opens a tapped item's link in the in-app web view.
 * onCreate fills the list from the news cache, shows it at once if anything is cached, then
 * requests page 1. networkCallBack appends each page the server returns; for page 1 it replaces
 * both the cache and the list. Pull-to-refresh resets to page 1. Load-more asks for the next page
 * until a short page or an error sets noMoreData.
 */
package com.dorravex.OAConnect.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import app.data.dao.LoginConfigDal;
import app.data.dao.NewsDao;
import app.manager.LoginManager;

import com.dorravex.OAConnect.adapter.NewsListAdapter;
import com.dorravex.OAConnect.base.view.BaseRefreshToolBarActivity;
import com.dorravex.OAConnect.model.NewsModel;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.util.IndustryUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.webbrowse.WebViewUtil;
import com.google.gson.JsonObject;
import com.solvotro.base.util.JsonUtils;
import com.solvotro.yangyiniu.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻列表页
 */
public class MarketNewsListActivity extends BaseRefreshToolBarActivity {

    private ListView newsListView;
    private NewsListAdapter newsAdapter;
    /**
     * The page sent with the next request; 1 means a fresh load that replaces the cached news.
     */
    private int currentPage = 1;
    /**
     * Set when a page holds 1 to 19 items or a request fails; each requestData call clears it.
     */
    private boolean noMoreData = false;
    List<NewsModel> newsList;

    private void initUI() {
        initTitleBar("行情资讯", null);
        newsListView = (ListView) findViewById(R.id.listview);
        newsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row position indexes newsList directly, so the adapter must show newsList in
                // the same order.
                Intent intent = new Intent();
                intent.putExtra("from", 1);
                // The nickname and logo path are added only for a logged-in user; from=1 is always
                // sent.
                if (LoginManager.newInstance(mContext).isLoggedIn()) {
                    intent.putExtra("originName", LoginConfigDal.loadLoginConfig().getNickname());
                    intent.putExtra("originImg", LoginConfigDal.loadLoginConfig().getUserLogoPath());
                }
                WebViewUtil.toWebViewActivity(newsList.get(i).getLinkUrl(), mContext, intent);
            }
        });
    }

    private void requestData() {
        // Cleared before every request, so a refresh after an error or a short page can load more
        // again.
        noMoreData = false;
        JsonObject params = new JsonObject();
        params.addProperty("page", currentPage);
        IndustryUtil.addProperty(params);
        // Request code 1 sends the reply to the matching branch in networkCallBack.
        httpPost(1, null, IDataManager.getIRequest("060002", 2, params, null));
    }

    @Override
    public void initViewData() {
        requestData();
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage result) {
        if (result.requestCode == 1) {
            IResponse response = result.result;
            // An r of 0 means success; any other value takes the failure branch.
            if (response.r == 0) {
                JsonObject object = response.domains;
                if (object.has("data")) {
                    List<NewsModel> newsModels;
                    // A parse failure is treated as an empty page.
                    try {
                        newsModels = JsonUtils.parseJsonArray(object.get("data").toString(), NewsModel.class);
                    } catch (Exception e) {
                        newsModels = new ArrayList<>(0);
                    }
                    // The page size is 20. A page of 13 items marks the end and a page of 20 does
                    // not. A page of 0 items also leaves noMoreData false, so load-more keeps
                    // requesting.
                    if (newsModels != null && newsModels.size() > 0 && newsModels.size() < 20) {
                        noMoreData = true;
                    }
                    // The first page replaces both the stored news and the list, so a refresh
                    // never duplicates rows.
                    if (currentPage == 1) {
                        NewsDao.getInstance().deleteAll();
                        NewsDao.getInstance().saveNews(newsModels);
                        newsList.clear();
                    }
                    showContentView();
                    newsList.addAll(newsModels);
                    newsAdapter.notifyDataSetChanged();
                    finishRefreshAndLoad();
                    // The empty view appears only when the list is still empty after the new page
                    // has been added.
                    if (newsList.size() == 0) {
                        showEmptyView("");
                    }
                }
            } else {
                // A failure stops load-more until the next refresh. With rows already shown, only
                // a toast appears; otherwise the error view replaces the list.
                noMoreData = true;
                finishRefreshAndLoad();
                if (newsList.size() == 0) {
                    showErrorView();
                } else {
                    ToastUtil.showToastLong(getString(R.string.net_error));
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.pig_news_list;
    }

    @Override
    public int getToolBarLayoutId() {
        return R.layout.common_title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
        // Created after initUI but before any item click can arrive, which the item listener
        // depends on.
        newsList = new ArrayList<>();
        showLoadingView();
        newsList.addAll(NewsDao.getInstance().listNews());
        // Cached rows replace the loading view at once, so they stay visible while page 1 loads.
        if (!(newsList.size() == 0)) {
            showContentView();
        }
        newsAdapter = new NewsListAdapter(this, newsList);
        newsListView.setAdapter(newsAdapter);
        requestData();
    }

    @Override
    public boolean isOpenViewState() {
        return true;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        if (!noMoreData) {
            currentPage++;
            requestData();
        } else {
            // With no more data, no request is sent; after 500 ms the loading indicator closes and
            // a toast is shown.
            newsListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finishRefreshAndLoad();
                    ToastUtil.showToastShort(getString(R.string.no_loading_public));
                }
            }, 500);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // Refresh restarts at page 1, so the reply clears the list and the cache.
        currentPage = 1;
        requestData();
    }
}
