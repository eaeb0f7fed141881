/*
 * Handles the choice made in the list shown after a long press on a review. It reaches the review,
 * its view holder and the adapter through the ReviewLongClickListener that created it.
 */
package com.dorravex.OAConnect.adapter.circle;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.base.util.NetworkState;
import com.solvotro.yangyiniu.R;

class ReviewDeleteListener implements MaterialDialog.ListCallback {

    final ReviewLongClickListener holder;

    ReviewDeleteListener(ReviewLongClickListener outer) {
        holder = outer;
    }

    @Override
    public void onSelection(MaterialDialog dialog, View itemView, int i, CharSequence text) {
        // 删除
        if (i == 0) {
            if (NetworkState.getInstance().isConnected()) {
                // Long-click is switched off before the adapter's callback receives the review, so
                // the list cannot be reopened for this item. This happens only while a network
                // connection is reported.
                holder.callback.itemLayout.setLongClickable(false);
                holder.owner.callback.onReviewUpdated(holder.review);
            } else {
                ToastUtil.showToastLong(holder.owner.context.getString(R.string.error_network));
            }
        }
    }

}
