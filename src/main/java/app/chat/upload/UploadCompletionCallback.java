/*
 * Handles the upload SDK's completion. A null body or a response that is not OK is reported as a
 * failure with info.error. On success it stores persistentId and posts the uploader itself, as a
 * Runnable, to its handler after pollIntervalMs, and that run() starts polling.
 */
package app.chat.upload;

import com.solvotro.base.util.LogUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

class UploadCompletionCallback implements UpCompletionHandler {
    final VideoUploader uploader;

    UploadCompletionCallback(VideoUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject data) {

        // Checked before logging, since the log line below calls data.toString().
        if (data == null) {
            LogUtils.info(uploader.getLogTag() + "--JSONObject==null");
            uploader.notifyFailure(info.error);
            return;
        }
        LogUtils.info(uploader.getLogTag() + "--JSONObject:" + data.toString());

        if (info.isOK()) {
            if (data == null) return;
            try {
                // getString throws if the key is absent, and the catch below reports the exception
                // message as the failure.
                uploader.persistentId = data.getString("persistentId");
                uploader.handler.postDelayed(uploader, uploader.pollIntervalMs);// 延时 pollIntervalMs（ms）后开始轮询
            } catch (Exception e) {
                e.printStackTrace();
                uploader.notifyFailure(e.getMessage());
            }
        } else {
            uploader.notifyFailure(info.error);
        }
    }
}
