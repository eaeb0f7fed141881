/*
 * Streams a response body into the file given at construction and delivers that file's absolute
 * path. It supplies parse for DownloadRequest and maps deliverResult and deliverError onto
 * onResponse(String) and onError. Anything thrown while writing therefore arrives at onError.
 */
package com.dorravex.OAConnect.task.okhttphelper.callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;

/**
 * A download into a file; the result is the file's path.
 */
public abstract class FileResponseCallback extends DownloadRequest<String> {

    private final File file;

    public FileResponseCallback(File file) {
        this.file = file;
    }

    public abstract void onResponse(String result);

    public abstract void onError(Exception error);

    @Override
    protected String parse(Response response) throws Exception {
        File dir = file.getParentFile();
        // Missing parent folders are created first; an existing file is overwritten from its
        // start.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        // Both streams close when the copy ends or throws, and the body is read in 8192-byte
        // chunks rather than held whole.
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return file.getAbsolutePath();
    }

    @Override
    protected void deliverResult(String result) {
        onResponse(result);
    }

    @Override
    protected void deliverError(Exception e) {
        onError(e);
    }
}
