package stubs.server;

import android.app.Activity;
import android.content.Intent;

import com.dorravex.OAConnect.util.ShareUtilUser;
import com.dorravex.OAConnect.util.StringUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvotro.yangyiniu.host.AppHost;

import java.net.BindException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Test helper: the local server in this process (on 443, waiting while another test JVM holds it)
 * with two accounts, 100001 张三 signed in on the app and 100002 李四, and the app's host.
 */
public class SignedInApp {

    public final LocalServer server = new LocalServer(new Accounts(null));
    public final AppHost host = new AppHost();

    public SignedInApp() throws Exception {
        listen(server);
        for (String[] p : new String[][]{{"100001", "13800000001", "张三"}, {"100002", "13800000002", "李四"}}) {
            Accounts.Account a = new Accounts.Account();
            a.archiveId = p[0];
            a.loginName = a.mobilePhone = p[1];
            a.nickName = p[2];
            a.ofId = "u" + p[0];
            a.ofKey = "k" + p[0];
            server.accounts.state.accounts.put(a.archiveId, a);
        }
        server.accounts.state.sessions.put("T", "100001");
        server.accounts.state.sessionStarts.put("T", System.currentTimeMillis());
        ShareUtilUser.setString("sessionid", "T");
        ShareUtilUser.setString("ARCHIVEID", "100001");
        ShareUtilUser.setString("username", "u100001@" + LocalServer.IM_HOST);
        ShareUtilUser.setString("nickname", "张三");
        keepDeviceId();
    }

    /** Starts the server on 443 and 5222, waiting while another test JVM of this machine holds the ports. */
    public static LocalServer listen(LocalServer server) throws Exception {
        for (int attempt = 0; ; attempt++) {
            try {
                server.start(443, 5222);
                break;
            } catch (BindException e) {
                try {
                    server.stop();
                } catch (NullPointerException notStarted) {
                    // the part that did not start
                }
                if (attempt > 300) {
                    throw e;
                }
                Thread.sleep(1000);
            }
        }
        warmUpServerTls();
        return server;
    }

    /**
     * The device id that the User-Agent sends is the one the request signature reads (as after
     * the start chain), also when an earlier test left the helpers holding older preferences.
     */
    static void keepDeviceId() {
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("sp_main", android.content.Context.MODE_PRIVATE)
                .edit().putString("a8", StringUtil.getDeviceUUID()).commit();
    }

    /**
     * The JDK's TLS server sets up its named groups once per JVM, reading EC parameters from the
     * first provider; Robolectric puts Conscrypt first, whose EC parameters refuse the binary
     * curves. One handshake with Conscrypt set aside lets that set-up finish.
     */
    static void warmUpServerTls() {
        java.security.Provider conscrypt = java.security.Security.getProvider("Conscrypt");
        if (conscrypt != null) {
            java.security.Security.removeProvider("Conscrypt");
        }
        try (javax.net.ssl.SSLSocket socket = (javax.net.ssl.SSLSocket) javax.net.ssl.SSLSocketFactory.getDefault()
                .createSocket("127.0.0.1", 443)) {
            socket.startHandshake();
        } catch (java.io.IOException e) {
            // only the server's set-up matters here
        } finally {
            if (conscrypt != null) {
                java.security.Security.insertProviderAt(conscrypt, 1);
            }
        }
    }

    /** An API call as 100001, as the app would send it. */
    public JsonObject call(String code, String attrsJson) {
        String json = "{\"r\":\"" + code + "\",\"v\":1,\"d\":{\"attrs\":" + attrsJson + "}}";
        String reply = server.handle(Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8)), "x(ticketCookie:T)");
        return JsonParser.parseString(new String(Base64.getDecoder().decode(reply), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Starts the screen with string extras (name, value, ...) and lets its requests finish. */
    public Activity open(Class<? extends Activity> screen, String... extras) throws Exception {
        Intent intent = new Intent(host.app(), screen);
        for (int i = 0; i + 1 < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        host.start(intent);
        host.settle(1500);
        return host.current();
    }

    public void close() {
        server.stop();
    }
}
