/*
 * Receives the video upload result for the note activity: failure hides the progress bar and shows
 * a short toast; success makes the uploaded id the only media entry, switches the adapter to video
 * mode, enables confirm and keeps the returned URL.
 */
package com.dorravex.OAConnect.ui.note.record;

import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.yangyiniu.R;

import app.chat.upload.VideoUploader;

import com.solvotro.base.util.LogUtils;

class UploadResultListener implements VideoUploader.UploadListener {
    final NoteAddRecordActivity activity;

    UploadResultListener(NoteAddRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUploadFailure(final String errorMessage, final String id) {
        LogUtils.i("---onUploadFailure---errMsg:" + errorMessage + "---persistentId:" + id);
        activity.dismissProgressBar();
        ToastUtil.showToastShort(activity.mContext.getString(R.string.chat_file_up_fail));
    }

    @Override
    public void onUploadSuccess(final String url, final String id) {
        activity.dismissProgressBar();

        // Clearing first ensures the video replaces any images picked earlier.
        activity.imageList.clear();
        activity.imageList.add(id);
        activity.isVideo2 = true;
        activity.noteAdapter.updateImages(activity.imageList, true);
        activity.setConfirmEnabled(true);
        activity.videoUrl = url;
    }
}
