package com.solvotro.base.network.http.callback;

/**
 * 文件上传回调，响应体按字符串返回
 */
public abstract class UploadCallback extends StringResponseCallback {
}
