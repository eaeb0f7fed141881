package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import static org.junit.Assert.assertEquals;

/** The Home tab's rules on the local server: the card editor's order and my common apps make the home template. */
public class HomeServerTest {

    LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer(new Accounts(null));
        Accounts.Account account = new Accounts.Account();
        account.archiveId = "100001";
        account.loginName = account.mobilePhone = "13800000001";
        server.accounts.state.accounts.put(account.archiveId, account);
        server.accounts.state.sessions.put("T", account.archiveId);
        server.accounts.state.sessionStarts.put("T", System.currentTimeMillis());
    }

    JsonObject call(String code, String key, String value) {
        JsonObject attrs = new JsonObject();
        attrs.addProperty(key, value);
        String json = "{\"r\":\"" + code + "\",\"v\":1,\"d\":{\"attrs\":" + attrs + "}}";
        String reply = server.handle(Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8)), "x(ticketCookie:T)");
        return JsonParser.parseString(new String(Base64.getDecoder().decode(reply), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    JsonArray template() {
        return call("101001", "companyId", "0").getAsJsonObject("d").getAsJsonObject("domains").getAsJsonArray("template");
    }

    @Test
    public void cardOrderAndCommonAppsMakeTheTemplate() {
        assertEquals(0, call("103029", "added", "c3,c1,x9").get("r").getAsInt());
        assertEquals(0, call("103026", "common", "a8,a2").get("r").getAsInt());
        JsonArray template = template();
        // the ad card, my apps, then my cards in the saved order (unknown ids dropped)
        assertEquals(4, template.size());
        JsonArray apps = template.get(1).getAsJsonObject().getAsJsonArray("data");
        assertEquals("a8", apps.get(0).getAsJsonObject().get("id").getAsString());
        assertEquals("a2", apps.get(1).getAsJsonObject().get("id").getAsString());
        assertEquals("x_price", template.get(2).getAsJsonObject().get("type").getAsString());
        assertEquals("x_weather", template.get(3).getAsJsonObject().get("type").getAsString());
        JsonObject cards = call("103028", "companyId", "0").getAsJsonObject("d").getAsJsonObject("domains");
        assertEquals(2, cards.getAsJsonArray("added").size());
        assertEquals(4, cards.getAsJsonArray("unadd").size());
    }

    @Test
    public void savingNeedsASession() {
        server.accounts.state.sessions.clear();
        assertEquals(3, call("103029", "added", "c1").get("r").getAsInt());
        assertEquals(6, template().size()); // a guest gets the default apps and four cards
    }
}
