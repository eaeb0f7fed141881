/*
 * Keeps the job post sex field in step with the radio group: male sets sex to 1, female sets it to
 * 0, and updateSexButtons gets the matching flag.
 */
package com.dorravex.OAConnect.ui.circle;

import android.widget.RadioGroup;

import com.solvotro.yangyiniu.R;

class IssueJobPostSexCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final IssueJobPostActivity issueJobPostActivity;

    IssueJobPostSexCheckedListener(IssueJobPostActivity issueJobPostActivity) {
        this.issueJobPostActivity = issueJobPostActivity;
    }

    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other checked id, such as -1 when the group is cleared, changes nothing.
        if (checkedId == R.id.bt_job_post_sex_male) {
            this.issueJobPostActivity.updateSexButtons(true);
            this.issueJobPostActivity.sex = 1;
        } else if (checkedId == R.id.bt_job_post_sex_female) {
            this.issueJobPostActivity.updateSexButtons(false);
            this.issueJobPostActivity.sex = 0;
        }
    }
}
