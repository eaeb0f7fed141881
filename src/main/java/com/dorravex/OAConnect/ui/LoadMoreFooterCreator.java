/*
 * Factory the refresh layout library calls to build its default footer: each call makes a new
 * LoadMoreFooterView and sets its primary color to the app's common background color.
 */
package com.dorravex.OAConnect.ui;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.dorravex.OAConnect.view.pullrefreshview.LoadMoreFooterView;
import com.solvotro.yangyiniu.R;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

final class LoadMoreFooterCreator implements DefaultRefreshFooterCreator {
    @Override
    public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
        LoadMoreFooterView loadMoreFooterView = new LoadMoreFooterView(context);
        // The color is resolved through the global application context, not the context passed in.
        loadMoreFooterView.setPrimaryColors(ContextCompat.getColor(GlobalApplication.globalContext, R.color.bg_common));
        return loadMoreFooterView;
    }
}
