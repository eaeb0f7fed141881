/*
 * The Builder collects a URL, headers, an optional body provider and progress listeners, and build
 * creates a request that uses POST when a body provider is set and GET otherwise. Each execute
 * method builds a new Request and a client, runs the call synchronously and returns a String, an
 * InputStream or an object parsed by ResponseParser. The client is the shared client, or a copy of
 * it with a download-progress network interceptor. A response outside 2xx is closed and raised as
 * NetworkErrorException. enqueue runs the call asynchronously and delivers the result through a
 * DownloadRequest after passing it the thread mode. The field call always holds the latest Call,
 * which cancel stops.
 */
package com.dorravex.OAConnect.task.okhttphelper;

import android.accounts.NetworkErrorException;
import android.net.Uri;

import com.dorravex.OAConnect.task.okhttphelper.callback.DownloadRequest;
import com.dorravex.OAConnect.task.okhttphelper.body.RequestBodyProvider;
import com.dorravex.OAConnect.task.okhttphelper.progress.DownloadProgressCallback;
import com.dorravex.OAConnect.task.okhttphelper.progress.ProgressHelper;
import com.solvotro.base.util.LogUtils;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * OkHttpRequest解析Request请求
 */
public class OkHttpRequest {

    private static final int METHOD_GET = 0;

    private static final int METHOD_POST = 1;

    /**
     * Starts as GET; the constructor switches it to POST when a body provider is given.
     */
    private int requestMethod = METHOD_GET;

    private String url;

    private Headers headers;

    /**
     * Read only by enqueue, which passes it to the DownloadRequest; the synchronous execute
     * methods ignore it.
     */
    private ThreadMode threadMode = ThreadMode.MAIN;
    private RequestBodyProvider bodyProvider;
    private DownloadProgressCallback uploadListener;
    private DownloadProgressCallback downloadListener;
    /**
     * Replaced by every execute or enqueue, so cancel acts only on the most recent call.
     */
    private Call call;
    private OkHttpClient okHttpClient;

    /**
     * Set ConverterFactory into ResponseParser.
     *
     * @param converterFactory ConverterFactory
     */
    public static void setConverterFactory(Converter.ConverterFactory converterFactory) {
        // The factory is static, so it applies to every request; it must be set before
        // executeForClass is used with any class other than String.
        ResponseParser.setConverterFactory(converterFactory);
    }

    /**
     * @param request DownloadRequest
     */
    private void enqueueRequest(final DownloadRequest request) {
        Request rawRequest = buildRequest();
        okHttpClient = buildClient();
        call = okHttpClient.newCall(rawRequest);
        // The DownloadRequest serves as the OkHttp callback, so the result arrives on an OkHttp
        // dispatcher thread.
        call.enqueue(request);
    }

    /**
     * @return Request
     */
    private Request buildRequest() {
        Request rawRequest;

        switch (requestMethod) {
            case METHOD_GET:
                if (headers == null) {
                    rawRequest = new Request.Builder().url(url).build();
                } else {
                    rawRequest = new Request.Builder().url(url).headers(headers).build();
                }
                break;
            case METHOD_POST:
                // bodyProvider is non-null here, because the constructor selects POST only when a
                // provider was given.
                RequestBody requestBody = bodyProvider.createRequestBody();
                if (uploadListener != null) {
                    // Wrapping reports upload progress to the listener as the body is written.
                    requestBody = ProgressHelper.wrapRequestBody(requestBody, uploadListener);
                }

                if (headers == null) {
                    rawRequest = new Request.Builder().url(url)
                            .post(requestBody)
                            .build();
                } else {
                    rawRequest = new Request.Builder().url(url).headers(headers)
                            .post(requestBody)
                            .build();
                }
                break;
            default:
                // Not reachable through the constructor, which only ever assigns GET or POST.
                throw new IllegalStateException("The requestMethod only can be METHOD_GET or METHOD_POST.");
        }

        return rawRequest;
    }

    /**
     * @return Response
     * @throws IOException IOException
     */
    private Response executeCall() throws IOException {
        // A new Request and Call are built on every execute, so the same object can be executed
        // more than once.
        Request rewRequest = buildRequest();
        okHttpClient = buildClient();
        call = okHttpClient.newCall(rewRequest);
        return call.execute();
    }

    /**
     * @return OkHttpClient
     */
    private OkHttpClient buildClient() {
        OkHttpClient client;

        if (downloadListener == null) {
            client = OkHttpClientHolder.getClient();
        } else {
            client = OkHttpClientHolder.getClient();
            Interceptor interceptor = ProgressHelper.createDownloadInterceptor(downloadListener);
            // newBuilder shares the shared client's pool and dispatcher, and the interceptor
            // reports download progress for this request only.
            client = client.newBuilder()
                    .addNetworkInterceptor(interceptor)
                    .build();
        }

        return client;
    }

    /**
     * Execute for String.
     *
     * @return result
     * @throws IOException IOException
     */
    public String executeForString() throws Exception {
        String content = null;
        Response response = executeCall();

        if (response.isSuccessful()) {
            ResponseBody responseBody = response.body();
            try {
                // string() reads the whole body into memory; the finally block closes the body
                // even when reading fails.
                content = responseBody.string();
                return content;
            } finally {
                responseBody.close();
            }
        } else {
            response.close();
            // The response is closed before throwing, and its toString text (code and URL) becomes
            // the exception message.
            throw new NetworkErrorException(response.toString());
        }
    }

    /**
     * The constructor.
     *
     * @param url          url
     * @param headers      headers
     * @param bodyProvider bodyProvider
     */
    private OkHttpRequest(String url,
                          Headers headers,
                          RequestBodyProvider bodyProvider,
                          DownloadProgressCallback uploadListener,
                          DownloadProgressCallback downloadListener) {
        this.url = url;
        this.headers = headers;
        this.bodyProvider = bodyProvider;
        this.uploadListener = uploadListener;
        this.downloadListener = downloadListener;

        if (bodyProvider != null) {
            requestMethod = METHOD_POST;
        }
    }

    /**
     * Execute for InputStream. The caller closes the returned stream.
     *
     * @return InputStream
     * @throws IOException IOException
     */
    public InputStream executeForStream() throws Exception {
        InputStream content = null;
        Response response = executeCall();

        if (response.isSuccessful()) {
            ResponseBody responseBody = response.body();
            // The response is not closed here, so the connection stays open until the caller
            // closes the returned stream.
            content = responseBody.byteStream();
            return content;
        } else {
            response.close();
            throw new NetworkErrorException(response.toString());
        }
    }

    /**
     * Cancel the request.
     */
    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * Execute for Class.
     *
     * @param tClass tClass
     * @param <T>    <T>
     * @return result
     * @throws IOException IOException
     */
    public <T> T executeForClass(Class<T> tClass) throws Exception {
        T entity = null;
        Response response = executeCall();

        if (response.isSuccessful()) {
            ResponseBody responseBody = response.body();

            try {
                ResponseParser<T> handler = new ResponseParser<T>();
                // For String the body is read directly and no converter factory is needed; any
                // other class goes through ResponseParser.
                if (tClass == String.class) {
                    entity = (T) responseBody.string();
                } else {
                    // Throws NullPointerException if no factory or no response converter has been
                    // set.
                    entity = handler.parseResponse(responseBody);
                }

                return entity;
            } finally {
                responseBody.close();
            }
        } else {
            response.close();
            throw new NetworkErrorException(response.toString());
        }
    }

    /**
     * @param threadMode threadMode
     * @return OkHttpRequest
     */
    public OkHttpRequest setThreadMode(ThreadMode threadMode) {
        this.threadMode = threadMode;
        return this;
    }

    /**
     * @param downloadRequest DownloadRequest
     * @param <T>             <T>
     */
    public <T> void enqueue(DownloadRequest<T> downloadRequest) {
        // The thread mode is handed to the callback before the call is queued, so it is in place
        // when results arrive.
        downloadRequest.setThreadMode(threadMode);
        enqueueRequest(downloadRequest);
    }

    /**
     * OkHttpRequest的Builder构造方法.
     */
    public static class Builder {

        private String url;

        private Headers headers;

        /**
         * Collects the path, a "?" and then "key=value&" pairs; build removes the final character.
         */
        private StringBuilder urlBuilder;

        private Headers.Builder headersBuilder;

        private RequestBodyProvider bodyProvider;

        private DownloadProgressCallback uploadListener;
        private DownloadProgressCallback downloadListener;

        public Builder() {
            urlBuilder = new StringBuilder();
        }

        /**
         * @param headerLine 添加请求头
         * @return Builder
         */
        public Builder addHeaderLine(String headerLine) {
            // Created lazily; the line is parsed as "Name: value", and OkHttp rejects a line with
            // no colon.
            if (headersBuilder == null) {
                headersBuilder = new Headers.Builder();
            }
            headersBuilder.add(headerLine);

            return this;
        }

        /**
         * @param path 请求方法名
         * @return Builder
         */
        public Builder appendPath(String path) {
            // The path is not encoded, and the builder starts empty, so this must supply the full
            // absolute URL that Request.Builder.url requires; call it once and before addParam,
            // since each call adds another "?".
            urlBuilder.append(path);
            urlBuilder.append("?");
            return this;
        }

        /**
         * @param key   key
         * @param value value
         * @return Builder
         */
        public Builder addParam(String key, String value) {
            // Key and value are URL-encoded, so "&", "=", "#" or spaces in them stay inside them.
            urlBuilder.append(Uri.encode(key)).append("=").append(Uri.encode(value)).append("&");
            return this;
        }

        /**
         * @param name  name
         * @param value value
         * @return Builder
         */
        public Builder addHeader(String name, String value) {
            if (headersBuilder == null) {
                headersBuilder = new Headers.Builder();
            }
            headersBuilder.add(name, value);
            return this;
        }

        /**
         * @param downloadListener DownloadProgressCallback
         * @return Builder
         */
        public Builder setDownloadListener(DownloadProgressCallback downloadListener) {
            this.downloadListener = downloadListener;
            return this;
        }

        /**
         * @param bodyProvider bodyProvider
         * @return Builder
         */
        public Builder setBodyProvider(RequestBodyProvider bodyProvider) {
            this.bodyProvider = bodyProvider;
            return this;
        }

        /**
         * @param uploadListener DownloadProgressCallback
         * @return Builder
         */
        public Builder setUploadListener(DownloadProgressCallback uploadListener) {
            this.uploadListener = uploadListener;
            return this;
        }

        /**
         * @return OkHttpRequest
         */
        public OkHttpRequest build() {
            url = urlBuilder.deleteCharAt(urlBuilder.length() - 1).toString();
            LogUtils.info("OkHttpRequest-url;" + url);
            if (headersBuilder != null) {
                headers = headersBuilder.build();
            }

            // Headers stay null when no header was added, so buildRequest sets no headers.
            return new OkHttpRequest(url, headers, bodyProvider, uploadListener, downloadListener);
        }
    }
}
