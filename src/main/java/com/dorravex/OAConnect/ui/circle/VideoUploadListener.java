/*
 * Receives the result of a video upload for the issue-post screen. On failure it logs, hides the
 * progress bar and shows a short toast. On success it adds a video entry to the activity's image
 * list and redraws the grid out of editing mode.
 */
package com.dorravex.OAConnect.ui.circle;

import com.dorravex.OAConnect.model.circle.details.PostImageInfo;
import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;

import app.chat.upload.VideoUploader;

/**
 * 视频上传回调
 */
class VideoUploadListener implements VideoUploader.UploadListener {

    final String videoFilePath;
    final IssuePostActivity activity;

    VideoUploadListener(IssuePostActivity activity, String videoFilePath) {
        this.activity = activity;
        this.videoFilePath = videoFilePath;
    }

    @Override
    public void onUploadFailure(String errMsg, String persistentId) {
        LogUtils.info("---onUploadFailure---errMsg:" + errMsg + "---persistentId:" + persistentId);
        activity.dismissProgressBar();
        ToastUtil.showToastShort(activity.mContext.getString(R.string.chat_file_up_fail));
    }

    @Override
    public void onUploadSuccess(String url, String path) {
        activity.dismissProgressBar();
        // The entry holds three values: the uploader's path as its image path, url as the playable
        // address, and the local file path given at construction; url and path are also kept on
        // the activity.
        PostImageInfo videoInfo = new PostImageInfo(path);
        videoInfo.setVideo(true);
        videoInfo.setVideoUrl(url);
        videoInfo.setVideoFile(videoFilePath);
        activity.videoUrl = url;
        activity.videoImagePath = path;
        activity.postImages.add(videoInfo);
        activity.imageAdapter.setEditing(false);
        activity.imageAdapter.notifyDataSetChanged();
    }
}
