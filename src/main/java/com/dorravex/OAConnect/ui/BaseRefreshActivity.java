package com.dorravex.OAConnect.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solvotro.yangyiniu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.b.b_2;
import com.scwang.smartrefresh.layout.b.d_2;
import com.scwang.smartrefresh.layout.b.e_2;

/**
 * 描述：
 * 带下拉刷新和上拉加载的Activity基类
 */
public abstract class BaseRefreshActivity extends BaseNetWorkActivity
        implements d_2 , e_2 {
    private SmartRefreshLayout refreshLayout;

    @Override
    public void initView() {
        super.initView();
        initSmartRefreshLayout();
    }

    private void initSmartRefreshLayout() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        // Layouts without R.id.refreshLayout skip all refresh setup. refreshLayout then stays null
        // and finishRefreshAndLoad does nothing.
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.r(false);
     /* 设置下拉刷新事件监听 */
        refreshLayout.a((d_2) this);
     /* 设置上拉加载事件监听 */
        refreshLayout.a((b_2) this);
        refreshLayout.c(true);
        refreshLayout.u(true);
        refreshLayout.b(true);
    }

    /**
     * Empty default; subclasses override it to reload.
     */
    @Override
    public void onRefresh(j refreshlayout) {
    }

    /**
     * Empty default; subclasses override it to fetch the next page.
     */
    @Override
    public void onLoadMore(j refreshlayout) {
    }

    public void finishRefreshAndLoad() {
        // Guards activities whose layout has no refresh view.
        if(getRefreshLayout()==null){
            return;
        }
        getRefreshLayout().c();
        getRefreshLayout().f();
    }

    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }



    /**
     * Builds a footer that shows the load-more-complete text on the common background colour.
     * Callers decide where to attach it.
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
