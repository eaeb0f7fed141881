/*
 * Opens the detail screen for a tapped appraisal in AppraiseAllActivity's list. It closes any open
 * reply box first, then passes the owner's belongType and belongId and the tapped item's commentId
 * to AppraiseDetailsActivity.
 */
package com.dorravex.OAConnect.ui.appraise;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorravex.OAConnect.model.appraise.AppraiseInfo;

/*
 * 进入详情
 */
class AppraiseAllItemClickListener implements AdapterView.OnItemClickListener {

    final AppraiseAllActivity activity;

    AppraiseAllItemClickListener(AppraiseAllActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position at or past the end of appraiseList has no appraisal behind it, so the tap is
        // ignored.
        if (position >= activity.appraiseList.size()) {
            return;
        } else {
            // An open reply box is closed and its draft text cleared before leaving, so it is not
            // still showing when the user returns.
            if (activity.replyLayout.getVisibility() == View.VISIBLE) {
                activity.replyEditText.setText("");
                activity.replyInputView.hideKeyboard();
                activity.replyInputView.hideExpandLayout();
                activity.replyLayout.setVisibility(View.GONE);
            }
            AppraiseInfo appraiseInfo = activity.appraiseList.get(position);
            Intent i = new Intent(activity.mContext, AppraiseDetailsActivity.class);
            i.putExtra("belongType", activity.belongType);
            i.putExtra("belongId", activity.belongId);
            i.putExtra("commentId", appraiseInfo.getCommentId());
            activity.startActivity(i);
        }
    }

}
