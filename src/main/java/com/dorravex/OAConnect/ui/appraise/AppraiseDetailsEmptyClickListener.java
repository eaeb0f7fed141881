/*
 * Reloads the appraisal detail by calling loadAppraiseDetail on the owning AppraiseDetailsActivity
 * when the empty view is tapped.
 */
package com.dorravex.OAConnect.ui.appraise;

import com.dorravex.OAConnect.view.CommonEmptyView;

/*
 * 空白页点击事件
 */
class AppraiseDetailsEmptyClickListener implements CommonEmptyView.OnEmptyClickCallback {

    final AppraiseDetailsActivity activity;

    AppraiseDetailsEmptyClickListener(AppraiseDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickCallback() {
        activity.loadAppraiseDetail();
    }

}
