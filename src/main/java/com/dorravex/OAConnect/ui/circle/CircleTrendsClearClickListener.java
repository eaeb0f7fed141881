/*
 * Asks the user to confirm before the circle trends list is cleared; the tap itself deletes
 * nothing.
 */
package com.dorravex.OAConnect.ui.circle;

import android.view.View;

import com.solvotro.base.view.dialog.MaterialDialogUtil;
import com.solvotro.yangyiniu.R;

class CircleTrendsClearClickListener implements View.OnClickListener {
    final CircleTrendsActivity circleTrendsActivity;

    CircleTrendsClearClickListener(CircleTrendsActivity circleTrendsActivity) {
        this.circleTrendsActivity = circleTrendsActivity;
    }

    public void onClick(View v) {
        // The dialog gets this listener so that the confirm callback can reach the activity's
        // list, adapter and refresh layout.
        MaterialDialogUtil.showAlert(this.circleTrendsActivity.mContext, "确定要清空吗?", R.string.confirm, R.string.cancel, new CircleTrendsClearConfirmListener(this));
    }
}
