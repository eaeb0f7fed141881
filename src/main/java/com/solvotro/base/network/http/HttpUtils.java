/*
 * Builds OkHttp requests through fluent builders and runs them asynchronously on the client from
 * OkHttpManager, delivering every callback on the main thread. A builder collects the URL, tag,
 * id, headers and params, and build() turns them into a RequestCall whose execute enqueues the
 * call. The callback's parseNetworkResponse runs on OkHttp's background thread, then onResponse
 * and onAfter are sent to the main thread. Network failures, cancellation and non-2xx codes go to
 * onError and onAfter instead. Multipart uploads are wrapped so that each chunk written reports
 * progress.
 */
package com.solvotro.base.network.http;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.solvotro.base.network.http.callback.HttpCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 链式HTTP请求：get()/post()/postString()/postFile() 设置地址、参数、头和tag，build()后
 * execute(callback)异步执行，结果在主线程回调。
 */
public class HttpUtils {

    /**
     * Bound to the main looper, so the runnables it receives run on the UI thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    /**
     * Same builder as post(); it switches to multipart once addFile is called.
     */
    public static PostFormBuilder postFile() {
        return new PostFormBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    /**
     * Runs inline when already on the main thread, so order with the caller is kept; otherwise it
     * queues the runnable on the main handler.
     */
    static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * 在主线程报告进度
     */
    public static void postProgress(final HttpCallback<?> callback, final float progress, final long total, final int id) {
        // Called by ProgressRequestBody from the thread writing the body; each report moves to the
        // main thread.
        runOnMain(() -> callback.inProgress(progress, total, id));
    }

    /**
     * Self-typed base: B is the concrete builder, so chained calls keep its type and its own
     * methods such as addFile and content.
     */
    @SuppressWarnings("unchecked")
    public abstract static class RequestBuilder<B extends RequestBuilder<B>> {
        protected String url;
        protected Object tag;
        /**
         * Id passed back to every callback of this request; it defaults to 0.
         */
        protected int id;
        /**
         * LinkedHashMaps keep insertion order for headers and params; setting a name again
         * replaces its earlier value.
         */
        protected final Map<String, String> headers = new LinkedHashMap<>();
        protected final Map<String, String> params = new LinkedHashMap<>();

        public B url(String url) {
            this.url = url;
            return (B) this;
        }

        public B tag(Object tag) {
            this.tag = tag;
            return (B) this;
        }

        public B id(int id) {
            this.id = id;
            return (B) this;
        }

        public B addHeader(String name, String value) {
            headers.put(name, value);
            return (B) this;
        }

        public B addParams(String name, String value) {
            params.put(name, value);
            return (B) this;
        }

        protected Request.Builder requestBuilder() {
            // Carries the tag onto the OkHttp request; subclasses add the URL, method and body.
            Request.Builder builder = new Request.Builder().tag(tag);
            Headers.Builder headerBuilder = new Headers.Builder();
            for (Map.Entry<String, String> header : headers.entrySet()) {
                headerBuilder.add(header.getKey(), header.getValue());
            }
            return builder.headers(headerBuilder.build());
        }

        protected abstract Request buildRequest();

        public RequestCall build() {
            // Each build() makes a new Request from the current fields, so one builder can be
            // built more than once.
            return new RequestCall(buildRequest(), id);
        }
    }

    public static class GetBuilder extends RequestBuilder<GetBuilder> {
        @Override
        protected Request buildRequest() {
            // Params are appended as encoded query parameters after any query already in the URL;
            // e.g. a=1 and b="x y" add ?a=1&b=x%20y.
            Uri.Builder uri = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> param : params.entrySet()) {
                uri.appendQueryParameter(param.getKey(), param.getValue());
            }
            return requestBuilder().url(uri.build().toString()).get().build();
        }
    }

    public static class PostStringBuilder extends RequestBuilder<PostStringBuilder> {
        private String content = "";
        /**
         * Plain-text UTF-8 by default; with content left empty, the body has zero length.
         */
        private MediaType mediaType = MediaType.parse("text/plain;charset=utf-8");

        public PostStringBuilder content(String content) {
            this.content = content;
            return this;
        }

        public PostStringBuilder mediaType(MediaType mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        @Override
        protected Request buildRequest() {
            // The body is content alone; any params added are left out, and the headers still
            // apply.
            return requestBuilder().url(url).post(RequestBody.create(content, mediaType)).build();
        }
    }

    /**
     * 表单提交；添加了文件时为multipart
     */
    public static class PostFormBuilder extends RequestBuilder<PostFormBuilder> {
        /**
         * Each entry is {field name, file name, File}, unpacked by index in buildRequest.
         */
        private final List<Object[]> files = new ArrayList<>();

        public PostFormBuilder addFile(String name, String fileName, File file) {
            files.add(new Object[]{name, fileName, file});
            return this;
        }

        @Override
        protected Request buildRequest() {
            RequestBody body;
            // Without files, params are sent URL-form-encoded; with any file, everything becomes
            // multipart/form-data, params first and then files.
            if (files.isEmpty()) {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> param : params.entrySet()) {
                    form.add(param.getKey(), param.getValue());
                }
                body = form.build();
            } else {
                MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
                for (Map.Entry<String, String> param : params.entrySet()) {
                    multipart.addFormDataPart(param.getKey(), param.getValue());
                }
                for (Object[] file : files) {
                    // Files are sent as application/octet-stream whatever their real type.
                    multipart.addFormDataPart((String) file[0], (String) file[1],
                            RequestBody.create((File) file[2], MediaType.parse("application/octet-stream")));
                }
                body = multipart.build();
            }
            return requestBuilder().url(url).post(body).build();
        }
    }

    /**
     * 一次请求：异步执行，解析在后台线程，回调在主线程
     */
    public static class RequestCall {
        private final Request request;
        private final int id;
        /**
         * Set by execute, so cancel before execute does nothing; a second execute replaces it.
         */
        private Call call;

        RequestCall(Request request, int id) {
            this.request = request;
            this.id = id;
        }

        public Request getRequest() {
            return request;
        }

        /**
         * 取消请求，回调收到onError
         */
        public void cancel() {
            if (call != null) {
                call.cancel();
            }
        }

        public <T> void execute(final HttpCallback<T> callback) {
            // A null callback is swapped for HttpCallback.empty(), so the code below calls cb
            // without checks.
            final HttpCallback<T> cb = callback != null ? callback : HttpCallback.<T>empty();
            // Runs or is queued before the call is enqueued, so on the main thread it comes ahead
            // of this call's other callbacks.
            runOnMain(() -> cb.onBefore(request, id));
            Request sent = request;
            // Only multipart bodies are wrapped; form and string posts report no progress.
            if (request.body() instanceof MultipartBody) {
                // Upload progress is counted as the multipart body is written.
                sent = request.newBuilder().method(request.method(), new ProgressRequestBody(request.body(), cb, id)).build();
            }
            call = OkHttpManager.getInstance().getClient().newCall(sent);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    deliverError(cb, call, e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        // A response can still arrive after cancel; it is reported as an error and
                        // not parsed.
                        if (call.isCanceled()) {
                            deliverError(cb, call, new IOException("Canceled!"));
                            return;
                        }
                        // Any code outside 200–299 becomes an error carrying that code; e.g. 404
                        // gives "request failed, response's code is : 404".
                        if (!response.isSuccessful()) {
                            deliverError(cb, call, new IOException("request failed, response's code is : " + response.code()));
                            return;
                        }
                        // Parsing runs on OkHttp's worker thread, and any exception it throws goes
                        // to onError.
                        final T result = cb.parseNetworkResponse(response, id);
                        runOnMain(() -> {
                            cb.onResponse(result, id);
                            cb.onAfter(id);
                        });
                    } catch (Exception e) {
                        deliverError(cb, call, e);
                    } finally {
                        // The body is closed once parsing returns, so the parsed result must not
                        // hold a live stream from it.
                        if (response.body() != null) {
                            response.body().close();
                        }
                    }
                }
            });
        }

        /**
         * onError and onAfter run together on the main thread, so onAfter ends every call whether
         * it succeeds or fails.
         */
        private <T> void deliverError(final HttpCallback<T> cb, final Call call, final Exception e) {
            runOnMain(() -> {
                cb.onError(call, e, id);
                cb.onAfter(id);
            });
        }
    }

    /**
     * 写出请求体时报告上传进度
     */
    static class ProgressRequestBody extends RequestBody {
        private final RequestBody delegate;
        private final HttpCallback<?> callback;
        private final int id;

        ProgressRequestBody(RequestBody delegate, HttpCallback<?> callback, int id) {
            this.delegate = delegate;
            this.callback = callback;
            this.id = id;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(okio.BufferedSink sink) throws IOException {
            final long total = contentLength();
            // Counts bytes as they pass into the real sink; writes reach the counter in buffered
            // chunks, so progress moves per chunk.
            okio.BufferedSink counting = okio.Okio.buffer(new okio.ForwardingSink(sink) {
                long written;

                @Override
                public void write(okio.Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    // Fraction of bytes written, e.g. 32768 of 131072 gives 0.25; an unknown or
                    // zero length reports 0.
                    postProgress(callback, total > 0 ? written * 1.0f / total : 0, total, id);
                }
            });
            delegate.writeTo(counting);
            // Flushing pushes the last buffered bytes through the counter, so the final report
            // reaches the full total.
            counting.flush();
        }
    }
}
