/*
 * Maps the checked report reason to a numeric type from 1 to 5, stores it in selectedReportType
 * for the submit listener, and shows the matching icon through showReportTypeIcon.
 */
package com.dorravex.OAConnect.ui.circle;

import com.dorravex.OAConnect.view.LayoutRedioGroup;
import com.solvotro.yangyiniu.R;

class PostReportTypeListener implements LayoutRedioGroup.RadioGroupCheckedListener {
    final PostReportActivity postReportActivity;

    PostReportTypeListener(PostReportActivity postReportActivity) {
        this.postReportActivity = postReportActivity;
    }

    @Override
    public void onRadioCheckedChanged(LayoutRedioGroup group) {
        // Any other id, including the case where nothing is checked, leaves the previous type and
        // icon unchanged.
        switch (group.getCheckedRadioButtonId()) {
            case R.id.rb_report_type_spam:
                // These numbers are the type values that the submit listener sends, so changing
                // them changes what the request carries.
                this.postReportActivity.selectedReportType = 1;
                this.postReportActivity.showReportTypeIcon(R.id.iv_report_type_spam);
                return;
            case R.id.rb_report_type_sensitive_info:
                this.postReportActivity.selectedReportType = 2;
                this.postReportActivity.showReportTypeIcon(R.id.iv_report_type_sensitive_info);
                return;
            case R.id.rb_report_type_false_winning:
                this.postReportActivity.selectedReportType = 3;
                this.postReportActivity.showReportTypeIcon(R.id.iv_report_type_false_winning);
                return;
            case R.id.rb_report_type_pornographic:
                this.postReportActivity.selectedReportType = 4;
                this.postReportActivity.showReportTypeIcon(R.id.iv_report_type_pornographic);
                return;
            case R.id.rb_report_type_false_info:
                this.postReportActivity.selectedReportType = 5;
                this.postReportActivity.showReportTypeIcon(R.id.iv_report_type_false_info);
                return;
            default:
                return;
        }
    }
}
