/*
 * Shows locally cached circle trends in pages of 20 read from CircleTrendsDao, with
 * pull-to-refresh turned off and only load-more paging. Opening the screen clears the trend state
 * count and UniqueStringSet, then posts three EventBus events stamped with the current time.
 * onCreate keeps a fixed order: initUI finds listView and bar_btn before setListener uses them,
 * and trends and the adapter are created before initData appends to them. onLoadMore advances the
 * page until a short page marks the end.
 */
package com.dorravex.OAConnect.ui.circle;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import com.dorravex.OAConnect.adapter.circle3.CircleTrendsAdapter;
import com.dorravex.OAConnect.model.circle.circle_trends_list_model;
import com.dorravex.OAConnect.model.eventbus.domain.CircleFragmentCircleListMsgEvent;
import com.dorravex.OAConnect.model.eventbus.domain.CircleNoteMsgEvent;
import com.dorravex.OAConnect.model.eventbus.domain.MainActivityEvent;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.ui.BaseRefreshActivity;
import com.dorravex.OAConnect.view.CommonEmptyView;
import com.solvotro.yangyiniu.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.circle.cache.CircleTrendsDao;
import app.circle.data.CircleTrendsStateStore;
import app.state.cache.UniqueStringSet;

public class CircleTrendsActivity extends BaseRefreshActivity {

    CircleTrendsAdapter            adapter;
    List<circle_trends_list_model> trends;
    private ListView          listView;
    private CommonEmptyView         emptyView;
    /**
     * Set when a page returns fewer than 20 rows; with 45 cached trends, pages 1 and 2 return 20
     * each and page 3 returns 5, which sets it.
     */
    private boolean isLastPage = false;
    /**
     * 1-based page index, incremented before each load-more query.
     */
    private int page = 1;

    private void initData() {
        List<circle_trends_list_model> list = CircleTrendsDao.getInstance().queryPage(page, 20);
        // A null or empty page adds nothing and leaves isLastPage unchanged; with exactly 40 rows,
        // page 3 returns nothing and another load-more is still allowed.
        if (list != null && list.size() > 0) {
            if (list.size() < 20) {
                isLastPage = true;
            }
            trends.addAll(list);
            // The whole accumulated list is passed on each load, so the adapter always holds every
            // page read so far.
            adapter.setItems(trends);
        }

        // Scheduled after every load, including the first one from onCreate.
        listView.postDelayed(new CircleTrendsRefreshTask(this), 100);

        if (trends.size() == 0) {
            // With nothing loaded, load-more is turned off so the empty view is not paged.
            getRefreshLayout().setEnableLoadMore(false);
        }
    }

    private void initUI() {
        initTitleBarBtn(getString(R.string.circle_trends_title), R.string.chat_clear);
        bar_btn = (Button) findViewById(R.id.bar_btn);

        listView = (ListView)findViewById(R.id.listview);

        // Only load-more is active on this screen; the list never reloads from the top.
        getRefreshLayout().setEnableRefresh(false);

        emptyView = (CommonEmptyView)findViewById(R.id.ll_empty_view);
        emptyView.setEmptyTitle(getString(R.string.circle_trends_list_not_data_title));
        // ListView shows this view on its own whenever the adapter is empty.
        listView.setEmptyView(emptyView);
    }

    private void postUpdateEvents() {
        CircleTrendsStateStore.getInstance().clearStateNumber();
        UniqueStringSet.getInstance().clear();

        EventBus.getDefault().post(new CircleNoteMsgEvent("", "", new Date(), 4, null, CircleNoteMsgEvent.CircleNoteSource.CircleTrends));
        EventBus.getDefault().post(new CircleFragmentCircleListMsgEvent("", "", new Date(), 4));
        EventBus.getDefault().post(new MainActivityEvent("", "", new Date(), 0, MainActivityEvent.MainActivityEventType.CircleTrendNumber));
    }

    private void setListener() {
        listView.setOnItemClickListener(new CircleTrendsItemClickListener(this));
        bar_btn.setOnClickListener(new CircleTrendsClearClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initUI();
        setListener();

        trends = new ArrayList<>();
        adapter = new CircleTrendsAdapter(this);
        listView.setAdapter(adapter);

        initData();

        postUpdateEvents();
    }

    //加载更多调用
    @Override
    public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        super.onLoadMore(refreshlayout);
        //获取下一页
        if (!isLastPage) {
            page++;
            initData();
        } else {
            // Past the last page no query runs; CircleTrendsLoadFailTask is scheduled instead.
            listView.postDelayed(new CircleTrendsLoadFailTask(this), 100);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.circle_trends_list;
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage msg) {
    }

}
