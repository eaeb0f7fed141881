/*
 * Routes taps on the common-app strip: the trailing app center entry opens the full app list, and
 * any other entry is launched through the host's handleAppClick.
 */
package com.dorravex.OAConnect.ui.homepull;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorravex.OAConnect.model.FuncBean;
import com.solvotro.yangyiniu.R;

class AppItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final CommonAppView host;

    AppItemClickListener(CommonAppView host) {
        this.host = host;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        host.recyclerView.scrollToPosition(0);
        FuncBean funcBean = (FuncBean) adapter.getData().get(position);
        // The app center entry is recognized only when it is both last and titled with the
        // app_center string, so a real app with that title elsewhere still goes to handleAppClick.
        if (position == adapter.getData().size() - 1 && host.context.getString(R.string.app_center).equals(funcBean.title)) {
            host.openAllApps();
        } else {
            host.handleAppClick((FuncBean) adapter.getData().get(position));
        }
    }
}
