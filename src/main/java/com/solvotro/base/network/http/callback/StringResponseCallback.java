/*
 * Reads the entire response body into memory as one String and returns it as the result.
 */
package com.solvotro.base.network.http.callback;

import okhttp3.Response;

/**
 * 响应体按字符串返回
 */
public abstract class StringResponseCallback extends HttpCallback<String> {

    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        return response.body().string();
    }
}
