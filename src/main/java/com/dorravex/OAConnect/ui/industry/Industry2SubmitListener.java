/*
 * Routes a level 2 submit tap by the button's current text: when it reads industry_btn_choose the
 * activity submits the label, otherwise it opens level 3. Without a stored level2Label it only
 * shows a toast.
 */
package com.dorravex.OAConnect.ui.industry;

import android.view.View;

import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.yangyiniu.R;

/**
 * Submit button click listener for Level 2.
 */
class Industry2SubmitListener implements View.OnClickListener {

    private final Industry2Activity activity;

    Industry2SubmitListener(Industry2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.level2Label != null) {
            // The comparison depends on the label select listener having set one of its two button
            // strings.
            String buttonOnText = activity.submitButton.getText().toString();
            String buttonText = activity.getString(R.string.industry_btn_choose);
            if (buttonOnText.equals(buttonText)) {
                activity.submitUserLabel();
            } else {
                activity.goToIndustry3();
            }
        } else {
            ToastUtil.showToastShort(R.string.label_selecte_not_data_toast);
        }
    }
}
