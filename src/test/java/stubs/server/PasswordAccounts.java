package stubs.server;

import com.dorravex.OAConnect.util.ShareUtilUser;
import com.dorravex.OAConnect.util.StringUtil;
import com.google.gson.JsonObject;
import com.solvotro.yangyiniu.host.AppHost;

import java.net.BindException;
import java.util.function.BooleanSupplier;

/**
 * Test helper: the local server in this process (on 443, waiting while another test JVM holds it)
 * with accounts that the app logs in to by phone and password: 13800000001 老王, 13800000002 小李,
 * both with the password abc12345, a head icon and an area.
 */
public class PasswordAccounts {

    public static final String PASSWORD = "abc12345";

    /**
     * Starts the server; the app begins as a fresh install (its preferences of an earlier test in this JVM cleared)
     * whose guide was seen (SplashActivityTest walks the guide).
     */
    public static LocalServer start() throws Exception {
        com.dorravex.OAConnect.util.ShareUtilMain.clearAll();
        com.dorravex.OAConnect.util.ShareUtilUser.clearAll();
        guideSeen();
        LocalServer server = new LocalServer(new Accounts(null));
        // ids of their own: the app keeps a user's database open across the tests of a JVM
        server.accounts.state.nextArchiveId = 200001;
        for (String[] p : new String[][]{{"13800000001", "老王"}, {"13800000002", "小李"}}) {
            Accounts.Account a = server.accounts.create(p[0], PASSWORD);
            a.nickName = p[1];
            server.me.profile(a).headIcon = "https://upload.farmnet.example/files/head" + a.archiveId + ".png";
            server.me.profile(a).areaId = "410105";
            server.orgs.state.offered.add(a.archiveId); // the Message tab's desktop offer made before (ChatJobsTest walks it)
        }
        listen(server);
        keepDeviceId();
        return server;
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

    /** Another account with that phone, nickname and PASSWORD, logged in: {session token, archiveId, of_id, of_key}. */
    public static String[] account(LocalServer server, String phone, String nickName) {
        synchronized (server.accounts) {
            Accounts.Account account = server.accounts.create(phone, PASSWORD);
            account.nickName = nickName;
            JsonObject attrs = server.accounts.login(account).getAsJsonObject("d").getAsJsonObject("attrs");
            return new String[]{attrs.get("TOKENID").getAsString(), account.archiveId, account.ofId, account.ofKey};
        }
    }

    /** The session T + archiveId of the account of this phone. */
    static Accounts.Account session(LocalServer server, String phone) {
        synchronized (server.accounts) {
            Accounts.Account a = server.accounts.byPhone(phone);
            server.accounts.state.sessions.put("T" + a.archiveId, a.archiveId);
            server.accounts.state.sessionStarts.put("T" + a.archiveId, System.currentTimeMillis());
            return a;
        }
    }

    /** An API call as the account of this phone, as the app would send it; d is the request's {attrs, domains}. */
    public static JsonObject call(LocalServer server, String phone, String code, String d) {
        Accounts.Account a = session(server, phone);
        String json = "{\"r\":\"" + code + "\",\"v\":1,\"d\":" + d + "}";
        java.util.Base64.Encoder base64 = java.util.Base64.getEncoder();
        String reply = server.handle(base64.encodeToString(json.getBytes(java.nio.charset.StandardCharsets.UTF_8)), "x(ticketCookie:T" + a.archiveId + ")");
        return com.google.gson.JsonParser.parseString(new String(java.util.Base64.getDecoder().decode(reply),
                java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The guide that a fresh install shows first counts as finished. */
    static void guideSeen() {
        com.dorravex.OAConnect.util.ShareUtilMain.setInt(com.dorravex.OAConnect.data.constants.AppConstants.IS_GUIDE_PAGE,
                com.dorravex.OAConnect.data.constants.AppConstants2.retryLimit);
    }

    /**
     * From the start (the agreement, the main screen: the guide counts as seen, also after a test cleared the
     * preferences) through the login form that the Circle tab asks for, as 13800000001 老王.
     */
    public static AppHost logIn() throws Exception {
        guideSeen();
        AppHost host = new AppHost();
        host.launch();
        host.click("btn_confirm");
        host.settle(2500);
        host.click("圈子");
        host.click("我知道了");
        host.type("login_accounts_edittext", "13800000001");
        host.type("login_password_edittext", PASSWORD);
        host.click("ll_agree_select");
        host.click("login_sumit_btn");
        host.settle(3000);
        return host;
    }

    /** For a screen that the test opens itself: the app signed in as the account of this phone, as the login stores it. */
    public static AppHost signIn(LocalServer server, String phone) {
        Accounts.Account a = session(server, phone);
        ShareUtilUser.setString("sessionid", "T" + a.archiveId);
        ShareUtilUser.setString("ARCHIVEID", a.archiveId);
        ShareUtilUser.setString("nickname", a.nickName);
        ShareUtilUser.setString("mobilePhone", a.mobilePhone);
        ShareUtilUser.setString("username", a.ofId + "@" + LocalServer.IM_HOST);
        keepDeviceId();
        return new AppHost();
    }

    /** Lets the app run until the condition holds (the server's answers arrive), at most 20 s. */
    public static void until(AppHost host, BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            host.settle(100);
        }
    }

    /** Lets the app run until a window shows that text, at most 20 s. */
    public static void until(AppHost host, String text) throws Exception {
        until(host, () -> host.texts().contains(text));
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
}
