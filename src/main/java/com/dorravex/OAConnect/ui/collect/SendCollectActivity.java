/*
 * Lists the locally stored collected items in pages of 10 and syncs the store with the server
 * through request "026002" as CollectActivity does, but with no delete handling. onCreate shows
 * stored rows, then requestData sends a code 1 incremental request or, before the "d5" preference
 * is set, a code 3 full one. networkCallBack stores the returned datetime as the "CollectKey"
 * version, applies the deleted and changed rows and reloads page 1. Helper listener classes handle
 * retry, item clicks and scrolling.
 */
package com.dorravex.OAConnect.ui.collect;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.data.dao.CollectionDao;
import app.data.dao.VersionDao;
import app.data.json.CollectionJsonParser;

import com.dorravex.OAConnect.adapter.CollectionAdapter;
import com.dorravex.OAConnect.model.Version_Model;
import com.dorravex.OAConnect.model.collection.CollectionModel;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.ui.BaseNetWorkActivity;
import com.dorravex.OAConnect.util.ShareUtilUser;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.view.CommonEmptyView;
import com.dorravex.OAConnect.view.pullrefreshview.ViewVisibilityToggle;
import com.google.gson.JsonObject;
import com.solvotro.base.util.JsonUtils;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 发送收藏
 */
public class SendCollectActivity extends BaseNetWorkActivity {

    private ListView listView;//列表
    private CommonEmptyView emptyView;//空白页面
    private View footerView;//footerview

    ViewVisibilityToggle loadMoreHelper;//加载更多的帮助类
    ProgressBar loadMoreProgress;//加载动画
    TextView loadMoreText;//加载文字
    List<CollectionModel> collectionList;//收藏列表
    private CollectionAdapter adapter;

    private int pageSize = 10;//默认一页数量
    private int pageIndex = 1;//默认页数
    /**
     * hasMore turns true when a load brings rows and false right after the footer spinner is
     * hidden. noMoreData records that no further page was found.
     */
    boolean hasMore = true;//是否还有下一页
    boolean noMoreData = false;//是否还有更多数据
    /**
     * Read from the "d5" preference. It is false until a code-3 sync succeeds and selects the
     * request requestData sends.
     */
    private boolean collectSynced = false;//收藏同步状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collet_layout);

        collectSynced = ShareUtilUser.getBoolean("d5", false);

        initUI();
        setListener();
        // The list must exist before refreshList and requestData, because requestData reads its
        // first row's collectID.
        collectionList = new ArrayList<>();
        adapter = new CollectionAdapter(mContext, collectionList);
        listView.setAdapter(adapter);
        refreshList();
        requestData();
    }

    private void initUI() {
        initTitleBar("发送收藏内容", null);

        listView = (ListView) findViewById(R.id.listview);
        emptyView = (CommonEmptyView) findViewById(R.id.ll_empty_view);
        listView.setEmptyView(emptyView);
        footerView = LayoutInflater.from(mContext).inflate(R.layout.pull_to_refresh_footer, null, false);
        loadMoreHelper = new ViewVisibilityToggle(footerView.findViewById(R.id.result_footer));
        loadMoreProgress = (ProgressBar) footerView.findViewById(R.id.pb_load_more);
        loadMoreText = (TextView) footerView.findViewById(R.id.tv_load_more);
        loadMoreText.setText(getResources().getString(R.string.choose_foot_tips));
        // Added before onCreate calls setAdapter, which older ListView versions require. The
        // footer starts hidden.
        listView.addFooterView(footerView);
        loadMoreHelper.hide();
    }

    /**
     * 加下一页数据
     */
    final void loadNextPage() {
        LogUtils.info("nextData-----");
        // pageIndex rises before the read, so the first call after a refresh reads page 2, rows 11
        // to 20. An empty page sets noMoreData, hides the footer and leaves pageIndex raised.
        pageIndex++;
        List<CollectionModel> list = CollectionDao.getInstance().getPageByDatetime(pageIndex, pageSize);
        if (list != null && list.size() > 0) {
            hasMore = true;
            collectionList.addAll(list);
            adapter.notifyDataSetChanged();
        } else {
            noMoreData = true;
            loadMoreHelper.hide();
        }
        if (hasMore) {
            hasMore = false;
            loadMoreProgress.setVisibility(View.GONE);
            loadMoreText.setText(mContext.getString(R.string.choose_foot_tips));
        }
    }

    /**
     * With sync done, it sends the stored "CollectKey" number as datetime ("0" if none is stored
     * or it is not above 0) and, when rows are shown, the first row's collectID, both under code
     * 1. Before that it sends datetime "0" under code 3. Each branch builds the request a second
     * time only to log it.
     */
    final void requestData() {
        emptyView.showLoading();
        if (collectSynced) {

            String datetime = "0";
            Version_Model version = VersionDao.getInstance().getByName("CollectKey");
            if (version != null && version.getversion_number() > 0) {
                datetime = version.getversion_number() + "";
            }
            if (collectionList.size() > 0) {
                JsonObject json = new JsonObject();
                json.addProperty("collectID", collectionList.get(0).collectID);
                json.addProperty("datetime", datetime);
                httpPost(1, "", IDataManager.getIRequest("026002", 2, json, null));
                LogUtils.info("" + IDataManager.getIRequest("026002", 2, json, null));
            } else {
                JsonObject json = new JsonObject();
                json.addProperty("datetime", datetime);
                httpPost(1, "", IDataManager.getIRequest("026002", 2, json, null));
                LogUtils.info("" + IDataManager.getIRequest("026002", 2, json, null));
            }
        } else {
            JsonObject json = new JsonObject();
            json.addProperty("datetime", "0");
            httpPost(3, "", IDataManager.getIRequest("026002", 2, json, null));
            LogUtils.info("" + IDataManager.getIRequest("026002", 2, json, null));
        }
    }

    /**
     * 刷新列表
     */
    private void refreshList() {
        // Swaps collectionList for a fresh page-1 list from the store after clearing the old one.
        // setCollections hands the new list to the adapter, which still holds the old object.
        // Exactly 10 rows means a next page may exist; fewer, for example 7, removes the footer.
        pageIndex = 1;
        collectionList.clear();
        collectionList = CollectionDao.getInstance().getPageByDatetime(pageIndex, pageSize);
        LogUtils.info("---JsonUtils.object2Json(list)---" + JsonUtils.toJson((Object) collectionList));
        if (collectionList != null) {
            LogUtils.info("list.size-------" + collectionList.size());
            if (collectionList.size() == 10) {
                hasMore = true;
                noMoreData = false;
            } else {
                noMoreData = true;
                loadMoreHelper.hide();
                listView.removeFooterView(footerView);
            }
            adapter.setCollections(collectionList);
            adapter.notifyDataSetChanged();
            if (hasMore) {
                hasMore = false;
                loadMoreProgress.setVisibility(View.GONE);
                loadMoreText.setText(mContext.getString(R.string.choose_foot_tips));
            }
        }
    }

    /**
     * No long-click listener is set, so this screen opens no delete menu.
     */
    private void setListener() {
        emptyView.setOnClickListener(new SendCollectRetryListener(this));

        listView.setOnItemClickListener(new SendCollectItemClickListener(this));
        listView.setOnScrollListener(new SendCollectScrollListener(this));
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage message) {

        // Only codes 1 and 3 are handled; any other request code is ignored.
        switch (message.requestCode) {
            case 1:
                if (message.result.r == 0) {
                    Version_Model version = new Version_Model();
                    // The server datetime becomes the next request's datetime. A missing or
                    // non-numeric value throws.
                    version.setversion_number(Long.parseLong(message.result.attrs.get("datetime").getAsString()));
                    version.setversion_name("CollectKey");
                    VersionDao.getInstance().saveVersion(version);
                    // Ids from the "delete" array are passed to insertList, which deletes them
                    // from the store, and the list is reloaded; the "collect" array replaces the
                    // stored rows.
                    List<CollectionModel> delList = CollectionJsonParser.getInstance().parseCollectionIds(message.result.domains.getAsJsonArray("delete"));
                    if (delList != null && delList.size() > 0) {
                        CollectionDao.getInstance().insertList(delList);
                        refreshList();
                    }
                    List list = CollectionJsonParser.getInstance().parseCollectionList(message.result.domains.getAsJsonArray("collect"));
                    if (list != null && list.size() > 0) {
                        CollectionDao.getInstance().replaceList(list);
                        //数据重新赋值
                        refreshList();
                    } else {
                        // An empty "collect" array sets the empty message, which ListView shows
                        // only while the adapter has no rows.
                        emptyView.showEmpty(getString(R.string.collect_emputy_tips));
                    }
                } else {
                    // Failure offers a retry on the empty view and shows the server message. A
                    // code 3 failure below shows no toast.
                    emptyView.showRetry();
                    ToastUtil.showToastShort(message.result.m);
                }
                break;
            case 3:
                if (message.result.r == 0) {
                    // The flag is saved here, so later opens of either list screen send code 1
                    // requests.
                    ShareUtilUser.setBoolean("d5", true);
                    Version_Model version = new Version_Model();
                    version.setversion_number(Long.parseLong(message.result.attrs.get("datetime").getAsString()));
                    version.setversion_name("CollectKey");
                    VersionDao.getInstance().saveVersion(version);
                    List<CollectionModel> delList = CollectionJsonParser.getInstance().parseCollectionIds(message.result.domains.getAsJsonArray("delete"));
                    if (delList != null && delList.size() > 0) {
                        CollectionDao.getInstance().insertList(delList);
                        refreshList();
                    }
                    List list = CollectionJsonParser.getInstance().parseCollectionList(message.result.domains.getAsJsonArray("collect"));
                    if (list != null && list.size() > 0) {
                        CollectionDao.getInstance().replaceList(list);
                        //数据重新赋值
                        refreshList();

                    } else {
                        emptyView.showEmpty(getString(R.string.collect_emputy_tips));
                    }
                } else {
                    emptyView.showRetry();
                }
                break;
        }
    }


}
