/*
 * Uploads every image path chosen in AppraiseActivity as one batch through UploadManager, as a
 * thread-pool background task. On success it stores the returned large and small image paths in
 * the activity's imageModel and sends message 200 to the activity's handler. An empty result or
 * any exception sends 404 instead.
 */
package com.dorravex.OAConnect.ui.appraise;

import app.data.dao.LoginConfigDal;

import com.dorravex.OAConnect.manager.bll.upload.UploadManager;
import com.dorravex.OAConnect.model.UploadModel;
import com.dorravex.OAConnect.model.circle.FormFile;
import com.dorravex.OAConnect.model.server.ZntMyServerImageModel;
import com.solvotro.base.common.threadpool.manager.ThreadPoolManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class ImageUploadTask implements ThreadPoolManager.BackgroundTaskCallback {

    final AppraiseActivity activity;

    ImageUploadTask(AppraiseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRun() {
        FormFile[] files = new FormFile[activity.imagePaths.size()];
        for (int i = 0; i < activity.imagePaths.size(); i++) {
            // Each file gets a form field name numbered from 1, so three paths become file1, file2
            // and file3, and every one is typed jpg.
            files[i] = new FormFile(new File(activity.imagePaths.get(i)), "file" + (i + 1), "jpg");
        }
        UploadManager manager = new UploadManager(activity.mContext, LoginConfigDal.loadLoginConfig());
        try {
            List<UploadModel> upList = manager.uploadChatFiles(files);
            List<String> bigImgList = new ArrayList<>();
            List<String> smallImgList = new ArrayList<>();
            // bigImgList and smallImgList are filled in the same order, so index i in both refers
            // to the same uploaded file.
            if (upList != null && upList.size() > 0) {
                for (int i = 0; i < upList.size(); i++) {
                    bigImgList.add(upList.get(i).getFilepath());
                    smallImgList.add(upList.get(i).getSmallIcon());
                }
                // imageModel is assigned before message 200 is sent, so the handler sees the new
                // model when it processes that message.
                activity.imageModel = new ZntMyServerImageModel();
                activity.imageModel.setBigImgList(bigImgList);
                activity.imageModel.setSmallImgList(smallImgList);
                activity.mHandler.sendEmptyMessage(200);
            } else {
                activity.mHandler.sendEmptyMessage(404);
            }

        } catch (Exception e) {
            // Any upload failure, including a null or empty result, leaves imageModel unchanged
            // and reports 404.
            e.printStackTrace();
            activity.mHandler.sendEmptyMessage(404);
        }
    }
}
