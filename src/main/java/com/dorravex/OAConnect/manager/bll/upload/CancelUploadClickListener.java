package com.dorravex.OAConnect.manager.bll.upload;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Calls the owner's current upLoadCancel if a callback is set, and always dismisses the dialog. It
 * does not change owner.cancelled.
 */
class CancelUploadClickListener implements MaterialDialog.SingleButtonCallback {
    final UploadManager2 owner;
    CancelUploadClickListener(UploadManager2 uploadManager2){
        owner = uploadManager2;
    }
    @Override
    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
        UploadManager2.UploadCallback uploadCallback = owner.uploadCallback;
        if (uploadCallback != null)
        uploadCallback.upLoadCancel();
        materialDialog.dismiss();
    }
}
