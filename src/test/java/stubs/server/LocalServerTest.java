package stubs.server;

import com.dorravex.System.jniEncryptInterface;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.Base64;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The local server over TLS (trusting only the app's pinned asset), as the app's RequestHelper calls it. */
public class LocalServerTest {

    static final String DEVICE = "0b7c7a0e-5e2a-4f57-9c2e-1d2f3a4b5c6d";
    static LocalServer server;
    static SSLContext ssl;

    @BeforeClass
    public static void start() throws Exception {
        server = new LocalServer(new Accounts(null));
        server.start(0, 0);
        KeyStore trust = KeyStore.getInstance(KeyStore.getDefaultType());
        trust.load(null, null);
        try (InputStream pem = new FileInputStream("src/main/assets/ssl/server.example.pem")) {
            trust.setCertificateEntry("server", CertificateFactory.getInstance("X.509").generateCertificate(pem));
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trust);
        ssl = SSLContext.getInstance("TLS");
        ssl.init(null, tmf.getTrustManagers(), null);
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    static String post(String body, String token) throws Exception {
        HttpsURLConnection c = (HttpsURLConnection) new URL("https://127.0.0.1:" + server.httpsPort() + "/zntServices.action").openConnection();
        c.setSSLSocketFactory(ssl.getSocketFactory());
        c.setDoOutput(true);
        c.setRequestProperty("User-Agent", "com.dorravex.OAConnect/4.0/71(Pixel;version_sdk:35;version_release:15;appid:com.solvotro.yangyiniu"
                + (token == null ? "" : ";ticketCookie:" + token) + ";deviceId:" + DEVICE + ")");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Posts {"r":code,"v":1,"d":{"attrs":attrs}} signed like IDataManager.getIRequest, and decodes the reply. */
    static JsonObject call(String code, JsonObject attrs, String token) throws Exception {
        if (token != null && !attrs.has("sign")) {
            String ts = String.valueOf(System.currentTimeMillis());
            attrs.addProperty("sign", jniEncryptInterface.md5(token + DEVICE.substring(DEVICE.length() - 4) + "+-*/" + ts));
            attrs.addProperty("timestamp", ts);
        }
        String json = "{\"r\":\"" + code + "\",\"v\":1,\"d\":{\"attrs\":" + attrs + "}}";
        String reply = post(Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8)), token);
        assertFalse(reply.contains("\n"));
        return JsonParser.parseString(new String(Base64.getDecoder().decode(reply), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    static JsonObject attrs(String... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            o.addProperty(pairs[i], pairs[i + 1]);
        }
        return o;
    }

    static String code(String phone) {
        synchronized (server.accounts) {
            return server.accounts.state.codes.get(phone).code;
        }
    }

    static String tokenOf(JsonObject reply) {
        return reply.getAsJsonObject("d").getAsJsonObject("attrs").get("TOKENID").getAsString();
    }

    @Test
    public void envelopeAndSessionRules() throws Exception {
        JsonObject bad = JsonParser.parseString(new String(Base64.getDecoder().decode(post("{not base64!", null)),
                StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals(-1, bad.get("r").getAsInt());
        assertEquals(3, call("001003", attrs(), "no-such-session").get("r").getAsInt());
        assertEquals(3, call("001003", attrs(), null).get("r").getAsInt());

        call("001014", attrs("mobilePhone", "13900000001", "loginPwd", "abc123"), null);
        String token = tokenOf(call("001008", attrs("mobilePhone", "13900000001", "loginPwd", "abc123",
                "verificationCode", code("13900000001")), null));
        JsonObject sync = call("001003", attrs("userVersion", "0"), token);
        assertEquals(0, sync.get("r").getAsInt());
        assertEquals(0, sync.getAsJsonObject("d").getAsJsonObject("domains").getAsJsonArray("addUserList").size());
        assertEquals("签名校验失败", call("001003", attrs("sign", "0123", "timestamp", "1"), token).get("m").getAsString());
        System.setProperty("stub.sessionHours", "0");
        try {
            assertEquals(3, call("001003", attrs(), token).get("r").getAsInt());
        } finally {
            System.clearProperty("stub.sessionHours");
        }
    }

    @Test
    public void registerThenLogInAndWrongPasswordIsRefused() throws Exception {
        assertEquals(0, call("001014", attrs("mobilePhone", "13900000002", "loginPwd", "secret1"), null).get("r").getAsInt());
        assertEquals(4, call("001005", attrs("mobilePhone", "13900000002", "type", "0"), null).get("r").getAsInt());
        JsonObject registered = call("001008", attrs("mobilePhone", "13900000002", "loginPwd", "secret1",
                "verificationCode", code("13900000002")), null);
        assertEquals("13900000002", registered.getAsJsonObject("d").getAsJsonObject("domains")
                .getAsJsonObject("userInfo").get("mobilePhone").getAsString());
        assertEquals(2, call("001014", attrs("mobilePhone", "13900000002", "loginPwd", "x"), null).get("r").getAsInt());

        jniEncryptInterface jni = jniEncryptInterface.getInstance();
        String ts = String.valueOf(System.currentTimeMillis());
        JsonObject login = call("001002", attrs("loginName", jni.jniencrypt("13900000002", null), "loginPwd",
                jni.jniencrypt("secret1", null), "timestamp", ts, "sign", jni.jnisign(null, ts)), null);
        assertEquals(0, login.get("r").getAsInt());
        assertEquals(registered.getAsJsonObject("d").getAsJsonObject("attrs").get("of_id"),
                login.getAsJsonObject("d").getAsJsonObject("attrs").get("of_id"));

        JsonObject wrong = call("001002", attrs("loginName", jni.jniencrypt("13900000002", null), "loginPwd",
                jni.jniencrypt("secret2", null), "timestamp", ts, "sign", jni.jnisign(null, ts)), null);
        assertEquals(1, wrong.get("r").getAsInt());
        assertEquals("用户名或密码错误", wrong.get("m").getAsString());
    }

    @Test
    public void smsCodeIsCheckedAndUsedOnce() throws Exception {
        assertEquals(0, call("001013", attrs("mobilePhone", "13900000003", "codeSource", "8", "type", "0"), null).get("r").getAsInt());
        String code = code("13900000003");
        String other = code.equals("000000") ? "000001" : "000000";
        JsonObject wrong = call("001020", attrs("mobilePhone", "13900000003", "verifyCode", other), null);
        assertEquals("验证码错误", wrong.get("m").getAsString());
        assertEquals(0, call("001020", attrs("mobilePhone", "13900000003", "verifyCode", code), null).get("r").getAsInt());
        assertEquals(1, call("001020", attrs("mobilePhone", "13900000003", "verifyCode", code), null).get("r").getAsInt());
    }

    /** Reads the chat stream until the text appears. */
    static String until(InputStream in, String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        while (!sb.toString().contains(text)) {
            int c = in.read();
            if (c < 0) {
                throw new AssertionError("stream ended before " + text + ": " + sb);
            }
            sb.append((char) c);
        }
        return sb.toString();
    }

    static Socket chatLogin(String ofId, String ofKey) throws Exception {
        Socket socket = new Socket("127.0.0.1", server.xmpp().port());
        OutputStream out = socket.getOutputStream();
        String open = "<stream:stream xmlns='jabber:client' to='im.farmnet.example' xmlns:stream='http://etherx.jabber.org/streams' version='1.0'>";
        out.write((open + "<auth xmlns='urn:ietf:params:xml:ns:xmpp-sasl' mechanism='PLAIN'>" + Base64.getEncoder().encodeToString(
                ("\u0000" + ofId + "\u0000" + ofKey).getBytes(StandardCharsets.UTF_8)) + "</auth>").getBytes(StandardCharsets.UTF_8));
        until(socket.getInputStream(), "<success");
        out.write((open + "<iq type='set' id='b1'><bind xmlns='urn:ietf:params:xml:ns:xmpp-bind'><resource>ZN_Android</resource></bind></iq>")
                .getBytes(StandardCharsets.UTF_8));
        until(socket.getInputStream(), "</iq>");
        return socket;
    }

    @Test
    public void chatRelaysWithNxinPayloadAndAcknowledges() throws Exception {
        String[][] users = new String[2][];
        for (int i = 0; i < 2; i++) {
            String phone = "1390000001" + i;
            call("001013", attrs("mobilePhone", phone, "codeSource", "8", "type", "0"), null);
            JsonObject a = call("001020", attrs("mobilePhone", phone, "verifyCode", code(phone)), null)
                    .getAsJsonObject("d").getAsJsonObject("attrs");
            users[i] = new String[]{a.get("of_id").getAsString(), a.get("of_key").getAsString()};
        }
        try (Socket sender = chatLogin(users[0][0], users[0][1])) {
            sender.getOutputStream().write(("<message to='" + users[1][0] + "@im.farmnet.example' type='chat' id='m1'><body>0</body>"
                    + "<nxin xmlns='www.chatvendor.example'><m type='1' content='aGk='></m></nxin></message>").getBytes(StandardCharsets.UTF_8));
            String ack = until(sender.getInputStream(), "</message>");
            assertTrue(ack, ack.contains("<body>" + Xmpp.RECEIVED_BODY_STYLE + "</body>") && ack.contains("id='m1'"));
        }
        try (Socket receiver = chatLogin(users[1][0], users[1][1])) {
            receiver.getOutputStream().write("<presence/>".getBytes(StandardCharsets.UTF_8));
            String relayed = until(receiver.getInputStream(), "</message>");
            assertTrue(relayed, relayed.contains("<nxin xmlns=\"www.solvotro.com\"><m content=\"aGk=\" type=\"1\">")
                    && relayed.contains("from=\"" + users[0][0] + "@im.farmnet.example/ZN_Android\"") && relayed.contains("urn:xmpp:delay"));
        }
    }

    @Test
    public void groupCreatedOverChatReachesAllThreeAndItsMessagesFanOut() throws Exception {
        String[][] users = new String[3][];
        String ownerToken = null;
        for (int i = 0; i < 3; i++) {
            String phone = "1390000002" + i;
            call("001013", attrs("mobilePhone", phone, "codeSource", "8", "type", "0"), null);
            JsonObject reply = call("001020", attrs("mobilePhone", phone, "verifyCode", code(phone)), null);
            JsonObject a = reply.getAsJsonObject("d").getAsJsonObject("attrs");
            users[i] = new String[]{a.get("of_id").getAsString(), a.get("of_key").getAsString()};
            ownerToken = i == 0 ? tokenOf(reply) : ownerToken;
        }
        Socket[] s = new Socket[3];
        for (int i = 0; i < 3; i++) {
            s[i] = chatLogin(users[i][0], users[i][1]);
            s[i].getOutputStream().write("<presence/>".getBytes(StandardCharsets.UTF_8));
        }
        try {
            String topic = Base64.getEncoder().encodeToString("养猪群".getBytes(StandardCharsets.UTF_8));
            s[0].getOutputStream().write(("<message to='nxincomponent.im.farmnet.example' type='chat' id='c1'><body>1</body>"
                    + "<nxin xmlns='www.chatvendor.example'><m type='6' topic='" + topic + "' toJID='" + users[1][0]
                    + "@im.farmnet.example," + users[2][0] + "@im.farmnet.example'></m></nxin></message>").getBytes(StandardCharsets.UTF_8));
            String roomId = null;
            for (int i = 0; i < 3; i++) {
                String created = until(s[i].getInputStream(), "</message>");
                assertTrue(created, created.contains("type='6'") && created.contains("topic='" + topic + "'"));
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("roomId='([^']+)'").matcher(created);
                assertTrue(created, m.find());
                roomId = m.group(1);
            }
            assertTrue(until(s[0].getInputStream(), "</message>").contains("id='c1'"));
            s[1].getOutputStream().write(("<message to='nxincomponent.im.farmnet.example' type='chat' id='g1'><body>1</body>"
                    + "<nxin xmlns='www.chatvendor.example'><m type='1' roomId='" + roomId + "' content='aGk='></m></nxin></message>")
                    .getBytes(StandardCharsets.UTF_8));
            assertTrue(until(s[1].getInputStream(), "</message>").contains("id='g1'"));
            for (int i : new int[]{0, 2}) {
                String relayed = until(s[i].getInputStream(), "</message>");
                assertTrue(relayed, relayed.contains("content='aGk='") && relayed.contains("fromJID='" + users[1][0] + "'"));
            }
            JsonObject room = call("040001", attrs("roomId", roomId, "memberVersion", ""), ownerToken).getAsJsonObject("d").getAsJsonObject("domains");
            assertEquals(3, room.getAsJsonObject("member").getAsJsonArray("add").size());
        } finally {
            for (Socket socket : s) {
                socket.close();
            }
        }
    }

    /** A GET (body null) or POST to a host of the app's, which the hosts file points here. */
    static byte[] request(String host, String path, String type, byte[] body) throws Exception {
        HttpsURLConnection c = (HttpsURLConnection) new URL("https://" + host + ":" + server.httpsPort() + path).openConnection();
        c.setSSLSocketFactory(ssl.getSocketFactory());
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body);
            }
        }
        try (InputStream in = c.getInputStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void chatVideoUploadedToQiniuGetsItsVideoAndCoverKeysAndIsServed() throws Exception {
        String phone = "13900000030";
        call("001013", attrs("mobilePhone", phone, "codeSource", "8", "type", "0"), null);
        String token = tokenOf(call("001020", attrs("mobilePhone", phone, "verifyCode", code(phone)), null));
        String upToken = call("025008", attrs("type", "video", "bucket", "znt-small-video"), token)
                .getAsJsonObject("d").getAsJsonObject("attrs").get("token").getAsString();
        byte[] video = "a short video".getBytes(StandardCharsets.UTF_8);
        java.io.ByteArrayOutputStream form = new java.io.ByteArrayOutputStream();
        form.write(("--b0\r\nContent-Disposition: form-data; name=\"token\"\r\n\r\n" + upToken + "\r\n--b0\r\n"
                + "Content-Disposition: form-data; name=\"file\"; filename=\"v.mp4\"\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        form.write(video);
        form.write("\r\n--b0--\r\n".getBytes(StandardCharsets.UTF_8));
        JsonObject put = JsonParser.parseString(new String(request("upload.farmnet.example", "/", "multipart/form-data; boundary=b0",
                form.toByteArray()), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject status = JsonParser.parseString(new String(request("api.qiniu.com", "/status/get/prefop?id="
                + put.get("persistentId").getAsString(), null, null), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals(2, status.getAsJsonArray("items").size());
        assertEquals(put.get("key").getAsString(), status.getAsJsonArray("items").get(0).getAsJsonObject().get("key").getAsString());
        assertTrue(java.util.Arrays.equals(video, request("znt-video-file.solvotro.com", "/" + put.get("key").getAsString(), null, null)));
    }
}
