/*
 * Upload-capable fragment that wires a SmartRefreshLayout with id refreshLayout into its view,
 * with pull-to-refresh and auto load-more enabled and itself as the listener. onRefresh and
 * onLoadMore do nothing here, so subclasses override them and call stopRefreshing when loading
 * ends.
 */
package com.dorravex.OAConnect.ui.fragment;

import com.solvotro.yangyiniu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 内部封装了刷新View
 */
public abstract class RefreshListFragment extends BaseUploadFragment implements OnRefreshListener, OnRefreshLoadMoreListener {
    private SmartRefreshLayout refreshLayout;

    private void initRefreshLayout() {
        // The layout needs a SmartRefreshLayout with this id, or the cast or the setters below
        // fail.
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setEnableOverScrollDrag(false);// 是否启用越界拖动
        refreshLayout.setOnRefreshListener((OnRefreshListener) this);// 刷新
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this);// 加载
        refreshLayout.setEnableAutoLoadMore(true);// 设置为自动加载
        refreshLayout.setEnableRefresh(true);// 设置是否启用下拉刷新功能
        refreshLayout.setEnableLoadMore(true);// 设置是否启用上拉加载功能
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initView() {
        super.initView();
        // getRefreshLayout returns null until this has run.
        initRefreshLayout();
    }

    public void stopRefreshing() {
        // Both are finished, so one call ends the spinner whichever gesture started the load.
        getRefreshLayout().finishRefresh();
        getRefreshLayout().finishLoadMore();
    }

    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }
}
