/*
 * Handles taps on the common-apps grid, where the last position of funcBeans is the all-apps entry
 * and every other position is a real app. Each tap logs an analytics event, then either opens the
 * app list screen or records the tapped bean as the view's funcBean and passes it to onFuncClick.
 */
package com.dorravex.OAConnect.view.serviceview;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorravex.OAConnect.ui.apps.AllAppActivity;
import com.dorravex.OAConnect.util.UMengUtil;
import com.solvotro.yangyiniu.R;

/**
 * 应用网格项点击监听器
 * 处理应用点击跳转和全部应用入口点击
 */
class AppGridItemClickListener implements AdapterView.OnItemClickListener {
    /** 持有服务项视图引用 */
    final ServiceItemView itemView;

    AppGridItemClickListener(ServiceItemView serviceItemView) {
        this.itemView = serviceItemView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no funcBeans loaded, taps are ignored.
        if (itemView.funcBeans != null) {
            // 最后一项为"全部应用"入口
            if (position == itemView.funcBeans.size() - 1) {
                // 统计全部应用点击事件
                UMengUtil.onEventClick(itemView.context, itemView.context.getString(R.string.home_service), "全部应用");
                Intent intent = new Intent(itemView.context, AllAppActivity.class);
                itemView.context.startActivity(intent);
            } else {
                // 普通应用点击，跳转对应功能
                UMengUtil.onEventClick(itemView.context, itemView.context.getString(R.string.home_service), "常用应用列表区");
                // The position indexes funcBeans directly, so the grid must list items in the same
                // order.
                itemView.funcBean = itemView.funcBeans.get(position);
                itemView.onFuncClick(itemView.funcBean);
            }
        }
    }
}
