/*
 * Handles picks from a list pop-up on the issue post screen. Only menu type 2 is handled: it
 * stores a one-based sickPhase, where index 0 stores 1, and shows the label at that index from a
 * string array.
 */
package com.dorravex.OAConnect.ui.circle;

import com.dorravex.OAConnect.util.ListPopMenuDialogUtils;
import com.solvotro.yangyiniu.R;

class IssuePostSalaryPickerListener implements ListPopMenuDialogUtils.InterfaceItemClick {
    final IssuePostActivity issuePostActivity;

    IssuePostSalaryPickerListener(IssuePostActivity issuePostActivity) {
        this.issuePostActivity = issuePostActivity;
    }

    public void itemclick(int i, Object menuType) {
        switch (((Integer) menuType).intValue()) {
            case 2:
                this.issuePostActivity.sickPhase = i + 1;
                this.issuePostActivity.zhubingTitleText.setText(this.issuePostActivity.getResources().getStringArray(R.array.zhubing_post_expected_salary)[i]);
                return;
            default:
                return;
        }
    }
}
