/*
 * Trims the appraisal text back to 500 characters after each edit and shows a toast built from the
 * appraisal title.
 */
package com.dorravex.OAConnect.ui.appraise;

import android.text.Editable;
import android.text.TextWatcher;

import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.yangyiniu.R;

/**
 * Keeps the appraisal text within 500 characters, as the other long text fields of the app do.
 */
class ContentTextWatcher implements TextWatcher {
    final AppraiseActivity activity;

    ContentTextWatcher(AppraiseActivity activity) {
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
        if (s.length() > 500) {
            // Deleting inside afterTextChanged calls this watcher again, and that second call sees
            // exactly 500 characters and stops. For example, a paste that leaves 520 characters
            // loses its last 20.
            s.delete(500, s.length());
            ToastUtil.showToastShort(String.format(activity.getString(R.string.words_cannot_pass_500),
                    activity.getString(R.string.appraise_title)));
        }
    }
}
