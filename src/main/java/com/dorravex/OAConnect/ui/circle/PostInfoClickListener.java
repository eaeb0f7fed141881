/*
 * Click handler that closes PostDetailsActivity's input box and opens the details of the post's
 * circle.
 */
package com.dorravex.OAConnect.ui.circle;

import android.view.View;

import com.dorravex.OAConnect.model.circle.details.PostInfo;

class PostInfoClickListener implements View.OnClickListener {
    final PostDetailsActivity activity;
    final PostInfo postInfo;

    PostInfoClickListener(PostDetailsActivity activity, PostInfo postInfo) {
        this.activity = activity;
        this.postInfo = postInfo;
    }

    @Override
    public void onClick(View v) {
        // The input box is hidden before leaving for the circle screen.
        this.activity.inputBox.hide();
        this.activity.openCircleDetails(this.postInfo.getCircleId());
    }
}
