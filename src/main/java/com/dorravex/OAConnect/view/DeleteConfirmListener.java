/*
 * Handles the confirm action of the delete-review dialog that ReviewItemView opens. If the network
 * state reports a connection, it hands the delete to the owner's callback; otherwise it only shows
 * a long toast with the network error text.
 */
package com.dorravex.OAConnect.view;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.base.util.NetworkState;
import com.solvotro.yangyiniu.R;

class DeleteConfirmListener implements MaterialDialog.SingleButtonCallback {
    final ReviewItemView owner;

    DeleteConfirmListener(ReviewItemView reviewItemView) {
        this.owner = reviewItemView;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        if(NetworkState.getInstance().isConnected()) {
            owner.callback.onDeleteConfirmed();
        } else {
            ToastUtil.showToastLong(owner.activity.getString(R.string.error_network));
        }
    }
}
