/*
 * Turns a dialog button press into an upload-cancel notice: it tells the owning
 * QiniuUploadManager's current uploadCallback, if one is set, then closes the dialog.
 */
package com.dorravex.OAConnect.manager.bll.upload;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class CancelUploadClickListener implements MaterialDialog.SingleButtonCallback {
    final QiniuUploadManager owner;
    CancelUploadClickListener(QiniuUploadManager uploadManager){
        owner = uploadManager;
    }
    @Override
    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
        // The callback is read at click time, so whichever one the owner holds when the button is
        // pressed gets the notice.
        QiniuUploadManager.UploadCallback uploadCallback = owner.uploadCallback;
        if (uploadCallback != null)
        uploadCallback.upLoadCancel();
        materialDialog.dismiss();
    }
}
