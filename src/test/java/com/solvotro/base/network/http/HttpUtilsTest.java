/*
 * Starts a loopback HTTP server with an echo path and a path that always fails, then checks that
 * requests built through HttpUtils hand their body or error to a callback on the main looper. A
 * second request builder is checked for keeping reserved characters in a parameter value. Each
 * test gets a fresh server from setUp, and tearDown stops it. awaitAfter watches the Recorder
 * while idling Robolectric's main looper, so that callbacks queued there can run.
 */
package com.solvotro.base.network.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solvotro.base.BaseApplication;
import com.solvotro.base.network.http.callback.StringResponseCallback;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import okhttp3.Call;

/**
 * Requests run on OkHttp's threads; results and errors reach the callback on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class HttpUtilsTest {

    private HttpServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, and base is built from the port the server
        // actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ok", exchange -> {
            // getQuery returns the decoded query, so "/ok?a=1" answers "hello a=1".
            byte[] body = ("hello " + exchange.getRequestURI().getQuery()).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/fail", exchange -> {
            // A length of -1 sends the 500 status with no body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Keeps the last response or error and whether it arrived on the main looper. The after field
     * counts onAfter calls, so a test can tell that the request ended and that it ended once.
     */
    static class Recorder extends StringResponseCallback {
        String response;
        Exception error;
        boolean onMain;
        int after;

        @Override
        public void onError(Call call, Exception e, int id) {
            error = e;
            onMain = Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onResponse(String response, int id) {
            this.response = response;
            onMain = Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onAfter(int id) {
            after++;
        }
    }

    private void awaitAfter(Recorder recorder) throws InterruptedException {
        // Polls up to 500 times at 10 ms each, about 5 s, idling the main looper every round. On
        // timeout it returns without failing and leaves the failure to the asserts.
        for (int i = 0; i < 500 && recorder.after == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void responseIsDeliveredOnMainThread() throws Exception {
        Recorder recorder = new Recorder();
        HttpUtils.get().url(base + "/ok").addParams("a", "1").build().execute(recorder);
        awaitAfter(recorder);
        assertEquals("hello a=1", recorder.response);
        assertTrue(recorder.onMain);
        // onAfter must fire exactly once per request.
        assertEquals(1, recorder.after);
    }

    @Test
    public void uploadClientParamValueKeepsAmpersandAndHash() throws Exception {
        // Because the server decodes the query, the reply matches the raw value only if the
        // builder encoded & and #. Sent unencoded, & would start a new parameter and # would begin
        // a fragment that the server never receives.
        String reply = new com.dorravex.OAConnect.task.okhttphelper.OkHttpRequest.Builder().appendPath(base + "/ok")
                .addParam("q", "a&b#c").build().executeForString();
        assertEquals("hello q=a&b#c", reply);
    }

    @Test
    public void httpErrorStatusGoesToOnError() throws Exception {
        Recorder recorder = new Recorder();
        // A 500 status must go to onError, with the status in the exception message and no
        // response set.
        HttpUtils.postString().url(base + "/fail").content("x").build().execute(recorder);
        awaitAfter(recorder);
        assertTrue(recorder.error.getMessage().contains("500"));
        assertTrue(recorder.onMain);
        assertEquals(null, recorder.response);
    }
}
