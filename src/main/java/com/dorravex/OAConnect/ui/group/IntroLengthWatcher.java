/*
 * Limits an edit field to 500 characters: after each change any excess is cut off and a toast
 * naming the group introduction is shown.
 */
package com.dorravex.OAConnect.ui.group;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;

import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.yangyiniu.R;

class IntroLengthWatcher implements TextWatcher {
    final Activity activity;

    IntroLengthWatcher(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Deleting here fires afterTextChanged again, but the length is then 500, so it does not
        // loop; pasting 520 characters leaves the first 500.
        if (s.length() > 500) {
            s.delete(500, s.length());
            ToastUtil.showToastShort(String.format(this.activity.getString(R.string.words_cannot_pass_500), new Object[]{this.activity.getString(R.string.group_introduction)}));
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
