/*
 * One polling round that asks the upload manager for the keys of the processed output under
 * persistentId. startPolling runs it at a fixed rate on its own executor. The round counter and
 * the interval live on the uploader, so they carry over from round to round. Polling stops either
 * when the counter passes its limit or when two keys arrive.
 */
package app.chat.upload;

import com.dorravex.OAConnect.manager.bll.upload.QiniuUploadManager;
import com.dorravex.OAConnect.ui.GlobalApplication;
import com.solvotro.base.util.LogUtils;

import java.util.ArrayList;
import java.util.concurrent.ScheduledThreadPoolExecutor;

class PollTask implements Runnable {
    final VideoUploader uploader;
    private final ScheduledThreadPoolExecutor executor;
    final String persistentId;

    PollTask(VideoUploader uploader, ScheduledThreadPoolExecutor executor, String persistentId) {
        this.uploader = uploader;
        this.executor = executor;
        this.persistentId = persistentId;
    }

    @Override
    public void run() {
        // The log is written before the increment, so the first round logs 0.
        LogUtils.info(uploader.getLogTag() + "---times:" + uploader.pollCount);
        uploader.pollCount++;
        // Trace: the first three rounds raise the count to 1, 2 and 3 and query. The fourth round
        // makes it 4 and fails here, so at most three queries run. The counter and interval are
        // reset so the uploader can be used again.
        if (uploader.pollCount > 3) {
            executor.shutdown();
            uploader.pollCount = 0;
            uploader.pollIntervalMs = 1500L;
            uploader.notifyFailure("");
            return;
        }
        ArrayList<String> keys = QiniuUploadManager.getInstance(GlobalApplication.globalContext).queryKeys(persistentId);
        // Only a result of exactly two keys ends polling, with the first key taken as the video
        // and the second as the image. A null or shorter result leaves the executor running for
        // the next round.
        if (keys != null && keys.size() == 2) {
            executor.shutdown();
            uploader.videoKey = "https://znt-video-file.solvotro.com/" + keys.get(0);
            uploader.imageKey = "https://znt-video-file.solvotro.com/" + keys.get(1);
            LogUtils.info(uploader.getLogTag() + "--videoInfo--key:" + uploader.videoKey);
            LogUtils.info(uploader.getLogTag() + "--videoInfo--imgUrl:" + uploader.imageKey);
            uploader.handler.sendEmptyMessage(200);
            uploader.pollCount = 0;
            uploader.pollIntervalMs = 1500L;
        }
    }
}
