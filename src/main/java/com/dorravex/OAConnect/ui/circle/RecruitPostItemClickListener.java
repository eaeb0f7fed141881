/*
 * Applies a choice from the pop-up list menu on the recruitment post form; obj carries the id of
 * the row that opened the menu and chooses which field changes. The label comes from the matching
 * options array and the stored value is the 1-based index, so position 0 stores 1.
 */
package com.dorravex.OAConnect.ui.circle;

import com.dorravex.OAConnect.util.ListPopMenuDialogUtils;
import com.solvotro.yangyiniu.R;

class RecruitPostItemClickListener implements ListPopMenuDialogUtils.InterfaceItemClick {

    RecruitPostItemClickListener(IssueRecruitPostActivity activity){
        this.activity = activity;
    }

    final IssueRecruitPostActivity activity;

    @Override
    public void itemclick(int position, Object obj) {
        // obj is unboxed as an Integer, and an id matching neither case is ignored.
        switch ((Integer)obj) {
            case R.id.ll_recruitment_post_salary_level: {
                this.activity.salaryLevelText.setText(this.activity.salaryOptions[position]);
                this.activity.salaryRange = position + 1;
                break;
            }
            case R.id.ll_recruitment_post_work_years: {
                this.activity.workYearsText.setText(this.activity.workYearOptions[position]);
                this.activity.workYear = position + 1;
                break;
            }
        }
    }
}
