package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import static org.junit.Assert.assertEquals;

/** The contacts rules on the local server: friends are made by request and accept, favourites sync by time. */
public class ContactsServerTest {

    LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer(new Accounts(null));
        for (String id : new String[]{"100001", "100002"}) {
            Accounts.Account account = new Accounts.Account();
            account.archiveId = id;
            account.loginName = account.mobilePhone = "138000" + id.substring(1);
            account.nickName = "user" + id;
            account.ofId = "u" + id;
            server.accounts.state.accounts.put(id, account);
            server.accounts.state.sessions.put("T" + id, id);
            server.accounts.state.sessionStarts.put("T" + id, System.currentTimeMillis());
        }
    }

    JsonObject call(String user, String code, String attrs) {
        String json = "{\"r\":\"" + code + "\",\"v\":1,\"d\":{\"attrs\":" + attrs + "}}";
        String reply = server.handle(Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8)), "x(ticketCookie:T" + user + ")");
        return JsonParser.parseString(new String(Base64.getDecoder().decode(reply), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    JsonObject domains(JsonObject reply) {
        return reply.getAsJsonObject("d").getAsJsonObject("domains");
    }

    @Test
    public void friendsAreMadeByRequestAndAccept() {
        assertEquals("false", call("100001", "006001", "{\"archiveId\":\"100002\"}").getAsJsonObject("d").getAsJsonObject("attrs").get("isPass").getAsString());
        assertEquals(0, call("100001", "006002", "{\"archiveId\":\"100002\",\"verifyMessage\":\"hi\"}").get("r").getAsInt());
        JsonArray verifies = domains(call("100002", "006005", "{}")).getAsJsonArray("verifyList");
        assertEquals("0", verifies.get(0).getAsJsonObject().get("verifyStatus").getAsString());
        assertEquals(0, domains(call("100002", "002007", "{}")).getAsJsonObject("userList").getAsJsonArray("addUserList").size());
        String verifyId = verifies.get(0).getAsJsonObject().get("verifyId").getAsString();
        assertEquals(1, call("100001", "006003", "{\"verifyId\":\"" + verifyId + "\"}").get("r").getAsInt()); // only the one asked accepts
        assertEquals(0, call("100002", "006003", "{\"verifyId\":\"" + verifyId + "\"}").get("r").getAsInt());
        JsonObject friend = domains(call("100002", "002007", "{}")).getAsJsonObject("userList").getAsJsonArray("addUserList").get(0).getAsJsonObject();
        assertEquals("100001", friend.get("archiveId").getAsString());
        assertEquals("1", domains(call("100001", "002009", "{\"archiveId\":\"100002\"}")).getAsJsonObject("userInfo").get("isJoined").getAsString());
        assertEquals(0, call("100001", "006004", "{\"archiveId\":\"100002\"}").get("r").getAsInt());
        JsonObject list = domains(call("100002", "002007", "{}")).getAsJsonObject("userList");
        assertEquals(0, list.getAsJsonArray("addUserList").size());
        assertEquals("100001", list.getAsJsonArray("delUserList").get(0).getAsJsonObject().get("archiveId").getAsString());
    }

    @Test
    public void favouritesSyncByTimeAndDelete() {
        String add = "{\"r\":\"026001\",\"v\":2,\"d\":{\"attrs\":{},\"domains\":{\"collect\":[{\"collectID\":\"c1\",\"collectType\":4,\"data\":{\"msgType\":1,\"data\":{\"text\":\"t\"}}}]}}}";
        server.handle(Base64.getEncoder().encodeToString(add.getBytes(StandardCharsets.UTF_8)), "x(ticketCookie:T100001)");
        JsonObject all = call("100001", "026002", "{\"datetime\":\"0\"}");
        assertEquals("c1", domains(all).getAsJsonArray("collect").get(0).getAsJsonObject().get("collectID").getAsString());
        assertEquals(0, domains(call("100002", "026002", "{\"datetime\":\"0\"}")).getAsJsonArray("collect").size());
        String since = all.getAsJsonObject("d").getAsJsonObject("attrs").get("datetime").getAsString();
        assertEquals(0, call("100001", "026003", "{\"collectID\":\"c1\"}").get("r").getAsInt());
        assertEquals(1, call("100001", "026003", "{\"collectID\":\"c1\"}").get("r").getAsInt());
        JsonObject later = domains(call("100001", "026002", "{\"datetime\":\"" + (Long.parseLong(since) - 1) + "\"}"));
        assertEquals(0, later.getAsJsonArray("collect").size());
        assertEquals("c1", later.getAsJsonArray("delete").get(0).getAsString());
    }
}
