/*
 * Receives a pick from a list pop-up on the job post form and routes it by the layout id of the
 * row that opened the pop-up, storing the choice and showing its label.
 */
package com.dorravex.OAConnect.ui.circle;

import com.dorravex.OAConnect.util.ListPopMenuDialogUtils;
import com.solvotro.yangyiniu.R;

class IssueJobPostPickerListener implements ListPopMenuDialogUtils.InterfaceItemClick {
    final IssueJobPostActivity issueJobPostActivity;

    IssueJobPostPickerListener(IssueJobPostActivity issueJobPostActivity) {
        this.issueJobPostActivity = issueJobPostActivity;
    }

    public void itemclick(int i, Object layoutId) {
        switch (((Integer) layoutId).intValue()) {
            case R.id.ll_job_post_birthdate:
                // For the birthdate, only the chosen year text is shown; no numeric code is
                // stored.
                this.issueJobPostActivity.birthdateText.setText((CharSequence) this.issueJobPostActivity.yearList.get(i));
                return;
            case R.id.ll_job_post_work_years:
                // The codes stored for work years, education and salary are one-based: picking
                // index 0 stores 1 and shows the first label from the matching array.
                this.issueJobPostActivity.workYear = i + 1;
                this.issueJobPostActivity.workYearsText.setText(this.issueJobPostActivity.workYearItems[i]);
                return;
            case R.id.ll_job_post_highest_education:
                this.issueJobPostActivity.degree = i + 1;
                this.issueJobPostActivity.educationText.setText(this.issueJobPostActivity.educationItems[i]);
                return;
            case R.id.ll_job_post_expected_salary:
                this.issueJobPostActivity.expectedSalary = i + 1;
                this.issueJobPostActivity.salaryText.setText(this.issueJobPostActivity.salaryItems[i]);
                return;
            default:
                return;
        }
    }
}
