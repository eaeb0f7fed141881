/*
 * Holds a single OkHttpClient shared by the whole process; the private constructor throws, so no
 * instance is ever made.
 */
package com.dorravex.OAConnect.task.okhttphelper;

import okhttp3.OkHttpClient;

public class OkHttpClientHolder {

    private static OkHttpClient okHttpClient = new OkHttpClient();

    private OkHttpClientHolder() {
        throw new UnsupportedOperationException("OkHttpClientHolder cannot be initialized.");
    }

    public static OkHttpClient getClient() {
        return okHttpClient;
    }
}
