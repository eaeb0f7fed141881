package stubs.server;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.contacts.AddNewFriendsActivity;
import com.dorravex.OAConnect.util.StringUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvotro.base.network.http.OkHttpManager;
import com.solvotro.yangyiniu.host.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import app.manager.LoginManager;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/** J28: a friend request reaches the user, who accepts it on the new-friends screen; both are friends then. */
@RunWith(RobolectricTestRunner.class)
public class FriendsJobTest {

    LocalServer server;
    Accounts.Account me, other;

    Accounts.Account account(String id, String nick) {
        Accounts.Account a = new Accounts.Account();
        a.archiveId = id;
        a.loginName = a.mobilePhone = "138000" + id.substring(1);
        a.nickName = nick;
        a.ofId = "u" + id;
        a.ofKey = "k" + id;
        server.accounts.state.accounts.put(id, a);
        return a;
    }

    JsonObject call(Accounts.Account user, String code, String attrs) {
        String token = "T" + user.archiveId;
        server.accounts.state.sessions.put(token, user.archiveId);
        server.accounts.state.sessionStarts.put(token, System.currentTimeMillis());
        String json = "{\"r\":\"" + code + "\",\"v\":1,\"d\":{\"attrs\":" + attrs + "}}";
        String reply = server.handle(Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8)), "x(ticketCookie:" + token + ")");
        return JsonParser.parseString(new String(Base64.getDecoder().decode(reply), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    @Before
    public void setUp() throws Exception {
        server = new LocalServer(new Accounts(null));
        me = account("100001", "me");
        other = account("100002", "王大牧");
        // the app's requests are answered by the local server in this process
        OkHttpManager.setClient(new OkHttpClient.Builder().addInterceptor(chain -> {
            Buffer body = new Buffer();
            chain.request().body().writeTo(body);
            String reply = server.handle(body.readUtf8(), chain.request().header("User-Agent"));
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(reply, MediaType.get("text/plain"))).build();
        }).build());
        // The device id is made at the app's start, before any signed request. ShareUtilMain keeps
        // the preferences of the first application of this test JVM; the sign reads the current one's.
        RuntimeEnvironment.getApplication().getSharedPreferences("sp_main", 0).edit()
                .putString("a8", StringUtil.getDeviceUUID()).commit();
        JsonObject login = server.accounts.login(me);
        AsyncTaskMessage message = new AsyncTaskMessage();
        message.result = new IResponse();
        message.result.attrs = login.getAsJsonObject("d").getAsJsonObject("attrs");
        message.result.domains = login.getAsJsonObject("d").getAsJsonObject("domains");
        LoginManager.newInstance(RuntimeEnvironment.getApplication()).saveLoginUser(message, me.loginName, null);
    }

    @Test
    public void requestIsAcceptedAndBothAreFriends() throws Exception {
        assertEquals(0, call(other, "006002", "{\"archiveId\":\"100001\",\"verifyMessage\":\"我是王大牧\"}").get("r").getAsInt());
        AppHost host = new AppHost();
        host.start(new Intent(RuntimeEnvironment.getApplication(), AddNewFriendsActivity.class));
        host.settle(1000);
        host.click("同意");
        host.click("clear_btn_sure");
        host.settle(1000);
        assertEquals("已添加", ((TextView) host.find("contacts_search_list_item_add_bt")).getText().toString());
        JsonObject friends = call(other, "002007", "{}").getAsJsonObject("d").getAsJsonObject("domains").getAsJsonObject("userList");
        assertEquals("100001", friends.getAsJsonArray("addUserList").get(0).getAsJsonObject().get("archiveId").getAsString());
    }
}
