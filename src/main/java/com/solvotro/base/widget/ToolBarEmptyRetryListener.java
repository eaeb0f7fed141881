/*
 * Retry listener that returns the toolbar activity to its loading view and reloads its data.
 */
package com.solvotro.base.widget;

import com.solvotro.base.view.loading.CommonEmptyView;

/**
 * NXToolBarActivity的重试回调：先切到加载中，再重新加载数据
 */
class ToolBarEmptyRetryListener implements CommonEmptyView.OnEmptyViewClickListener {

    final NXToolBarActivity activity;

    ToolBarEmptyRetryListener(NXToolBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickCallback() {
        // The loading view is shown before the reload starts, so the page never sits on the error
        // view while data loads.
        activity.showLoadingView();
        activity.initViewData();
    }
}
