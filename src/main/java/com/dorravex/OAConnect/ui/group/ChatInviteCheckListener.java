/*
 * Keeps the activity's comma-joined selectedJids string in step with checkbox taps in the invite
 * contact list, with selectedMap recording each JID's checked state. Each tap stores the new state
 * for its JID. It then walks every map entry, appending checked JIDs not yet in the string and
 * cutting out unchecked ones. Finally it refreshes the title count from the resulting string.
 */
package com.dorravex.OAConnect.ui.group;

import android.widget.CheckBox;

import com.dorravex.OAConnect.adapter.group.ContactAdapter;
import com.solvotro.base.view.dialog.MaterialDialogUtil;
import com.solvotro.yangyiniu.R;

class ChatInviteCheckListener implements ContactAdapter.CheckListener {
    final ChatInviteFriActivity_V2 activity;

    ChatInviteCheckListener(ChatInviteFriActivity_V2 activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckClick(CheckBox chackBox, String jid) {
        // Only when the screen was opened from group details, a check that would go past the
        // current entry count is refused: the box is toggled back and the method returns before
        // selectedMap or the string change.
        if (activity.sourceActivity.equals("GroupDetailActivity")) {
            String[] allMember = activity.selectedJids.split(",");
            int num = allMember.length;
            if (num > 39 && chackBox.isChecked()) {//现有40人即不能再选
                MaterialDialogUtil.showConfirm(activity.mContext, "每次最多只能邀请40个人", R.string.know_ok);
                chackBox.toggle();
                return;
            }
        }
        //更新选择情况，存入内存key是JID
        activity.selectedMap.put(jid, chackBox.isChecked());
        if (activity.selectedMap.keySet().size() > 0) {
            for (String key : activity.selectedMap.keySet()) {
                if (activity.selectedMap.get(key)) {//选中了
                    // Wrapping both sides in commas matches whole JIDs only. For example, key "a"
                    // against "ab,c" tests ",ab,c," for ",a,", finds nothing, and appends to give
                    // "ab,c,a".
                    if (!("," + activity.selectedJids + ",").contains("," + key + ",")) {
                        if (activity.selectedJids.length() > 0) {
                            activity.selectedJids += ",";
                        }
                        activity.selectedJids += key;
                    }
                } else {//未选中
                    // The removal case depends on where the JID sits. With "a,b,c", unchecking a
                    // takes the prefix branch giving "b,c", c the suffix branch giving "a,b", and
                    // b the middle branch giving "a,c". A lone "a" becomes empty.
                    if (activity.selectedJids.startsWith(key + ",")) {//有后面有逗号
                        activity.selectedJids = activity.selectedJids.substring(key.length() + 1);
                    } else if (activity.selectedJids.endsWith("," + key)) {//有前面有逗号
                        activity.selectedJids = activity.selectedJids.substring(0, activity.selectedJids.length() - key.length() - 1);
                    } else if (activity.selectedJids.contains("," + key + ",")) {
                        activity.selectedJids = activity.selectedJids.replace("," + key + ",", ",");
                    } else if (activity.selectedJids.equals(key)) {
                        activity.selectedJids = "";
                    }
                }
            }
        }
        activity.updateTitleCount(activity.selectedJids);
    }
}
