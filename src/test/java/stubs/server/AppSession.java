package stubs.server;

import com.dorravex.OAConnect.util.ShareUtilUser;
import com.dorravex.OAConnect.util.StringUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.BindException;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Base64;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * For tests that run the app against the local server: the server on port 443, where the app's
 * host names point (stubs/server/hosts), and signed-in users.
 */
public final class AppSession {

    private AppSession() {
    }

    /** Starts a fresh server on 443, waiting while another test JVM of this machine holds the port. */
    public static LocalServer start() throws Exception {
        prepareJdkTls();
        LocalServer server = new LocalServer(new Accounts(null));
        for (int attempt = 0; ; attempt++) {
            try {
                server.start(443, 0);
                return server;
            } catch (BindException e) {
                if (attempt == 60) {
                    throw e;
                }
                Thread.sleep(2000);
            }
        }
    }

    /**
     * The JDK's TLS classes read their elliptic-curve groups once, from the first provider that
     * has them; Robolectric puts Conscrypt first, which can't describe some of them, and the JDK's
     * TLS then fails for the whole JVM. One handshake with Conscrypt set aside settles them first.
     */
    private static synchronized void prepareJdkTls() throws Exception {
        Provider conscrypt = Security.getProvider("Conscrypt");
        if (conscrypt == null) {
            return;
        }
        int position = Arrays.asList(Security.getProviders()).indexOf(conscrypt) + 1;
        Security.removeProvider("Conscrypt");
        try {
            KeyStore keys = KeyStore.getInstance("PKCS12", "SUN");
            try (InputStream in = new FileInputStream(System.getProperty("stub.keystore", "stubs/server/server.p12"))) {
                keys.load(in, "changeit".toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            kmf.init(keys, "changeit".toCharArray());
            SSLContext server = SSLContext.getInstance("TLS", "SunJSSE");
            server.init(kmf.getKeyManagers(), null, null);
            SSLContext client = SSLContext.getInstance("TLS", "SunJSSE");
            client.init(null, new TrustManager[]{new X509TrustManager() {
                public void checkClientTrusted(X509Certificate[] chain, String type) {
                }

                public void checkServerTrusted(X509Certificate[] chain, String type) {
                }

                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            }}, null);
            try (SSLServerSocket listener = (SSLServerSocket) server.getServerSocketFactory().createServerSocket(0)) {
                Thread accept = new Thread(() -> {
                    try (SSLSocket socket = (SSLSocket) listener.accept()) {
                        socket.startHandshake();
                    } catch (Exception ignored) {
                        // the client side reports
                    }
                });
                accept.start();
                try (SSLSocket socket = (SSLSocket) client.getSocketFactory().createSocket("127.0.0.1", listener.getLocalPort())) {
                    socket.startHandshake();
                }
                accept.join(5000);
            }
        } finally {
            Security.insertProviderAt(conscrypt, position);
        }
    }

    /** An account with a session; returns the session token. */
    public static String account(LocalServer server, String archiveId, String nickName, String phone) {
        Accounts.Account account = new Accounts.Account();
        account.archiveId = archiveId;
        account.loginName = account.mobilePhone = phone;
        account.nickName = nickName;
        account.ofId = "u" + archiveId;
        String token = "T" + archiveId;
        synchronized (server.accounts) {
            server.accounts.state.accounts.put(archiveId, account);
            server.accounts.state.sessions.put(token, archiveId);
            server.accounts.state.sessionStarts.put(token, System.currentTimeMillis());
        }
        return token;
    }

    /** The app is signed in as that account, as the login stores it. */
    public static void signIn(LocalServer server, String archiveId, String nickName, String phone) {
        String token = account(server, archiveId, nickName, phone);
        ShareUtilUser.setString("sessionid", token);
        ShareUtilUser.setString("ARCHIVEID", archiveId);
        ShareUtilUser.setString("nickname", nickName);
        ShareUtilUser.setString("mobilePhone", phone);
        ShareUtilUser.setString("username", "u" + archiveId + "@" + LocalServer.IM_HOST);
        // the start chain makes the device id before the first signed request; the signature reads
        // it from this application's preferences
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("sp_main", 0).edit()
                .putString("a8", StringUtil.getDeviceUUID()).commit();
    }

    /** An API call made by another user (not through the app). */
    public static JsonObject call(LocalServer server, String token, String code, JsonObject attrs, JsonObject domains) {
        String json = "{\"r\":\"" + code + "\",\"v\":1,\"d\":{\"attrs\":" + attrs + ",\"domains\":" + domains + "}}";
        String reply = server.handle(Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8)),
                "x(ticketCookie:" + token + ")");
        return JsonParser.parseString(new String(Base64.getDecoder().decode(reply), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
