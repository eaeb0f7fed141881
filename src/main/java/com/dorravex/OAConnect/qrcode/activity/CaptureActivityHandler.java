/*
 * Runs the scan loop on the main thread: it starts a background decode thread, asks the camera to
 * send preview frames to that thread's handler, and reacts to the success or failure messages that
 * come back. State gates the loop: PREVIEW while a frame is out, SUCCESS after a hit, DONE after
 * quitSynchronously.
 */
package com.dorravex.OAConnect.qrcode.activity;

import android.os.Handler;
import android.os.Message;

import com.dorravex.OAConnect.qrcode.view.ViewfinderResultPointCallback;
import com.google.zxing.Result;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;

import com.scanner.lib.qrcode.camera.CameraManager;
import com.scanner.lib.qrcode.decoding.DecodeThread;

final class CaptureActivityHandler extends Handler {

    private static final String TAG = "CaptureActivityHandler";

    private final CaptureActivity activity;
    private final DecodeThread decodeThread;
    private final CameraManager cameraManager;
    private State state;

    private enum State {
        PREVIEW,
        SUCCESS,
        DONE
    }

    CaptureActivityHandler(CaptureActivity activity, CameraManager cameraManager) {
        this.activity = activity;
        decodeThread = new DecodeThread(activity, new ViewfinderResultPointCallback(activity.getViewfinderView()));
        decodeThread.start();
        // Starting in SUCCESS lets the restartPreviewAndDecode call below pass its guard and
        // request the first frame.
        state = State.SUCCESS;

        // 启动相机预览
        this.cameraManager = cameraManager;
        cameraManager.startPreview();
        // 启动的时候，马上进行一次扫描
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.decode_succeeded) {
            LogUtils.info(TAG + "---handleMessage---decode_succeeded");
            state = State.SUCCESS;
            Result result = (Result) message.obj;
            activity.handleDecode(result.getText());
        } else if (message.what == R.id.decode_failed) {
            LogUtils.info(TAG + "---handleMessage---decode_failed");
            state = State.PREVIEW;
            // 解析不成功时，重新开始解析
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
        }
    }

    void quitSynchronously() {
        state = State.DONE;
        cameraManager.stopPreview();
        Message quit = Message.obtain(decodeThread.getHandler(), R.id.quit);
        quit.sendToTarget();
        try {
            // Waits at most 500 ms for the decode thread to stop; an interrupt just ends the wait.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
        }
        // 在退出时，移除尚未处理的解码结果消息
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
    }

    public void restartPreviewAndDecode() {
        // Only runs from SUCCESS, so a repeat call while a frame is pending, or a call after quit,
        // requests nothing.
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
            activity.drawViewfinder();
        }
    }

}
