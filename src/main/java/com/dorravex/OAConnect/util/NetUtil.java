package com.dorravex.OAConnect.util;

import com.dorravex.OAConnect.model.circle.FormFile;
import com.solvotro.base.network.http.OkHttpManager;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Multipart file posts to the upload server, on the calling thread. Returns the reply's body, or
 * null when the post failed.
 */
public class NetUtil {

    public static byte[] postWithFile(String url, Map<String, String> params, File file) throws IOException {
        return postWithFileList(url, params, new FormFile[]{new FormFile(file, "file", "jpg")});
    }

    public static byte[] postWithFileList(String url, Map<String, String> params, FormFile[] files) throws IOException {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                body.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        for (FormFile file : files) {
            body.addFormDataPart(file.getParameterName(), file.getFilname(),
                    RequestBody.create(file.getFile(), MediaType.parse(mimeOf(file.getContentType()))));
        }
        Request request = new Request.Builder().url(url).post(body.build()).build();
        try (Response response = OkHttpManager.getInstance().getClient().newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            return response.body().bytes();
        }
    }

    private static String mimeOf(String type) {
        if (type == null) {
            return "application/octet-stream";
        }
        if (type.contains("/")) {
            return type;
        }
        switch (type.toLowerCase()) {
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "png":
                return "image/png";
            case "mp4":
                return "video/mp4";
            case "amr":
                return "audio/amr";
            default:
                return "application/octet-stream";
        }
    }
}
