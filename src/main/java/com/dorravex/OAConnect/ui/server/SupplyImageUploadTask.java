/*
 * Uploads images for the supply or demand form on a ThreadPoolManager background thread. Each path
 * in uploadPaths becomes a FormFile named file1, file2 and so on, and all are sent through
 * uploadChatFiles. The uploaded big and small paths are appended after any already kept in
 * bigImagePaths and smallImagePaths. The merged lists, together with the text from contentEdit,
 * become the activity's postsModel. The handler then receives message 200 carrying a Files string
 * in its data, or 404 for a null or empty result or for any exception.
 */
package com.dorravex.OAConnect.ui.server;

import android.os.Bundle;
import android.os.Message;

import app.data.dao.LoginConfigDal;

import com.dorravex.OAConnect.manager.bll.upload.UploadManager;
import com.dorravex.OAConnect.model.UploadModel;
import com.dorravex.OAConnect.model.circle.FormFile;
import com.dorravex.OAConnect.model.circle.circleNormalPostsModel;
import com.solvotro.base.common.threadpool.manager.ThreadPoolManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class SupplyImageUploadTask implements ThreadPoolManager.BackgroundTaskCallback {
    private final SupplyDemandActivity activity;

    SupplyImageUploadTask(SupplyDemandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRun() {
        FormFile[] formFiles = new FormFile[activity.uploadPaths.size()];
        for (int i = 0; i < activity.uploadPaths.size(); i++) {
            formFiles[i] = new FormFile(new File(activity.uploadPaths.get(i)), "file" + (i + 1), "jpg");
        }
        UploadManager uploadManager = new UploadManager(activity.mContext, LoginConfigDal.loadLoginConfig());
        List<UploadModel> uploadModels;
        try {
            uploadModels = uploadManager.uploadChatFiles(formFiles);
            List<String> bigImgList = new ArrayList<>();
            List<String> smallImgList = new ArrayList<>();
            // Previously kept images are copied only when both lists are non-empty; if either list
            // is empty, neither is copied.
            if (activity.bigImagePaths.size() > 0 && activity.smallImagePaths.size() > 0) {
                bigImgList.addAll(activity.bigImagePaths);
                smallImgList.addAll(activity.smallImagePaths);
            }
            if (uploadModels == null || uploadModels.size() <= 0) {
                activity.mHandler.sendEmptyMessage(404);
                return;
            }
            StringBuilder pics = new StringBuilder();
            for (int i = 0; i < uploadModels.size(); i++) {
                // Files holds one big;small pair per new upload, each followed by a comma. For
                // example, two uploads give "b1;s1,b2;s2," with a trailing comma, and the kept
                // images are left out.
                pics.append(uploadModels.get(i).getFilepath()).append(";").append(uploadModels.get(i).getSmallIcon()).append(",");
                bigImgList.add(uploadModels.get(i).getFilepath());
                smallImgList.add(uploadModels.get(i).getSmallIcon());
            }
            activity.postsModel = new circleNormalPostsModel();
            activity.postsModel.setContent(activity.contentEdit.getText().toString());
            activity.postsModel.setPostImageList(bigImgList);
            activity.postsModel.setSmallImageList(smallImgList);
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("Files", pics.toString());
            message.setData(bundle);
            message.what = 200;
            activity.mHandler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
            activity.mHandler.sendEmptyMessage(404);
        }
    }
}
