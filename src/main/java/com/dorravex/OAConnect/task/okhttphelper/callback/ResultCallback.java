/*
 * Supplies parse for DownloadRequest by reading the whole body into memory at once and casting it
 * to T unchecked. Deliveries map onto onResponse(T) and onFailure(Exception), an overload beside
 * OkHttp's onFailure(Call, IOException).
 */
package com.dorravex.OAConnect.task.okhttphelper.callback;

import okhttp3.Response;

/**
 * A request whose result is the response body as text.
 */
public abstract class ResultCallback<T> extends DownloadRequest<T> {

    public abstract void onResponse(T result);

    public abstract void onFailure(Exception e);

    @SuppressWarnings("unchecked")
    @Override
    protected T parse(Response response) throws Exception {
        return (T) response.body().string();
    }

    @Override
    protected void deliverResult(T result) {
        onResponse(result);
    }

    @Override
    protected void deliverError(Exception e) {
        onFailure(e);
    }
}
