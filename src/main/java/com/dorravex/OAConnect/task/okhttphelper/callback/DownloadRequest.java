package com.dorravex.OAConnect.task.okhttphelper.callback;

import android.os.Handler;
import android.os.Looper;

import com.dorravex.OAConnect.task.okhttphelper.ThreadMode;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The callback of an enqueued OkHttpRequest: turns a successful response into a result of type T
 * (parse), or a failure into an exception, and hands either on, on the main thread in
 * ThreadMode.MAIN.
 */
public abstract class DownloadRequest<T> implements Callback {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private ThreadMode threadMode = ThreadMode.MAIN;

    public void setThreadMode(ThreadMode threadMode) {
        this.threadMode = threadMode;
    }

    protected abstract T parse(Response response) throws Exception;

    protected abstract void deliverResult(T result);

    protected abstract void deliverError(Exception e);

    @Override
    public void onFailure(Call call, IOException e) {
        deliver(() -> deliverError(e));
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            T result = parse(response);
            deliver(() -> deliverResult(result));
        } catch (Exception e) {
            deliver(() -> deliverError(e));
        } finally {
            response.close();
        }
    }

    private void deliver(Runnable runnable) {
        if (threadMode == ThreadMode.MAIN && Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(runnable);
        } else {
            runnable.run();
        }
    }
}
