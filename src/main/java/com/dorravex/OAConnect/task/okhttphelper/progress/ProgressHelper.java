/*
 * Wraps OkHttp bodies so that each chunk passing through them is counted. wrapRequestBody puts a
 * counting sink under an upload. createDownloadInterceptor swaps each response body for a
 * CountingResponseBody whose source counts reads. Both report running totals and the body's
 * contentLength to a DownloadProgressCallback, which runs on whatever thread writes or reads the
 * body.
 */
package com.dorravex.OAConnect.task.okhttphelper.progress;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.ForwardingSink;
import okio.ForwardingSource;
import okio.Okio;
import okio.Sink;
import okio.Source;

/**
 * Counts the bytes of request and response bodies and reports them to a progress callback.
 */
public class ProgressHelper {

    /** The body, reporting how much of it has been written. */
    public static RequestBody wrapRequestBody(final RequestBody body, final DownloadProgressCallback callback) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // The total is read once before writing; it is -1 when the body's length is
                // unknown.
                final long total = contentLength();
                Sink counting = new ForwardingSink(sink) {
                    long written;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        written += byteCount;
                        callback.onProgress(written, total);
                    }
                };
                // The body writes into a buffer over the counting sink, and flush pushes the last
                // bytes through so the final report reaches the total. A 20,000-byte body arriving
                // as writes of 8192, 8192 and 3616 bytes reports 8192, 16384 and 20000 of 20000.
                BufferedSink buffered = Okio.buffer(counting);
                body.writeTo(buffered);
                buffered.flush();
            }
        };
    }

    /** A network interceptor whose responses report how much of their body has been read. */
    public static Interceptor createDownloadInterceptor(final DownloadProgressCallback callback) {
        return chain -> {
            Response response = chain.proceed(chain.request());
            ResponseBody body = response.body();
            if (body == null) {
                // A response without a body passes through unchanged.
                return response;
            }
            return response.newBuilder().body(new CountingResponseBody(body, callback)).build();
        };
    }

    static class CountingResponseBody extends ResponseBody {
        private final ResponseBody body;
        private final DownloadProgressCallback callback;
        private BufferedSource source;

        CountingResponseBody(ResponseBody body, DownloadProgressCallback callback) {
            this.body = body;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            // Built once and kept, so repeated source() calls share one running count instead of
            // restarting at 0.
            if (source == null) {
                Source counting = new ForwardingSource(body.source()) {
                    long read;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long n = super.read(sink, byteCount);
                        // At the end of the stream read returns -1, which is not added, but the
                        // callback still runs. A 10,000-byte body read as 8192 and 1808 bytes
                        // reports 8192, then 10000, then 10000 again at the end.
                        if (n != -1) {
                            read += n;
                        }
                        callback.onProgress(read, contentLength());
                        return n;
                    }
                };
                source = Okio.buffer(counting);
            }
            return source;
        }
    }
}
