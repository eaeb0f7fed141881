/*
 * Uploads the captured images on a background thread, started by uploadImages. Each path becomes a
 * FormFile named file1, file2 and so on in list order. All files go up in one call with the chat
 * size type and the activity's uploadSource. The returned models become a JSON array of objects of
 * the form {"uploadUrl": path}, stored in activity.uploadResult. The outcome goes to mHandler: 200
 * after the array is filled, and 404 for a null or empty result or any exception.
 */
package com.dorravex.OAConnect.ui.wlw;

import app.data.dao.LoginConfigDal;

import com.dorravex.OAConnect.manager.bll.upload.UploadManager;
import com.dorravex.OAConnect.model.UploadModel;
import com.dorravex.OAConnect.model.circle.FormFile;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solvotro.base.common.threadpool.manager.ThreadPoolManager;

import java.io.File;
import java.util.List;

class UploadImagesTask implements ThreadPoolManager.BackgroundTaskCallback {
    final B_UltrasoundGuideActivity activity;
    final List imageList;

    UploadImagesTask(B_UltrasoundGuideActivity b_UltrasoundGuideActivity, List list) {
        this.activity = b_UltrasoundGuideActivity;
        this.imageList = list;
    }

    @Override
    public void onRun() {
        // Elements are cast to String. This loop runs before the try, so an exception here sends
        // no message.
        FormFile[] files = new FormFile[this.imageList.size()];
        for (int i = 0; i < this.imageList.size(); i++) {
            // For example, three paths become parts named file1, file2 and file3.
            files[i] = new FormFile(new File((String) this.imageList.get(i)),
                    ("file" + (i + 1)), "jpg");
        }
        UploadManager uploadManager = new UploadManager(this.activity.mContext, LoginConfigDal.loadLoginConfig());
        try {
            List<UploadModel> uploadModelList = uploadManager.uploadFilesWithSource(files, UploadManager.SizeTypeEnum.chat, this.activity.uploadSource);
            // uploadResult is replaced before the check, so after a 404 it is empty rather than
            // holding an earlier round's result.
            this.activity.uploadResult = new JsonArray();
            if (uploadModelList == null || uploadModelList.size() <= 0) {
                this.activity.mHandler.sendEmptyMessage(404);
                return;
            }
            // One object per returned model, in the order the models were returned.
            for (int j = 0; j < uploadModelList.size(); j++) {
                JsonObject jo = new JsonObject();
                jo.addProperty("uploadUrl", uploadModelList.get(j).getFilepath());
                this.activity.uploadResult.add(jo);
            }
            this.activity.mHandler.sendEmptyMessage(200);
        } catch (Exception e) {
            e.printStackTrace();
            this.activity.mHandler.sendEmptyMessage(404);
        }
    }
}
