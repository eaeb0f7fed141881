/*
 * Uploads the activity's selected images on a ThreadPoolManager background thread. Each image's
 * post path becomes a FormFile named file1, file2 and so on, and all are uploaded at the icon350
 * size. The returned file paths and small icons are stored on the activity as a new
 * ZntMyServerImageModel, and then the activity's handler is sent 200. A null or empty result sends
 * 404 before serverImages is replaced, and any exception also sends 404.
 */
package com.dorravex.OAConnect.ui.server;

import app.data.dao.LoginConfigDal;

import com.dorravex.OAConnect.manager.bll.upload.UploadManager;
import com.dorravex.OAConnect.model.UploadModel;
import com.dorravex.OAConnect.model.circle.FormFile;
import com.dorravex.OAConnect.model.server.ZntMyServerImageModel;
import com.solvotro.base.common.threadpool.manager.ThreadPoolManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class ServiceImageUploadTask implements ThreadPoolManager.BackgroundTaskCallback {
    private final BaseServiceActivity activity;

    ServiceImageUploadTask(BaseServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRun() {
        FormFile[] formFiles = new FormFile[activity.imageList.size()];
        for (int i = 0; i < activity.imageList.size(); i++) {
            // Field names are one-based, so the third image in the list is sent as file3.
            formFiles[i] = new FormFile(new File(activity.imageList.get(i).getPostImage()), "file" + (i + 1), "jpg");
        }
        UploadManager uploadManager = new UploadManager(activity.mContext, LoginConfigDal.loadLoginConfig());
        List<UploadModel> uploadModels;
        try {
            uploadModels = uploadManager.uploadFilesBySize(formFiles, UploadManager.SizeTypeEnum.icon350);
            List<String> bigImgList = new ArrayList<>();
            List<String> smallImgList = new ArrayList<>();

            if (uploadModels == null || uploadModels.size() <= 0) {
                activity.mHandler.sendEmptyMessage(404);
                return;
            }
            // Both lists are filled in the order the upload manager returned its results, so index
            // i in each refers to the same uploaded image.
            for (int i = 0; i < uploadModels.size(); i++) {
                bigImgList.add(uploadModels.get(i).getFilepath());
                smallImgList.add(uploadModels.get(i).getSmallIcon());
            }
            activity.serverImages = new ZntMyServerImageModel();
            activity.serverImages.setBigImgList(bigImgList);
            activity.serverImages.setSmallImgList(smallImgList);
            activity.mHandler.sendEmptyMessage(200);
        } catch (Exception e) {
            e.printStackTrace();
            activity.mHandler.sendEmptyMessage(404);
        }

    }
}
