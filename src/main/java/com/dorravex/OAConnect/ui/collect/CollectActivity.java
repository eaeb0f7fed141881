/*
 * Lists the user's collected items from the local CollectionDao in pages of 10 and keeps that
 * store in step with the server through request "026002". onCreate shows stored rows first, then
 * requestData asks the server for changes. networkCallBack saves the returned datetime as the
 * "CollectKey" version, applies the deleted and changed rows and reloads page 1. Request code 3 is
 * a first full sync that sets the "d5" preference, code 1 an incremental sync, and code 2 the
 * result of deleting one item. Helper listener classes receive this activity and call back into
 * its package-level methods and fields.
 */
package com.dorravex.OAConnect.ui.collect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.data.dao.CollectionDao;
import app.data.dao.VersionDao;
import app.events.EventPoster;
import app.data.json.CollectionJsonParser;

import com.dorravex.OAConnect.adapter.CollectionAdapter;
import com.dorravex.OAConnect.model.Version_Model;
import com.dorravex.OAConnect.model.collection.CollectionDataModel;
import com.dorravex.OAConnect.model.collection.CollectionModel;
import com.dorravex.OAConnect.model.eventbus.domain.BaseChatMsgEvent;
import com.dorravex.OAConnect.model.eventbus.domain.CircleNoteMsgEvent;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.BaseNetWorkActivity;
import com.dorravex.OAConnect.ui.video.VideoPlayActivity;
import com.dorravex.OAConnect.util.ShareUtilUser;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.view.CommonEmptyView;
import com.dorravex.OAConnect.view.pullrefreshview.ViewVisibilityToggle;
import com.google.gson.JsonObject;
import com.solvotro.base.util.JsonUtils;
import com.solvotro.base.view.dialog.MaterialDialogUtil;
import com.solvotro.yangyiniu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏的页面
 */
public class CollectActivity extends BaseNetWorkActivity {

    private ListView listView;//列表
    private CommonEmptyView emptyView;//空白页面
    private View footerView;//footerview

    ViewVisibilityToggle loadMoreHelper;//加载更多的帮助类
    ProgressBar loadMoreProgress;//加载动画
    TextView loadMoreText;//加载文字
    List<CollectionModel> collectionList;//收藏列表
    private CollectionAdapter adapter;
    /**
     * Row the user chose to delete. After a successful delete it moves up one row, unless it is
     * already 0, and the list scrolls to it.
     */
    int selectedPosition;
    String collectId = "";//删除收藏的collectId
    String circleNoteId = "";//删除收藏的circleNoteId
    private int pageSize = 10;//默认一页数量
    private int pageIndex = 1;//默认页数
    /**
     * hasMore turns true when a load returns rows and false again right after the footer spinner
     * is hidden, so it is false between loads. noMoreData records that the last read found no
     * further page.
     */
    boolean hasMore = true;//是否还有下一页
    boolean noMoreData = false;//是否还有更多数据

    /**
     * Read from the "d5" preference. It is false until a code-3 sync succeeds, and it decides
     * which request requestData sends.
     */
    private boolean collectSynced = false;//收藏同步状态
    /**
     * Row of collectionList whose video path a BaseChatMsgEvent may update. At -1 the event
     * handler does nothing.
     */
    int videoIndex = -1;//当前播放的视频，需要更新视频地址下标

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collet_layout);

        collectSynced = ShareUtilUser.getBoolean("d5", false);

        initUI();
        setListener();
        // collectionList must exist before refreshList and requestData run, because requestData
        // reads its first row when the list is not empty.
        collectionList = new ArrayList<>();
        adapter = new CollectionAdapter(mContext, collectionList);
        listView.setAdapter(adapter);
        // Stored rows appear before the server answers, and a successful answer then calls
        // refreshList again.
        refreshList();
        requestData();
    }

    @Override
    public boolean isOpenEventBus() {
        return true;
    }

    private void initUI() {
        initTitleBar(getResources().getString(R.string.me_collection), null);

        listView = (ListView) findViewById(R.id.listview);
        emptyView = (CommonEmptyView) findViewById(R.id.ll_empty_view);
        listView.setEmptyView(emptyView);
        footerView = LayoutInflater.from(mContext).inflate(R.layout.pull_to_refresh_footer, null, false);
        loadMoreHelper = new ViewVisibilityToggle(footerView.findViewById(R.id.result_footer));
        loadMoreProgress = (ProgressBar) footerView.findViewById(R.id.pb_load_more);
        loadMoreText = (TextView) footerView.findViewById(R.id.tv_load_more);
        loadMoreText.setText(getResources().getString(R.string.choose_foot_tips));
        // The footer is added here, before onCreate calls setAdapter, which ListView on older
        // Android versions requires. It starts hidden.
        listView.addFooterView(footerView);
        loadMoreHelper.hide();
    }

    /**
     * Once synced, it sends the stored "CollectKey" number as datetime, for example 42 as "42", or
     * "0" when none is stored or the number is not above 0. It also sends the first shown row's
     * collectID when there is one, all under code 1. Before the first sync it sends datetime "0"
     * under code 3.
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
            } else {
                JsonObject json = new JsonObject();
                json.addProperty("datetime", datetime);
                httpPost(1, "", IDataManager.getIRequest("026002", 2, json, null));
            }
        } else {
            JsonObject json = new JsonObject();
            json.addProperty("datetime", "0");
            httpPost(3, "", IDataManager.getIRequest("026002", 2, json, null));
        }
    }

    private void setListener() {
        emptyView.setOnClickListener(new CollectRetryListener(this));

        listView.setOnItemClickListener(new CollectItemClickListener(this));
        listView.setOnItemLongClickListener(new CollectItemLongClickListener(this));
        listView.setOnScrollListener(new CollectScrollListener(this));
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage message) {

        // Request codes: 1 is the incremental sync and 3 the first sync, both from requestData.
        // Code 2 is the server's answer to deleting the row named by collectId and circleNoteId.
        switch (message.requestCode) {
            case 1:
                if (message.result.r == 0) {

                    Version_Model version = new Version_Model();
                    // The server's datetime is stored so the next requestData sends it. A missing
                    // or non-numeric value throws here.
                    version.setversion_number(Long.parseLong(message.result.attrs.get("datetime").getAsString()));
                    version.setversion_name("CollectKey");
                    VersionDao.getInstance().saveVersion(version);
                    // Ids from the "delete" array are passed to insertList, which deletes them
                    // from the store, and the list is reloaded; the "collect" array below
                    // replaces the stored rows.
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
                        // An empty "collect" array sets the empty view's message. The ListView
                        // shows that view only while the adapter has no rows.
                        emptyView.showEmpty(getString(R.string.collect_emputy_tips));
                    }
                } else {
                    emptyView.showRetry();
                    ToastUtil.showToastShort(message.result.m);
                }
                break;
            case 2:
                IResponse response = message.result;
                if (response.r == 0) {
                    //列表刷新
                    if (circleNoteId != null) {
                        EventPoster.postCircleNote10(circleNoteId, CircleNoteMsgEvent.CircleNoteSource.AllPostListFragment);
                    }
                    if (!TextUtils.isEmpty(collectId)) {
                        CollectionDao.getInstance().deleteByCollectId(collectId);
                        collectionList.clear();
                        // The list is rebuilt from every page loaded so far (pages 1 to
                        // pageIndex, size 10), read as one page of pageIndex * 10 rows.
                        List<CollectionModel> list = CollectionDao.getInstance().getPageByDatetime(1, pageIndex * 10);
                        collectionList.addAll(list);
                        adapter.notifyDataSetChanged();
                        // The check is >= rather than == because the reloaded list can span
                        // several pages. With pageIndex 3 and one of 30 rows deleted, 29 remain
                        // and the footer stays. Below 10 rows the footer is removed.
                        if (collectionList.size() >= 10) {
                            hasMore = true;
                            noMoreData = false;
                        } else {
                            noMoreData = true;
                            loadMoreHelper.hide();
                            listView.removeFooterView(footerView);
                        }
                        if (hasMore) {
                            hasMore = false;
                            loadMoreProgress.setVisibility(View.GONE);
                            loadMoreText.setText(mContext.getString(R.string.choose_foot_tips));
                        }
                        // Keeps the view near the deleted row: position 5 becomes 4, and 0 stays
                        // 0.
                        if (selectedPosition >= 1) {
                            selectedPosition -= 1;
                        }
                        listView.setSelection(selectedPosition);
                        ToastUtil.showToastShort("删除成功");
                    }
                } else {
                    ToastUtil.showToastShort(response.m);
                }
                break;
            case 3:
                if (message.result.r == 0) {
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

    /**
     * For an updateVideoPath event, the handler parses row videoIndex's data JSON into
     * CollectionDataModel and replaces its inner path with the chat message's path. It then writes
     * the JSON back, redraws the list and saves the row through CollectionDao.update. Other event
     * types are ignored.
     */
    public void onEventMainThread(BaseChatMsgEvent event) {
        if (event != null) {
            if (videoIndex != -1) {
                if (event.getEventType() == event.updateVideoPath) {
                    CollectionDataModel collectionDataModel = JsonUtils.fromJsonObject(collectionList.get(videoIndex).data, CollectionDataModel.class);
                    collectionDataModel.data.path = event.getChatMsg().getmsg_path();
                    collectionList.get(videoIndex).data = JsonUtils.toJson(collectionDataModel);
                    collectionList.set(videoIndex, collectionList.get(videoIndex));
                    adapter.notifyDataSetChanged();
                    CollectionDao.getInstance().update(collectionList.get(videoIndex));
                }
            }
        }
    }

    /**
     * Static bridge that lets the helper listener classes open the delete menu for a row.
     */
    static void callShowDeleteDialog(CollectActivity activity, CollectionModel model, int position) {
        activity.showDeleteDialog(model, position);
    }

    /**
     * 加下一页数据
     */
    final void loadNextPage() {
        // pageIndex rises before the read, so the first call after a refresh reads page 2, rows 11
        // to 20. An empty page sets noMoreData and hides the footer, and pageIndex keeps the
        // raised value.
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
     * 刷新列表
     */
    private void refreshList() {
        // Reloads page 1 from the store into a new list object. clear() first empties the old list
        // the adapter holds, and setCollections then hands over the new one. A full page of 10
        // means more may follow; fewer, for example 7, removes the footer.
        pageIndex = 1;
        collectionList.clear();
        collectionList = CollectionDao.getInstance().getPageByDatetime(pageIndex, pageSize);
        if (collectionList != null) {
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
     * Static bridge to playVideo, taking the activity as an explicit argument.
     */
    static void callPlayVideo(CollectActivity activity, Context context, CollectionModel model) {
        activity.playVideo(context, model);
    }

    /**
     * 播放视频
     */
    void playVideo(Context context, CollectionModel model) {
        // Opens VideoPlayActivity with the row's media fields. Two keys differ from the field
        // names: preImg goes under "perImg" and time under "property". isCollect is true and flag
        // is false.
        Intent intent = new Intent();
        intent.setClass(context, VideoPlayActivity.class);
        intent.putExtra("url", model.url);
        intent.putExtra("perImg", model.preImg);
        intent.putExtra("size", model.size);
        intent.putExtra("property", model.time);
        intent.putExtra("isCollect", true);
        intent.putExtra("flag", false);
        intent.putExtra("ratio", model.ratio);
        intent.putExtra("path", model.path);
        startActivity(intent);
    }

    /**
     * 弹出删除dialog
     */
    void showDeleteDialog(CollectionModel model, int position) {
        // A one-entry menu. CollectDeleteSelectionListener receives the model and position of the
        // pressed row.
        String[] strings = {"\u5220\u9664"};
        MaterialDialogUtil.showList(mContext, strings, new CollectDeleteSelectionListener(this, model, position));
    }
}
