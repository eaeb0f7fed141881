/*
 * After each edit to the search box, it resets the box's padding and updates what is shown. Empty
 * trimmed text removes the clear icon and restores the full contact list and the letter bar; other
 * text shows the clear icon. The search itself runs only on the keyboard search action.
 */
package com.dorravex.OAConnect.ui.organize.member;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.dorravex.OAConnect.util.DeviceUtil;

/**
 * 输入框文字监听处理
 */

class SearchTextWatcher implements TextWatcher {
    final SelectOrganizationMembersActivity activity;

    SearchTextWatcher(SelectOrganizationMembersActivity activity) {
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
        String text = activity.searchEditText.getText().toString().trim();
        // Horizontal padding of 10dp on each side is reapplied on every change, with zero vertical
        // padding.
        activity.searchEditText.setPadding(DeviceUtil.dp2px(10), 0, DeviceUtil.dp2px(10), 0);
        // 搜索框为空，当前是未搜索状态，显示全部好友
        if (TextUtils.isEmpty(text)) {
            activity.searchEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            // This undoes searchContacts, which pointed the adapter at searchResults and hid the
            // letter bar.
            activity.contactsAdapter.setList(activity.contacts);
            activity.letterOverlayView.setVisibility(View.VISIBLE);

        } else {
            // 不为空时显示清除图标
            activity.searchEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, activity.clearSearchIcon, null);
        }
    }
}
