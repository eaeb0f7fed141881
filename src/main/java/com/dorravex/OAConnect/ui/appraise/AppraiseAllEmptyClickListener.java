/*
 * Retries the appraisal list load when the empty view is tapped, by calling loadAppraises(1) on
 * the owning AppraiseAllActivity.
 */
package com.dorravex.OAConnect.ui.appraise;

import com.dorravex.OAConnect.view.CommonEmptyView;

/*
 * 空白页面点击事件
 */
class AppraiseAllEmptyClickListener implements CommonEmptyView.OnEmptyClickCallback {

    final AppraiseAllActivity activity;

    AppraiseAllEmptyClickListener(AppraiseAllActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickCallback() {
        activity.loadAppraises(1);
    }

}
