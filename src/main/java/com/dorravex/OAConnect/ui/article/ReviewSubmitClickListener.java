/*
 * Handles the send button: with a network and non-empty input, it disables the button and passes
 * the text and the view's current reply target to sendReply. Otherwise it shows a long warning
 * toast for empty content or for no network.
 */
package com.dorravex.OAConnect.ui.article;

import android.text.TextUtils;
import android.view.View;

import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.base.util.NetworkState;
import com.solvotro.yangyiniu.R;

class ReviewSubmitClickListener implements View.OnClickListener {

    final ArticleReviewDetailsActivity activity;

    ReviewSubmitClickListener(ArticleReviewDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (NetworkState.getInstance().isNetworkAvailable()) {
           // Text of only whitespace counts as non-empty and is sent.
           if (!TextUtils.isEmpty(activity.contentInput.getText().toString())) {
               // Disabled to block a second send; networkCallBack enables it again when the reply
               // response arrives.
               activity.sendButton.setEnabled(false);
               activity.sendReply(activity.contentInput.getText().toString(), activity.reviewListView.getReplyTarget());
           } else {
               ToastUtil.showToastLong(activity.getString(R.string.article_review_content_empty_warning));
           }
        } else {
            ToastUtil.showToastLong(activity.getString(R.string.error_network));
        }
    }
}
