package stubs.server;

import com.dorravex.System.jniEncryptInterface;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import static org.junit.Assert.assertEquals;

/** The Me tab's rules on the local server: points pay for covers, and the approval password is checked. */
public class MeServerTest {

    LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer(new Accounts(null));
        Accounts.Account account = new Accounts.Account();
        account.archiveId = "100001";
        account.loginName = account.mobilePhone = "13800000001";
        account.ofId = "u100001";
        server.accounts.state.accounts.put(account.archiveId, account);
        server.accounts.state.sessions.put("T", account.archiveId);
        server.accounts.state.sessionStarts.put("T", System.currentTimeMillis());
    }

    JsonObject call(String code, JsonObject attrs) {
        String json = "{\"r\":\"" + code + "\",\"v\":1,\"d\":{\"attrs\":" + attrs + "}}";
        String reply = server.handle(Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8)), "x(ticketCookie:T)");
        return JsonParser.parseString(new String(Base64.getDecoder().decode(reply), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    JsonObject id(String key, String value) {
        JsonObject attrs = new JsonObject();
        attrs.addProperty(key, value);
        return attrs;
    }

    @Test
    public void coverIsBoughtWithPointsOnlyOnce() {
        server.me.profile(server.accounts.state.accounts.get("100001")).score = 60;
        assertEquals(1, call("027003", id("id", "3")).get("r").getAsInt()); // not bought yet
        assertEquals(0, call("027001", id("id", "3")).get("r").getAsInt());
        assertEquals(1, call("027001", id("id", "2")).get("r").getAsInt()); // 10 points left
        assertEquals(0, call("027003", id("id", "3")).get("r").getAsInt());
        JsonObject list = call("027004", id("page", "0")).getAsJsonObject("d").getAsJsonObject("domains");
        assertEquals(2, list.getAsJsonArray("infos").get(2).getAsJsonObject().get("status").getAsInt());
        assertEquals(10, call("020010", new JsonObject()).getAsJsonObject("d").getAsJsonObject("attrs").get("score").getAsInt());
    }

    @Test
    public void approvalPasswordIsChecked() {
        assertEquals(0, call("103043", new JsonObject()).getAsJsonObject("d").getAsJsonObject("attrs").get("hasApprovalPsd").getAsInt());
        server.me.profile(server.accounts.state.accounts.get("100001")).approvalPsd = "246810";
        String wrong = jniEncryptInterface.getInstance().jniencrypt("111111", null);
        String right = jniEncryptInterface.getInstance().jniencrypt("246810", null);
        assertEquals(1, call("103044", id("approvalPsd", wrong)).get("r").getAsInt());
        assertEquals(0, call("103044", id("approvalPsd", right)).get("r").getAsInt());
    }
}
