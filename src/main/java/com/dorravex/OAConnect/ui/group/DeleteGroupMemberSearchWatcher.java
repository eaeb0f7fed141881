/*
 * Keeps the member search box and list in step with its text after each edit. An empty or
 * all-space box removes the clear icon, restores the full member list in the adapter, shows the
 * letter navigation and drops search results. Any other text sets padding and shows deleteIcon at
 * the right end.
 */
package com.dorravex.OAConnect.ui.group;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.Utils;

class DeleteGroupMemberSearchWatcher implements TextWatcher {
    DeleteGroupmemberActivity activity;

    DeleteGroupMemberSearchWatcher(DeleteGroupmemberActivity activity) {
        this.activity = activity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable s) {
        String str = activity.searchEdit.getText().toString().trim();
        if (TextUtils.isEmpty(str)) {
            activity.searchEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            activity.memberAdapter.setMembers(activity.members);
            activity.letterNavigation.setVisibility(View.VISIBLE);
            activity.searchResults.clear();
        } else {
            // The left padding of 6 dp uses DeviceUtil.dp2px and the right padding of 10 dp uses
            // Utils.dip2px.
            activity.searchEdit.setPadding(DeviceUtil.dp2px(6), 0, Utils.dip2px(activity.mContext, 10), 0);
            activity.searchEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, activity.deleteIcon, null);
        }
    }
}
