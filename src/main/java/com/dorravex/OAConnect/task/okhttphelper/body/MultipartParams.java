/*
 * Collects named files in insertion order and turns them into one multipart/form-data body when
 * createRequestBody is called. A second file under the same name replaces the first but keeps its
 * position. With no files, OkHttp's builder throws IllegalStateException, because a multipart body
 * needs at least one part.
 */
package com.dorravex.OAConnect.task.okhttphelper.body;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * A multipart form of files (sent as application/octet-stream under their own names).
 */
public class MultipartParams implements RequestBodyProvider {

    private final Map<String, File> files = new LinkedHashMap<>();

    public MultipartParams addFile(String name, File file) {
        files.put(name, file);
        return this;
    }

    @Override
    public RequestBody createRequestBody() {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, File> entry : files.entrySet()) {
            File file = entry.getValue();
            builder.addFormDataPart(entry.getKey(), file.getName(),
                    RequestBody.create(file, MediaType.parse("application/octet-stream")));
        }
        return builder.build();
    }
}
