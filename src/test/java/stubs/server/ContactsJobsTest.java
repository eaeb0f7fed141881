package stubs.server;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.hardware.Sensor;
import android.widget.TextView;

import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IResponse;
import com.amap.api.location.AMapLocationClient;
import com.dorravex.OAConnect.ui.ShakeActivity;
import com.dorravex.OAConnect.ui.collect.CollectActivity;
import com.dorravex.OAConnect.ui.contacts.AddNewFriendsActivity;
import com.dorravex.OAConnect.ui.contacts.ContactInfoActivity;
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
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import app.manager.LoginManager;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/** The contacts jobs through their screens, the app talking to the local server in this process. */
@RunWith(RobolectricTestRunner.class)
public class ContactsJobsTest {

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

    /** J28: a friend request reaches the user, who accepts it on the new-friends screen; both are friends then. */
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

    /** J27: a contact's page shows the user, who is praised once a day from it. */
    @Test
    public void contactPagePraisesTheUser() throws Exception {
        AppHost host = new AppHost();
        host.start(new Intent(RuntimeEnvironment.getApplication(), ContactInfoActivity.class).putExtra("archiveId", "100002"));
        host.settle(1000);
        assertEquals("王大牧", ((TextView) host.find("user_name")).getText().toString());
        host.click("text_praise");
        host.click("praise_send");
        host.settle(1000);
        assertEquals(1, server.contacts.book("100002").praiseNum);
        assertEquals(false, call(me, "016002", "{\"toId\":\"100002\"}").getAsJsonObject("d").getAsJsonObject("attrs").get("canPraise").getAsBoolean());
    }

    /** J60: the favourites kept on the server are listed on the favourites screen. */
    @Test
    public void favouritesAreListed() throws Exception {
        String add = "{\"r\":\"026001\",\"v\":2,\"d\":{\"attrs\":{},\"domains\":{\"collect\":[{\"collectID\":\"c1\",\"collectType\":4,"
                + "\"originId\":\"100002\",\"originName\":\"王大牧\",\"originImg\":\"\",\"data\":{\"msgType\":1,\"data\":{\"text\":\"猪价上涨\"}}}]}}}";
        server.handle(Base64.getEncoder().encodeToString(add.getBytes(StandardCharsets.UTF_8)), "x(ticketCookie:" + server.accounts.state.sessions.keySet().iterator().next() + ")");
        AppHost host = new AppHost();
        host.start(new Intent(RuntimeEnvironment.getApplication(), CollectActivity.class));
        host.settle(1500);
        host.find("猪价上涨");
    }

    /** J29: two users shaking at the same time near each other find each other. */
    @Test
    public void shakeFindsTheOtherShaker() throws Exception {
        assertEquals(2, call(other, "020009", "{\"latitude\":\"39.9050\",\"longitude\":\"116.4070\",\"type\":1}").get("r").getAsInt());
        AMapLocationClient.setPosition("39.9042", "116.4074");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppHost host = new AppHost();
        host.start(new Intent(RuntimeEnvironment.getApplication(), ShakeActivity.class));
        ((ShakeActivity) host.current()).onSensorChanged(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).setValues(new float[]{30, 30, 30}).build());
        host.settle(4000);
        assertEquals("王大牧", ((TextView) host.find("tv_name")).getText().toString());
    }
}
