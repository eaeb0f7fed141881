/*
 * Dispatches title bar clicks by view id, reading the bar's package-visible fields. The function
 * button reports a click and opens a MainMenu anchored to it. The title area forwards to the
 * identity switch listener when one is set. The search area reports a click and starts
 * SearchActivity. Ids outside these three are ignored.
 */
package com.dorravex.OAConnect.view.titlebar;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dorravex.OAConnect.base.common.NoDoubleClickListener;
import com.dorravex.OAConnect.ui.search.SearchActivity;
import com.dorravex.OAConnect.util.UMengUtil;
import com.dorravex.OAConnect.view.popmenu.MainMenu;
import com.solvotro.yangyiniu.R;

class TitleBarClickListener extends NoDoubleClickListener {
    final MainPageTitleBar titleBar;

    TitleBarClickListener(MainPageTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    protected void onNoDoubleClick(View view) {
        switch (view.getId()) {
            case R.id.function_layout:
                UMengUtil.onEventClick(titleBar.context, titleBar.context.getString(R.string.home_msg),"加号");
                MainMenu menu = new MainMenu(titleBar.context);
                menu.show(titleBar.functionLayout);
                break;
            case R.id.ll_click:
                //点击切换身份
                if (null != titleBar.identitySwitchListener) {
                    titleBar.identitySwitchListener.identitySwitch();
                }
                break;
            case R.id.search_layout:
                UMengUtil.onEventClick(titleBar.context, titleBar.context.getString(R.string.home_msg),"搜索");
                Intent intent = new Intent(titleBar.context, SearchActivity.class);
                // fromSource is null unless setTitleAndFrom has run. "i1" carries a fixed
                // comma-separated list of types.
                intent.putExtra("from", titleBar.fromSource);
                intent.putExtra("i1", "product,shop,answer,expert,disease,news");
                titleBar.context.startActivity(intent);
                break;
        }
    }
}
