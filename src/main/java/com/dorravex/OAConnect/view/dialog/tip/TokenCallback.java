/*
 * Receives the upload token for a retry. An empty or null token shows the failure alert again. Any
 * other token shows a loading dialog and uploads the owner's current file, and
 * UploadCompletionCallback handles the result.
 */
package com.dorravex.OAConnect.view.dialog.tip;

import android.text.TextUtils;

import com.dorravex.OAConnect.manager.bll.upload.QiniuUploadManager;
import com.solvotro.base.util.AppContext;
import com.solvotro.yangyiniu.R;

class TokenCallback implements QiniuUploadManager.UploadTokenCallback {

    //region Fields

    final ScreenShotTipDialog owner;

    //endregion

    //region Constructors

    TokenCallback(ScreenShotTipDialog owner) {

        this.owner = owner;
    }

    //endregion

    //region Other methods

    @Override
    public void getTokenStr(String token) {

        if (TextUtils.isEmpty(token)) {
            owner.showUploadFailDialog();
            return;
        }

        // This value is passed as the cancelable argument, so the loading dialog cannot be
        // cancelled by the user while the upload runs.
        boolean uncancel = false;
        owner.showLoading(R.string.progress_image_upload, uncancel);

        QiniuUploadManager manager = QiniuUploadManager.getInstance(AppContext.getConfig().getApplication());

        manager.uploadFile(owner.filePath, token, null, new UploadCompletionCallback(this));
    }

    //endregion
}
