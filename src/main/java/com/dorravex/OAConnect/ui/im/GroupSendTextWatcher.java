package com.dorravex.OAConnect.ui.im;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-checks whether the broadcast message can be sent after each edit of its text.
 */
class GroupSendTextWatcher implements TextWatcher {
    final ChatGroupMsgSendActivity activity;

    GroupSendTextWatcher(ChatGroupMsgSendActivity activity) {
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
        activity.updateSendState();
    }
}
