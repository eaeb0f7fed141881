/*
 * Ends the refresh and load-more spinners through finishRefreshAndLoad when loading trends fails,
 * then shows a short toast from a string resource.
 */
package com.dorravex.OAConnect.ui.circle;

import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.yangyiniu.R;

class CircleTrendsLoadFailTask implements Runnable {
    final CircleTrendsActivity circleTrendsActivity;

    CircleTrendsLoadFailTask(CircleTrendsActivity circlePeopleActivity) {
        this.circleTrendsActivity = circlePeopleActivity;
    }

    public void run() {
        this.circleTrendsActivity.finishRefreshAndLoad();
        ToastUtil.showToastShort(this.circleTrendsActivity.getString(R.string.no_loading_public));
    }
}
