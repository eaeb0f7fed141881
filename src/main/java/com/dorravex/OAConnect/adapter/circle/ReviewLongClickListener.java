/*
 * On a long press of a review, sends a viewer who is not logged in to login and otherwise shows
 * the delete_and_cancel list, whose selection a ReviewDeleteListener handles. It holds the
 * adapter, view holder and review so that handler can reach all three.
 */
package com.dorravex.OAConnect.adapter.circle;

import android.view.View;

import app.manager.LoginManager;

import com.dorravex.OAConnect.model.circle.details.PostReviewInfo;
import com.dorravex.OAConnect.util.CircleUtil;
import com.solvotro.base.view.dialog.MaterialDialogUtil;
import com.solvotro.yangyiniu.R;

class ReviewLongClickListener implements View.OnLongClickListener {

    final PostReviewAdapter owner;
    final PostReviewAdapter.ViewHolder callback;
    final PostReviewInfo review;

    ReviewLongClickListener(PostReviewAdapter thiz, PostReviewAdapter.ViewHolder callback, PostReviewInfo review) {
        owner = thiz;
        this.callback = callback;
        this.review = review;
    }

    @Override
    public boolean onLongClick(View v) {
        if (!LoginManager.newInstance(owner.context).isLoggedIn()) {
            CircleUtil.toLogin(owner.context);
            return false;
        }

        String[] items = owner.context.getResources().getStringArray(R.array.delete_and_cancel);
        // 显示删除
        MaterialDialogUtil.showList(owner.context, items, new ReviewDeleteListener(this));

        // Both branches return false, leaving the long press unconsumed so the view's own click
        // handling can still run on release.
        return false;
    }

}
