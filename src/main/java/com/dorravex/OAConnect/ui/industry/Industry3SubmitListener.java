/*
 * Submits the level 3 selection when a label is chosen; when thirdLabel is null, because nothing
 * was picked or the pick was tapped off, it only shows a toast.
 */
package com.dorravex.OAConnect.ui.industry;

import android.view.View;

import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.yangyiniu.R;

/**
 * Submit button click listener for Level 3.
 */
class Industry3SubmitListener implements View.OnClickListener {

    private final Industry3Activity activity;

    Industry3SubmitListener(Industry3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.thirdLabel != null) {
            activity.submitSelection();
        } else {
            ToastUtil.showToastShort(R.string.label_selecte_not_data_toast);
        }
    }
}
