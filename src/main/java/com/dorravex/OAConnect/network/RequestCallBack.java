/*
 * Receives every finished request from RequestHelper on the main thread, except cancelled ones and
 * those with r 3.
 */
package com.dorravex.OAConnect.network;

public interface RequestCallBack {
    /**
     * 请求完毕返回结果
     */
    public void networkCallBack(AsyncTaskMessage msg);
}
