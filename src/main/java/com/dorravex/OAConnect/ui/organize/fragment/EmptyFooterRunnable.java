package com.dorravex.OAConnect.ui.organize.fragment;

import android.view.View;

import com.dorravex.OAConnect.view.CommonEmptyView;
import com.solvotro.yangyiniu.R;

/**
 * show footer view to empty view
 */
class EmptyFooterRunnable implements Runnable {

    /**
     * Adds the "no organization" footer once the list has a measured height.
     */
    final OrganizeListFragment fragment;

    EmptyFooterRunnable(OrganizeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Posted: the list may have filled, or an earlier post added the footer, since then.
        if (!fragment.organizations.isEmpty() || fragment.listView.getFooterViewsCount() > 0) return;
        // The first child is the header, so the footer fills the height left below it.
        View view = fragment.listView.getChildAt(0);
        fragment.emptyView = new CommonEmptyView(fragment.mContext);
        fragment.emptyView.showEmpty(fragment.mContext.getString(R.string.no_join_organization));
        fragment.emptyView.setHeight(fragment.listView.getHeight() - view.getHeight());
        fragment.listView.addFooterView(fragment.emptyView);
    }
}
