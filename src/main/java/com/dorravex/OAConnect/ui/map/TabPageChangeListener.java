/*
 * Reacts to tab selection on the map activity. The tab with id 25 opens the sortField page for
 * logged-in users, when one is set, or sends others to login, then jumps back to the previously
 * chosen pig type tab. Any other tab selects its pig type with its JSON settings and re-arms that
 * jump back.
 */
package com.dorravex.OAConnect.ui.map;

import androidx.viewpager.widget.ViewPager;

import com.dorravex.OAConnect.model.pig.PigMapTabModel;
import com.dorravex.OAConnect.util.StringUtil;
import com.dorravex.OAConnect.webbrowse.WebViewUtil;

/**
 * 生猪交易大厅类别切换
 */
class TabPageChangeListener implements ViewPager.OnPageChangeListener
{
    final PigMapActivity activity;

    TabPageChangeListener(PigMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        PigMapTabModel selectModel = this.activity.tabModels.get(position);
        if (selectModel.id.equals("25")) {
            if (this.activity.isLogin()) {
                if (StringUtil.notEmpty(this.activity.sortField)) {
                    WebViewUtil.toWebViewActivity(this.activity.sortField, this.activity.mContext);
                }
            }
            else {
                this.activity.toLoginActivity();
            }
            // refreshEnabled limits the jump back to once per visit from another tab, and index 0
            // is never restored.
            if (this.activity.pigTypeIndex > 0 && this.activity.refreshEnabled) {
                this.activity.slidingTabLayout.setDefalutTable(this.activity.pigTypeIndex);
                this.activity.refreshEnabled = false;
            }
        }
        else {
            this.activity.selectPigTypeTab(position, selectModel.jsonObject.toString(), selectModel.id, true);
            this.activity.refreshEnabled = true;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
