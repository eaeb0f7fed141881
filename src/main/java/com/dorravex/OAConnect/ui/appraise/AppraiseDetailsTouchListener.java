/*
 * Resets the detail screen's input box to a plain comment on the appraisal when the page is
 * touched. It hides the keyboard and the expand panel and clears the text. When an appraisal is
 * loaded, it also stores a reply target addressed from the logged-in user to that appraisal's
 * author.
 */
package com.dorravex.OAConnect.ui.appraise;

import android.view.MotionEvent;
import android.view.View;

import app.data.dao.LoginConfigDal;

import com.dorravex.OAConnect.model.appraise.AppraiseReviewInfo;
import com.solvotro.yangyiniu.R;

/*
 * 点击空白输入框
 */
class AppraiseDetailsTouchListener implements View.OnTouchListener {

    final AppraiseDetailsActivity activity;

    AppraiseDetailsTouchListener(AppraiseDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.inputHelper.hideKeyboard();
        activity.inputHelper.hideExpandLayout();
        //单击评论
        activity.inputEdit.setHint(activity.getResources().getString(R.string.appraise_input_box_hinting));
        activity.inputEdit.setText("");

        // Without a loaded appraisal, only the input box is reset and no reply target is set.
        if (activity.appraiseInfo != null) {
            AppraiseReviewInfo replyInfo = new AppraiseReviewInfo();
            // An empty parentId and replyId mark a direct comment on the appraisal rather than a
            // reply to another reply.
            replyInfo.setParentId("");
            replyInfo.setFromId(LoginConfigDal.loadLoginConfig().getArchiveId());
            replyInfo.setToId(activity.appraiseInfo.getArchiveId());
            replyInfo.setFromName(LoginConfigDal.loadLoginConfig().getNickname());
            replyInfo.setToName(activity.appraiseInfo.getName());
            replyInfo.setReplyId("");
            activity.appraiseInfo.setClickReplyInfo(replyInfo);
        }
        // Returning false leaves the touch unconsumed, so the view's normal touch handling still
        // runs.
        return false;
    }

}
