package com.dorravex.OAConnect.base.view;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.solvotro.yangyiniu.R;

/**
 * The tool-bar activity with pull-to-refresh and load-more, set up as BaseRefreshActivity does
 * on the layout's R.id.refreshLayout.
 */
public abstract class BaseRefreshToolBarActivity extends BaseNetWorkToolBarActivity
        implements OnRefreshListener, OnRefreshLoadMoreListener {

    private SmartRefreshLayout refreshLayout;

    @Override
    public void initView() {
        super.initView();
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setOnRefreshListener((OnRefreshListener) this);
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
    }

    public void finishRefreshAndLoad() {
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }
}
