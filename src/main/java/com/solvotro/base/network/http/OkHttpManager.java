/*
 * Keeps one OkHttpClient in a static field shared by all callers, either set with setClient or
 * created with default settings on the first getClient. cancelTag searches that client's
 * dispatcher for waiting and running calls whose request tag equals the given object.
 */
package com.solvotro.base.network.http;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * 全局OkHttpClient：应用启动时设置，各请求共用，可按tag取消请求。
 */
public class OkHttpManager {

    private static final OkHttpManager instance = new OkHttpManager();

    private static OkHttpClient client;

    public static OkHttpManager getInstance() {
        return instance;
    }

    /**
     * Static synchronized locks the class object, which is the same lock getClient takes, so
     * replacing and lazily creating the client never interleave.
     */
    public static synchronized void setClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    /**
     * 未设置时使用默认配置的客户端
     */
    public OkHttpClient getClient() {
        synchronized (OkHttpManager.class) {
            if (client == null) {
                client = new OkHttpClient();
            }
            return client;
        }
    }

    /**
     * 取消排队中和进行中所有tag相同的请求
     */
    public void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        for (Call call : getClient().dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : getClient().dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
