package stubs.server;

/**
 * Test helper: the local server in this process (on 443, waiting while another test JVM holds it)
 * with accounts that the app logs in to by phone and password: 13800000001 老王, 13800000002 小李,
 * both with the password abc12345, a head icon and an area.
 */
public class PasswordAccounts {

    public static final String PASSWORD = "abc12345";

    /** Starts the server; the app begins as a fresh install (its preferences of an earlier test in this JVM cleared). */
    public static LocalServer start() throws Exception {
        com.dorravex.OAConnect.util.ShareUtilMain.clearAll();
        com.dorravex.OAConnect.util.ShareUtilUser.clearAll();
        LocalServer server = new LocalServer(new Accounts(null));
        // ids of their own: the app keeps a user's database open across the tests of a JVM
        server.accounts.state.nextArchiveId = 200001;
        for (String[] p : new String[][]{{"13800000001", "老王"}, {"13800000002", "小李"}}) {
            Accounts.Account a = server.accounts.create(p[0], PASSWORD);
            a.nickName = p[1];
            server.me.profile(a).headIcon = "https://upload.farmnet.example/files/head" + a.archiveId + ".png";
            server.me.profile(a).areaId = "410105";
        }
        SignedInApp.listen(server);
        SignedInApp.keepDeviceId();
        return server;
    }

    /** An API call as the account of this phone, as the app would send it; d is the request's {attrs, domains}. */
    public static com.google.gson.JsonObject call(LocalServer server, String phone, String code, String d) {
        Accounts.Account a = server.accounts.byPhone(phone);
        server.accounts.state.sessions.put("T" + a.archiveId, a.archiveId);
        server.accounts.state.sessionStarts.put("T" + a.archiveId, System.currentTimeMillis());
        String json = "{\"r\":\"" + code + "\",\"v\":1,\"d\":" + d + "}";
        java.util.Base64.Encoder base64 = java.util.Base64.getEncoder();
        String reply = server.handle(base64.encodeToString(json.getBytes(java.nio.charset.StandardCharsets.UTF_8)), "x(ticketCookie:T" + a.archiveId + ")");
        return com.google.gson.JsonParser.parseString(new String(java.util.Base64.getDecoder().decode(reply),
                java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /**
     * From the start (the agreement, the main screen: the guide counts as seen, SplashActivityTest walks it) through
     * the login form that the Circle tab asks for, as 13800000001 老王.
     */
    public static com.solvotro.yangyiniu.host.AppHost logIn() throws Exception {
        com.dorravex.OAConnect.util.ShareUtilMain.setInt(com.dorravex.OAConnect.data.constants.AppConstants.IS_GUIDE_PAGE,
                com.dorravex.OAConnect.data.constants.AppConstants2.retryLimit);
        com.solvotro.yangyiniu.host.AppHost host = new com.solvotro.yangyiniu.host.AppHost();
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
}
