/*
 * Tab listener for MessageFragment that logs a UMeng click event whenever a tab is newly selected,
 * and ignores unselecting and reselecting.
 */
package com.dorravex.OAConnect.ui.fragment;

import com.dorravex.OAConnect.util.UMengUtil;
import com.solvotro.base.view.tablayout.unscroll.UnScrollAnimTabLayout;
import com.solvotro.yangyiniu.R;

class HomeTabSelectedListener implements UnScrollAnimTabLayout.OnTabSelectedListener {

    final MessageFragment fragment;

    HomeTabSelectedListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(UnScrollAnimTabLayout.Tab tab) {
        // The event category is the home_msg string and the label is the selected tab's visible
        // text, so renaming a tab changes the logged label.
        UMengUtil.onEventClick(fragment.mContext, fragment.mContext.getString(R.string.home_msg), tab.getText().toString());
    }

    /**
     * Unselect and reselect send no event, so tapping the current tab again is not counted.
     */
    @Override
    public void onTabUnselected(UnScrollAnimTabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(UnScrollAnimTabLayout.Tab tab) {

    }
}
