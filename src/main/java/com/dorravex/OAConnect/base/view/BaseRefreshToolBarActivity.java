/*
 * Keeps the refresh layout that BaseRefreshActivity.initSmartRefreshLayout returns once the base
 * initView has run. onRefresh and onLoadMore are left empty for subclasses, which call
 * finishRefreshAndLoad when their data arrive. The two footer methods share one view that is made
 * on first use.
 */
package com.dorravex.OAConnect.base.view;

import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorravex.OAConnect.ui.BaseRefreshActivity;
import com.dorravex.OAConnect.util.DrawableUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.solvotro.yangyiniu.R;

/**
 * The tool-bar activity with pull-to-refresh and load-more on the layout's R.id.refreshLayout
 * (set up by BaseRefreshActivity.initSmartRefreshLayout).
 */
public abstract class BaseRefreshToolBarActivity extends BaseNetWorkToolBarActivity
        implements OnRefreshListener, OnRefreshLoadMoreListener {

    private SmartRefreshLayout refreshLayout;
    /** The list's "no more data" footer, made once. */
    private View noMoreDataView;

    @Override
    public void initView() {
        super.initView();
        // Passed as this because the activity implements both refresh listener interfaces.
        refreshLayout = BaseRefreshActivity.initSmartRefreshLayout(this, (SmartRefreshLayout) findViewById(R.id.refreshLayout));
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
    }

    public void finishRefreshAndLoad() {
        // Before initView has run there is no layout, and the call does nothing.
        if (refreshLayout == null) {
            return;
        }
        // Both are ended, so the caller need not know which gesture started the request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    /** Puts the "no more data" footer under the list, once. */
    public void addNoMoreDataView(ListView listView) {
        if (noMoreDataView == null) {
            noMoreDataView = View.inflate(mContext, R.layout.pull_to_refresh_footer, null);
            ((TextView) noMoreDataView.findViewById(R.id.tv_load_more)).setText(R.string.pull_to_load_more_complete);
        }
        // This checks for any footer, not this one, so a list that already has another footer does
        // not get the "no more data" view.
        if (listView.getFooterViewsCount() == 0) {
            listView.addFooterView(noMoreDataView);
        }
    }

    public void removeFooterView(ListView listView) {
        if (noMoreDataView != null) {
            listView.removeFooterView(noMoreDataView);
        }
    }

    /** A title bar control darkens while pressed. */
    public void setTitlePressColor(View view) {
        // 0x33000000 is black at alpha 0x33 out of 0xFF, shown while pressed over a transparent
        // normal state.
        DrawableUtil.setPressColor(view, Color.TRANSPARENT, 0x33000000);
    }
}
