/*
 * Supplies the pull-to-refresh layout with a new RefreshLoadingHeader each time it asks for a
 * default header.
 */
package com.dorravex.OAConnect.ui;

import android.content.Context;

import com.dorravex.OAConnect.view.dialog.loading.RefreshLoadingHeader;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

final class RefreshHeaderFactory implements DefaultRefreshHeaderCreator {
    @Override
    public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
        return new RefreshLoadingHeader(context);
    }
}
