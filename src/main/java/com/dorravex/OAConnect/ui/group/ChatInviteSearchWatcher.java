/*
 * Updates the invite search box after each text change; the other two callbacks are empty. When
 * the trimmed text is empty, the clear icon is removed and the contact list is restored from the
 * activity's full data. Otherwise padding is set and the clear icon is drawn at the right end.
 */
package com.dorravex.OAConnect.ui.group;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.Utils;

class ChatInviteSearchWatcher implements TextWatcher {
    final ChatInviteFriActivity_V2 activity;

    ChatInviteSearchWatcher(ChatInviteFriActivity_V2 activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String str_input = activity.inviteEditText.getText().toString().trim();
        if (TextUtils.isEmpty(str_input)) {
            //输入框为空时，去掉清除按钮
            activity.inviteEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            //通讯录列表和待选列表还原，再更新字母索引
            activity.contactsAdapter.setData(activity.toJidList,activity.contactsList,activity.selectedMap);
            activity.letterOverlay.setVisibility(View.VISIBLE);
        } else {
            //讲输入框设置padding
            activity.inviteEditText.setPadding(DeviceUtil.dp2px(6.0F), 0, Utils.dip2px(activity.mContext, 10.0F), 0);
            activity.inviteEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, activity.clearIcon, null);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }
}
