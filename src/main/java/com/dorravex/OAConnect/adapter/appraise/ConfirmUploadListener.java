/*
 * Handles the confirming button of a MaterialDialog for a review item through the
 * ReviewActionListener it wraps. When the network is available, it disables the item's delete view
 * and passes the item's holder and position to the adapter's callback. Otherwise it only shows the
 * network error toast.
 */
package com.dorravex.OAConnect.adapter.appraise;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.base.util.NetworkState;
import com.solvotro.yangyiniu.R;

class ConfirmUploadListener implements MaterialDialog.SingleButtonCallback {

    final AppraiseListAdapter.ReviewActionListener holder;

    ConfirmUploadListener(AppraiseListAdapter.ReviewActionListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
        if (NetworkState.getInstance().isNetworkAvailable()) {
            // The delete item is disabled before the delete callback runs. The offline branch leaves
            // it enabled.
            holder.holder.deleteView.setEnabled(false);
            holder.adapter.callback.onReviewClicked(holder.holder, holder.position);
        } else {
            ToastUtil.showToastLong(holder.adapter.context.getString(R.string.error_network));
        }
    }

}
