package stubs.server;

import com.google.gson.JsonObject;

/** For tests outside this package: accounts made and logged in on a running local server. */
public class TestAccounts {

    /** A new account with that phone and nickname, logged in: {session token, archiveId, of_id, of_key}. */
    public static String[] create(LocalServer server, String phone, String nickName) {
        synchronized (server.accounts) {
            Accounts.Account account = server.accounts.create(phone, "123456");
            account.nickName = nickName;
            JsonObject attrs = server.accounts.login(account).getAsJsonObject("d").getAsJsonObject("attrs");
            return new String[]{attrs.get("TOKENID").getAsString(), account.archiveId, account.ofId, account.ofKey};
        }
    }
}
