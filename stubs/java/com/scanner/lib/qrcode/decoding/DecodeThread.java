// Stand-in for the com.scanner.lib.qrcode vendor library (decoding.DecodeThread), not served by any registry.
package com.scanner.lib.qrcode.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.Result;
import com.google.zxing.ResultPointCallback;
import com.scanner.lib.qrcode.BitmapDecoder;
import com.solvotro.yangyiniu.R;

import java.util.concurrent.CountDownLatch;

/**
 * Decodes camera frames off the main thread. Its handler takes R.id.decode (obj: the frame) and
 * R.id.quit; each frame's outcome goes to the host's handler.
 */
public final class DecodeThread extends Thread {

    private final DecodeHost host;
    private final ResultPointCallback resultPointCallback;
    private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
    private Handler handler;

    public DecodeThread(DecodeHost host, ResultPointCallback resultPointCallback) {
        this.host = host;
        this.resultPointCallback = resultPointCallback;
    }

    /** Waits until the thread runs, then gives its handler. */
    public Handler getHandler() {
        try {
            handlerInitLatch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new DecodeHandler();
        handlerInitLatch.countDown();
        Looper.loop();
    }

    private final class DecodeHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            if (message.what == R.id.decode) {
                Result result = message.obj instanceof Bitmap
                        ? BitmapDecoder.decodeResult((Bitmap) message.obj, resultPointCallback) : null;
                Handler target = host.getHandler();
                if (target != null) {
                    if (result != null) {
                        Message.obtain(target, R.id.decode_succeeded, result).sendToTarget();
                    } else {
                        Message.obtain(target, R.id.decode_failed).sendToTarget();
                    }
                }
            } else if (message.what == R.id.quit) {
                Looper.myLooper().quit();
            }
        }
    }
}
