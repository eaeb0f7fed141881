/*
 * Dialog button handler that starts a video upload on the owning QiniuUploadManager, using the
 * file path and the VideoModel's token and fileName captured at construction.
 */
package com.dorravex.OAConnect.manager.bll.upload;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorravex.OAConnect.model.webview.VideoModel;

class VideoUploadClickListener implements MaterialDialog.SingleButtonCallback {

    final QiniuUploadManager owner;
    final String filePath;
    final VideoModel video;

    VideoUploadClickListener(QiniuUploadManager uploadManager, String filePath, VideoModel video) {
        owner = uploadManager;
        this.filePath = filePath;
        this.video = video;
    }

    @Override
    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
        // Unlike CancelUploadClickListener, this handler does not dismiss the dialog itself.
        owner.uploadVideo(filePath, video.token, video.fileName);
    }
}
