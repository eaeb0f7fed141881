package com.dorravex.OAConnect.ui.circle;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the job requirements field of the recruitment form. The field is checked and read only
 * when the post is sent, so typing changes nothing else on the screen.
 */
class JobRequirementsTextWatcher implements TextWatcher {
    final IssueRecruitPostActivity activity;

    JobRequirementsTextWatcher(IssueRecruitPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
