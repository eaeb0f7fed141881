package com.dorravex.OAConnect.ui.fragment;

import com.solvotro.yangyiniu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.b.b_2;
import com.scwang.smartrefresh.layout.b.d_2;
import com.scwang.smartrefresh.layout.b.e_2;

/**
 * 内部封装了刷新View
 */
public abstract class RefreshListFragment extends BaseUploadFragment implements d_2, e_2 {
    /**
     * Set in initView and null before that, so getRefreshLayout and stopRefreshing rely on
     * initView having run.
     */
    private SmartRefreshLayout refreshLayout;

    private void initRefreshLayout() {
        // The layout must contain R.id.refreshLayout as a SmartRefreshLayout, or this cast fails.
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.r(false);// 是否启用越界拖动
        refreshLayout.a((d_2) this);// 刷新
        refreshLayout.a((b_2) this);// 加载
        refreshLayout.c(true);// 设置为自动加载
        refreshLayout.u(true);// 设置是否启用下拉刷新功能
        refreshLayout.b(true);// 设置是否启用上拉加载功能
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initView() {
        super.initView();
        initRefreshLayout();
    }

    public void stopRefreshing() {
        getRefreshLayout().c();
        getRefreshLayout().f();
    }

    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    /**
     * Empty by default; subclasses override this and onRefresh.
     */
    @Override
    public void onLoadMore(j refreshLayout) {

    }

    @Override
    public void onRefresh(j refreshLayout) {

    }
}
