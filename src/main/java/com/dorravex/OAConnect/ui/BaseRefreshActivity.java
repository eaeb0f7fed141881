/*
 * Gives an activity pull-to-refresh and load-more on the view with id refreshLayout, with this
 * activity as the listener for both gestures. initView runs the parent's setup first and then
 * configures the layout. The refresh and load-more handlers do nothing here, so subclasses
 * override them and call finishRefreshAndLoad when their data arrives. If the layout has no such
 * view, the field stays null and finishRefreshAndLoad does nothing.
 */
package com.dorravex.OAConnect.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solvotro.yangyiniu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 描述：
 * 带下拉刷新和上拉加载的Activity基类
 */
public abstract class BaseRefreshActivity extends BaseNetWorkActivity
        implements OnRefreshListener, OnRefreshLoadMoreListener {
    private SmartRefreshLayout refreshLayout;

    @Override
    public void initView() {
        super.initView();
        // Runs after super.initView so the parent's view setup is done before the layout is looked
        // up.
        initSmartRefreshLayout();
    }

    private void initSmartRefreshLayout() {
        refreshLayout = initSmartRefreshLayout(this, (SmartRefreshLayout) findViewById(R.id.refreshLayout));
    }

    /**
     * Sets up pull-to-refresh and load-more on a screen's refresh layout, both reported to the listener
     * (also BaseRefreshToolBarActivity's).
     */
    public static SmartRefreshLayout initSmartRefreshLayout(OnRefreshLoadMoreListener listener, SmartRefreshLayout refreshLayout) {
        if (refreshLayout == null) {
            return null;
        }
        // Over-scroll dragging is turned off, while refresh, load-more and automatic load-more are
        // all turned on.
        refreshLayout.setEnableOverScrollDrag(false);
     /* 设置下拉刷新事件监听 */
        refreshLayout.setOnRefreshListener((OnRefreshListener) listener);
     /* 设置上拉加载事件监听 */
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) listener);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        return refreshLayout;
    }

    /**
     * Empty by default; subclasses override it to reload their data.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
    }

    /**
     * Ends both indicators, because either gesture may have started the pending request.
     */
    public void finishRefreshAndLoad() {
        if(getRefreshLayout()==null){
            return;
        }
        getRefreshLayout().finishRefresh();
        getRefreshLayout().finishLoadMore();
    }

    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }



    /**
     * Builds a footer from pull_to_refresh_footer that shows the "load complete" text on the
     * common background colour; it is inflated without a parent, so the caller has to attach it.
     */
    protected View createFooterView() {
        View footView = View.inflate(mContext, R.layout.pull_to_refresh_footer, null);
        TextView tv_more = (TextView) footView.findViewById(R.id.tv_load_more);
        LinearLayout linearLayout = footView.findViewById(R.id.result_footer);

        tv_more.setText(getString(R.string.pull_to_load_more_complete));
        linearLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_common));
        return footView;
    }

}
