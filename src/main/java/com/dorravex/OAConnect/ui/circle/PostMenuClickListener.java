/*
 * Handles picks from the post's menu by matching the item label. One label asks to confirm
 * deleting the post, one opens the report screen, one toggles the switch for the post owner, and
 * any other label does nothing.
 */
package com.dorravex.OAConnect.ui.circle;

import android.content.Intent;

import com.dorravex.OAConnect.ui.control.OnMenuItemClickListener;

class PostMenuClickListener implements OnMenuItemClickListener {

    final PostDetailsActivity activity;

    PostMenuClickListener(PostDetailsActivity a) {
        activity = a;
    }

    @Override
    public boolean OnClick(String value, String menuName, String label, String desc) {
        if ("删除".equals(label)) {
            activity.confirmDeletePost();
        } else if ("举报".equals(label)) {
            // The report screen receives the post id, the poster's nickname and this activity's
            // simple class name as extras.
            Intent reportIntent = new Intent(activity.mContext, PostReportActivity.class);
            reportIntent.putExtra("postId", activity.postId);
            reportIntent.putExtra("SendPostPersonNickName", activity.postInfo.getNickName());
            reportIntent.putExtra("from", PostDetailsActivity.class.getSimpleName());
            activity.startActivity(reportIntent);
        } else if ("屏蔽".equals(label)) {
            activity.toggleUserSwitch(activity.postInfo.getOwnerId());
        } else if ("已举报".equals(label)) {
        }
        return false;
    }
}
