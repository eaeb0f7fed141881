/*
 * Describes what a caller runs for one request. parseNetworkResponse turns the raw response into a
 * T, onResponse receives a T and onError receives the failure. The hooks before the request, after
 * it and for progress default to doing nothing, so subclasses write only the three abstract
 * methods.
 */
package com.solvotro.base.network.http.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求回调：parseNetworkResponse在后台线程把响应转成结果，其余方法在主线程调用。
 */
public abstract class HttpCallback<T> {

    /**
     * 请求开始前
     */
    public void onBefore(Request request, int id) {
    }

    /**
     * 成功或失败之后
     */
    public void onAfter(int id) {
    }

    /**
     * 上传/下载进度，progress为0到1
     */
    public void inProgress(float progress, long total, int id) {
    }

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);

    /**
     * 不处理结果的回调
     */
    public static <T> HttpCallback<T> empty() {
        // Returns a new instance on each call; results parse to null and errors are dropped.
        return new HttpCallback<T>() {
            @Override
            public T parseNetworkResponse(Response response, int id) {
                return null;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(T response, int id) {
            }
        };
    }
}
