/*
 * Turns uploader messages into listener callbacks on the handler's thread, with 200 meaning
 * success and 400 meaning failure.
 */
package app.chat.upload;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

/**
 * 把上传结果分发给监听器
 */
@SuppressLint("HandlerLeak")
class UploadHandler extends Handler {
    final VideoUploader uploader;

    UploadHandler(VideoUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 200:
                // Cleared before a success is reported. A failure passes the current persistentId
                // on instead, so the caller can later resume polling through uploadVideo without
                // uploading again.
                uploader.persistentId = "";
                uploader.listener.onUploadSuccess(uploader.videoKey, uploader.imageKey);
                break;
            case 400:
                String msgError = (String) msg.obj;
                uploader.listener.onUploadFailure(msgError, uploader.persistentId);
                break;
        }
    }

}
