package stubs.server;

/**
 * Test helper: the local server in this process (on 443, waiting while another test JVM holds it)
 * with accounts that the app logs in to by phone and password: 13800000001 老王, 13800000002 小李,
 * both with the password abc12345, a head icon and an area.
 */
public class PasswordAccounts {

    public static final String PASSWORD = "abc12345";

    public static LocalServer start() throws Exception {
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
}
