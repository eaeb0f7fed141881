/*
 * Copies the body of an OkHttp response into a new .mp4 file under the external audio directory,
 * then reports the outcome to VideoPlayActivity through its handler. A network failure, a
 * non-success status or any exception while copying posts message 404. Only a finished copy sets
 * activity.videoPath and then posts message 200. Views are never touched here; every result goes
 * out as a handler message.
 */
package com.dorravex.OAConnect.ui.video;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import com.dorravex.OAConnect.data.constants.AppConstants;
import com.solvotro.base.util.LogUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class DownloadVideoCallback implements Callback {
    final VideoPlayActivity activity;

    DownloadVideoCallback(VideoPlayActivity videoPlayActivity) {
        this.activity = videoPlayActivity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A request that never got a response ends the same way as a failed copy: VideoPlayHandler
        // shows a toast and closes the screen.
        activity.handler.obtainMessage(404).sendToTarget();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len;
        FileOutputStream fos = null;
        try {
            if (!response.isSuccessful()) {
                // The body that will not be read is closed before returning.
                response.body().close();
                activity.handler.obtainMessage(404).sendToTarget();
                return;
            }
            is = response.body().byteStream();
            response.body().contentLength();
            // The file name is the current time in milliseconds, so each download gets its own
            // file.
            File file = new File(AppConstants.EXTERNAL_AUDIO_DIR, System.currentTimeMillis() + ".mp4");
            fos = new FileOutputStream(file);
            // Copies in 2048-byte chunks until read returns -1 at the end of the stream; only the
            // first len bytes of buf are written each time.
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();
            // The path is set before message 200 is posted, so the handler's file-exists check
            // finds it.
            activity.videoPath = file.getAbsolutePath();
            LogUtils.info(activity.initTag() + "downloadVideo-----getAbsolutePath----" + activity.videoPath);
            activity.handler.obtainMessage(200).sendToTarget();

        } catch (Exception e) {

            e.printStackTrace();
            activity.handler.obtainMessage(404).sendToTarget();


        } finally {
            // Each stream is closed in its own try, so an error closing the input still lets the
            // output be closed.
            try {
                if (is != null)
                    is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
