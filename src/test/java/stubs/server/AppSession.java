package stubs.server;

import com.dorravex.OAConnect.util.ShareUtilUser;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.function.BooleanSupplier;

import com.solvotro.yangyiniu.host.AppHost;

/**
 * For tests that run the app against the local server: the server on port 443, where the app's
 * host names point (stubs/server/hosts), and signed-in users.
 */
public final class AppSession {

    private AppSession() {
    }

    /** Starts a fresh server on 443, waiting while another test JVM of this machine holds the port. */
    public static LocalServer start() throws Exception {
        return SignedInApp.listen(new LocalServer(new Accounts(null)));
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
        SignedInApp.keepDeviceId();
    }

    /** An API call made by another user (not through the app). */
    public static JsonObject call(LocalServer server, String token, String code, JsonObject attrs, JsonObject domains) {
        String json = "{\"r\":\"" + code + "\",\"v\":1,\"d\":{\"attrs\":" + attrs + ",\"domains\":" + domains + "}}";
        String reply = server.handle(Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8)),
                "x(ticketCookie:" + token + ")");
        return JsonParser.parseString(new String(Base64.getDecoder().decode(reply), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
