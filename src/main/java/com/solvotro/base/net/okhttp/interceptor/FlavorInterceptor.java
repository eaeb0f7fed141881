/*
 * Sets a flavor header on every outgoing request and passes the request on; when printLog is set,
 * it logs the method, URL and status code once the response returns.
 */
package com.solvotro.base.net.okhttp.interceptor;

import com.solvotro.base.util.LogUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 给每个请求加上渠道头 flavor；printLog为true时记录请求地址和响应码。
 */
public class FlavorInterceptor implements Interceptor {

    private final String flavor;

    private final boolean printLog;

    public FlavorInterceptor(String flavor, boolean printLog) {
        this.flavor = flavor;
        this.printLog = printLog;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any existing flavor value instead of adding a second one.
        Request request = chain.request().newBuilder().header("flavor", flavor).build();
        Response response = chain.proceed(request);
        if (printLog) {
            LogUtils.info("http " + request.method() + " " + request.url() + " -> " + response.code());
        }
        return response;
    }
}
