/*
 * Links the positive button of the upload-failure alert to owner.retryUpload, which asks for a new
 * token and uploads the same screenshot file again.
 */
package com.dorravex.OAConnect.view.dialog.tip;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class RetryClickListener implements MaterialDialog.SingleButtonCallback {


    //region Fields

    final ScreenShotTipDialog owner;

    //endregion

    //region Constructors

    RetryClickListener(ScreenShotTipDialog owner) {

        this.owner = owner;
    }

    //endregion

    //region Other methods

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

        owner.retryUpload();
    }

    //endregion
}
