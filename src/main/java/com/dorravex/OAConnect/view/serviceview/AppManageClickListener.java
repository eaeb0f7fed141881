/*
 * Logs the manage-button analytics event and opens the app list screen with the isShowEidt extra
 * set to true, whereas the grid's all-apps entry opens the same screen without that extra.
 */
package com.dorravex.OAConnect.view.serviceview;

import android.content.Intent;
import android.view.View;

import com.dorravex.OAConnect.ui.apps.AllAppActivity;
import com.dorravex.OAConnect.util.UMengUtil;
import com.solvotro.yangyiniu.R;

/**
 * 应用管理按钮点击监听器
 * 点击后跳转到全部应用页面
 */
class AppManageClickListener implements View.OnClickListener {
    /** 持有服务项视图引用 */
    final ServiceItemView itemView;

    AppManageClickListener(ServiceItemView serviceItemView) {
        this.itemView = serviceItemView;
    }

    @Override
    public void onClick(View v) {
        UMengUtil.onEventClick(itemView.context, itemView.context.getString(R.string.home_service), "常用应用_管理");
        Intent intent = new Intent(itemView.context, AllAppActivity.class);
        intent.putExtra("isShowEidt", true);
        itemView.context.startActivity(intent);
    }
}
