package stubs.server;

import com.dorravex.System.jniEncryptInterface;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * Local replacement of the app's servers (the real ones can't be had here). One process serves, over
 * TLS, the API (POST /zntServices.action, Base64 JSON envelope), file uploads (phoneUploadV2,
 * batchImageUpload) with the uploaded files, and a plain page for every other GET (web-only hosts);
 * {@link Xmpp} is the chat server. Accounts and sessions live in {@link Accounts}. SMS codes are
 * not sent anywhere: they are written to this server's log (standard output).
 *
 * Settings (system properties): stub.port (443), stub.xmppPort (5222), stub.keystore
 * (stubs/server/server.p12), stub.state (a JSON file that keeps the accounts between runs; none by
 * default), stub.files (the folder for uploads, default target/stub-files).
 */
public class LocalServer {

    public static final String IM_HOST = "im.farmnet.example";

    /** One API code: whether it needs a valid session, and what it does. */
    interface Api {
        JsonObject call(Request request);
    }

    /** A decoded API request. */
    public static final class Request {
        public String code;
        public JsonObject attrs;
        public JsonObject domains;
        /** The account of the session, null when the request carries no valid session. */
        public Accounts.Account user;
        public String token;
    }

    final Accounts accounts;
    /** The Me tab's profiles and settings. */
    public final Me me;
    /** The Home tab's template, apps, cards and news. */
    public final Home home;
    /** The organizations, public accounts and notes. */
    public final Orgs orgs;
    /** The circles, posts, comments and praises. */
    public final Circles circles;
    /** The web hosts' pages, mini programs, share rewards and upload tokens. */
    public final Web web;
    /** The services, appraisals and supply / buy posts. */
    public final Services services;
    /** Friends, friend requests, contact pages, shake, search and favourites. */
    public final Contacts contacts;
    /** The pig-trade map's farms and lots (the ZJS codes). */
    public final Maps maps;
    /** Groups, group files, join notices, broadcasts and the chat settings. */
    public final Chat chat;
    /** Qiniu's persistent jobs of uploaded videos. */
    final QiniuJobs qiniuJobs = new QiniuJobs();
    private final Map<String, Api> apis = new HashMap<>();
    private final Map<String, Boolean> needsSession = new HashMap<>();
    private final Path filesDir;
    private HttpsServer https;
    private Xmpp xmpp;

    public LocalServer(Accounts accounts) {
        this.accounts = accounts;
        this.filesDir = Paths.get(System.getProperty("stub.files", "target/stub-files"));
        accounts.register(this);
        me = new Me(accounts);
        me.register(this);
        home = new Home();
        home.register(this);
        orgs = new Orgs(accounts, me);
        orgs.register(this);
        circles = new Circles(accounts, me);
        circles.register(this);
        web = new Web(accounts, me);
        web.jobs = qiniuJobs;
        web.circles = circles;
        web.register(this);
        services = new Services(accounts, me, circles);
        services.register(this);
        contacts = new Contacts(accounts, me);
        contacts.register(this);
        circles.contacts = contacts;
        maps = new Maps();
        maps.register(this);
        chat = new Chat(accounts, me);
        chat.register(this);
    }

    void api(String code, boolean session, Api api) {
        apis.put(code, api);
        needsSession.put(code, session);
    }

    /** The handler registered for a code (null when none), for a part that adds to its reply. */
    Api apiOf(String code) {
        return apis.get(code);
    }

    public static void main(String[] args) throws Exception {
        String state = System.getProperty("stub.state");
        LocalServer server = new LocalServer(new Accounts(state == null ? null : Paths.get(state)));
        server.start(Integer.getInteger("stub.port", 443), Integer.getInteger("stub.xmppPort", 5222));
        log("local server on https://127.0.0.1:" + server.httpsPort() + " and xmpp :" + server.xmpp.port());
    }

    public void start(int port, int xmppPort) throws Exception {
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        https.createContext("/", this::serve);
        https.setExecutor(Executors.newCachedThreadPool());
        https.start();
        xmpp = new Xmpp(accounts);
        xmpp.orgs = orgs;
        xmpp.chat = chat;
        xmpp.start(xmppPort);
    }

    public void stop() {
        https.stop(0);
        xmpp.stop();
    }

    public int httpsPort() {
        return https.getAddress().getPort();
    }

    public Xmpp xmpp() {
        return xmpp;
    }

    static void log(String line) {
        System.out.println("[server] " + line);
    }

    private static SSLContext sslContext() throws Exception {
        prepareJdkTls();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stub.keystore", "stubs/server/server.p12"))) {
            ks.load(in, "changeit".toCharArray());
        }
        // the JDK's own TLS, also where another provider (Conscrypt under Robolectric) comes first:
        // the JDK's HTTPS server stalls on other providers' engines
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(kmf.getKeyManagers(), null, null);
        return ssl;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.equals("/zntServices.action") || path.equals("/znt/path")) {
                String ua = ex.getRequestHeaders().getFirst("User-Agent");
                String token = userAgentFields(ua).get("ticketCookie");
                synchronized (accounts) {
                    if (accounts.sessionUser(token) != null) {
                        // the session's cookie, which the app syncs into its web views
                        ex.getResponseHeaders().add("Set-Cookie", "ticketCookie=" + token + "; Domain=.farmnet.example; Path=/");
                    }
                }
                send(ex, 200, "text/plain", handle(new String(body, StandardCharsets.UTF_8), ua).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/phoneUploadV2") || path.equals("/batchImageUpload")) {
                send(ex, 200, "application/json", ascii(upload(ex, body, path.equals("/batchImageUpload")).toString()).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/files/") && Files.isRegularFile(filesDir.resolve(path.substring(7)).normalize())
                    && filesDir.resolve(path.substring(7)).normalize().startsWith(filesDir)) {
                send(ex, 200, "application/octet-stream", Files.readAllBytes(filesDir.resolve(path.substring(7)).normalize()));
            } else if (path.startsWith("/files/")) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else if (qiniuJobs.serve(ex, path)) {
                return;
            } else if (web.serve(ex, path, body, filesDir)) {
                return;
            } else {
                String host = ex.getRequestHeaders().getFirst("Host");
                String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + host + "</title></head><body><h3>"
                        + host + path + "</h3><p>本地替代页面（此网页服务不在本机运行）</p></body></html>";
                send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * One API call: the body is the Base64 of {"r":code,"v":n,"d":{"attrs":{},"domains":{}}}, the
     * session comes from the User-Agent's ticketCookie. Answers the Base64 of {r, m, d}.
     */
    public String handle(String body, String userAgent) {
        JsonObject reply;
        Request request = new Request();
        try {
            JsonObject root = JsonParser.parseString(new String(Base64.getDecoder().decode(body.replaceAll("\\s", "")),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            request.code = root.get("r").getAsString();
            JsonObject d = root.has("d") ? root.getAsJsonObject("d") : new JsonObject();
            request.attrs = d.has("attrs") ? d.getAsJsonObject("attrs") : new JsonObject();
            request.domains = d.has("domains") ? d.getAsJsonObject("domains") : new JsonObject();
        } catch (RuntimeException e) {
            return encode(error(-1, "请求格式错误"));
        }
        Map<String, String> ua = userAgentFields(userAgent);
        synchronized (accounts) {
            request.token = ua.get("ticketCookie");
            request.user = accounts.sessionUser(request.token);
            Api api = apis.get(request.code);
            if (api == null) {
                reply = error(1, "暂不支持的请求：" + request.code);
            } else if (needsSession.get(request.code) && request.user == null) {
                reply = error(3, "登录已失效，请重新登录");
            } else if (!signValid(request, ua.get("deviceId"))) {
                reply = error(1, "签名校验失败");
            } else {
                reply = api.call(request);
                accounts.save();
            }
        }
        log(request.code + " -> r=" + reply.get("r") + (reply.get("m").getAsString().isEmpty() ? "" : " " + reply.get("m").getAsString()));
        return encode(reply);
    }

    /**
     * A sign is either the session form (jnisignToken: sessionId, the device id's last 4
     * characters, timestamp) or, for the two logins, the row form (jnisign).
     */
    private static boolean signValid(Request request, String deviceId) {
        if (!request.attrs.has("sign")) {
            return true;
        }
        String sign = request.attrs.get("sign").getAsString();
        String ts = request.attrs.has("timestamp") ? request.attrs.get("timestamp").getAsString() : "";
        if (request.token != null) {
            String uuid = deviceId == null ? "" : deviceId;
            String ends = uuid.length() > 4 ? uuid.substring(uuid.length() - 4) : uuid;
            if (sign.equals(jniEncryptInterface.md5(request.token + ends + jniEncryptInterface.SIGN_SEPARATOR + ts))) {
                return true;
            }
        }
        return (request.code.equals("001002") || request.code.equals("001020"))
                && sign.equals(jniEncryptInterface.md5(jniEncryptInterface.APP_ID + jniEncryptInterface.SIGN_SEPARATOR + ts));
    }

    /** The "key:value" fields inside the User-Agent's brackets. */
    static Map<String, String> userAgentFields(String userAgent) {
        Map<String, String> fields = new HashMap<>();
        if (userAgent != null && userAgent.indexOf('(') >= 0) {
            for (String part : userAgent.substring(userAgent.indexOf('(') + 1).replace(")", "").split(";")) {
                int colon = part.indexOf(':');
                if (colon > 0) {
                    fields.put(part.substring(0, colon), part.substring(colon + 1));
                }
            }
        }
        return fields;
    }

    /**
     * The JDK's TLS classes read their elliptic-curve groups once, from the first provider that
     * has them; Robolectric puts Conscrypt first, which can't describe some of them, and the JDK's
     * TLS then fails for the whole JVM. One handshake with Conscrypt set aside settles them first.
     */
    private static synchronized void prepareJdkTls() throws Exception {
        Provider conscrypt = Security.getProvider("Conscrypt");
        if (conscrypt == null) {
            return;
        }
        int position = Arrays.asList(Security.getProviders()).indexOf(conscrypt) + 1;
        Security.removeProvider("Conscrypt");
        try {
            KeyStore keys = KeyStore.getInstance("PKCS12", "SUN");
            try (InputStream in = new FileInputStream(System.getProperty("stub.keystore", "stubs/server/server.p12"))) {
                keys.load(in, "changeit".toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            kmf.init(keys, "changeit".toCharArray());
            SSLContext server = SSLContext.getInstance("TLS", "SunJSSE");
            server.init(kmf.getKeyManagers(), null, null);
            SSLContext client = SSLContext.getInstance("TLS", "SunJSSE");
            client.init(null, new TrustManager[]{new X509TrustManager() {
                public void checkClientTrusted(X509Certificate[] chain, String type) {
                }

                public void checkServerTrusted(X509Certificate[] chain, String type) {
                }

                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            }}, null);
            try (SSLServerSocket listener = (SSLServerSocket) server.getServerSocketFactory().createServerSocket(0)) {
                Thread accept = new Thread(() -> {
                    try (SSLSocket socket = (SSLSocket) listener.accept()) {
                        socket.startHandshake();
                    } catch (Exception ignored) {
                        // the client side reports
                    }
                });
                accept.start();
                try (SSLSocket socket = (SSLSocket) client.getSocketFactory().createSocket("127.0.0.1", listener.getLocalPort())) {
                    socket.startHandshake();
                }
                accept.join(5000);
            }
        } finally {
            Security.insertProviderAt(conscrypt, position);
        }
    }

    public static JsonObject ok(JsonObject attrs, JsonObject domains) {
        JsonObject reply = new JsonObject();
        reply.addProperty("r", 0);
        reply.addProperty("m", "");
        JsonObject d = new JsonObject();
        d.add("attrs", attrs == null ? new JsonObject() : attrs);
        d.add("domains", domains == null ? new JsonObject() : domains);
        reply.add("d", d);
        return reply;
    }

    public static JsonObject error(int r, String message) {
        JsonObject reply = ok(null, null);
        reply.addProperty("r", r);
        reply.addProperty("m", message);
        return reply;
    }

    static String encode(JsonObject reply) {
        return Base64.getEncoder().encodeToString(reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** JSON text with every non-ASCII character escaped (the upload client reads the reply byte by byte). */
    private static String ascii(String json) {
        StringBuilder sb = new StringBuilder();
        for (char c : json.toCharArray()) {
            sb.append(c < 128 ? String.valueOf(c) : String.format("\\u%04x", (int) c));
        }
        return sb.toString();
    }

    /**
     * Stores each multipart file part under stub.files and answers where it is served: one file in
     * d.attrs (phoneUploadV2), or d.attrs.filelist (batchImageUpload).
     */
    private JsonObject upload(HttpExchange ex, byte[] body, boolean batch) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String token = query.get("tokenId");
        if (token == null) {
            token = userAgentFields(ex.getRequestHeaders().getFirst("User-Agent")).get("ticketCookie");
        }
        synchronized (accounts) {
            if (accounts.sessionUser(token) == null) {
                return error(3, "登录已失效，请重新登录");
            }
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.contains("boundary=")) {
            return error(1, "没有上传文件");
        }
        String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
        String base = "https://" + ex.getRequestHeaders().getFirst("Host") + "/files/";
        JsonArray list = new JsonArray();
        JsonObject single = null;
        for (Part part : parts(body, boundary)) {
            if (part.filename == null) {
                continue;
            }
            String code = UUID.randomUUID().toString().replace("-", "");
            String name = part.filename.isEmpty() ? "file" : Paths.get(part.filename).getFileName().toString();
            Path dir = filesDir.resolve(code);
            Files.createDirectories(dir);
            Files.write(dir.resolve(name), part.data);
            String url = base + code + "/" + java.net.URLEncoder.encode(name, "UTF-8").replace("+", "%20");
            log("upload " + name + " (" + part.data.length + " bytes) -> " + url);
            JsonObject file = new JsonObject();
            if (batch) {
                file.addProperty("smallIcon", url);
                file.addProperty("filePath", url);
                file.addProperty("fileName", name);
                list.add(file);
            } else {
                String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "";
                file.addProperty("uploadType", ext.matches("png|jpe?g|gif|webp|bmp") ? "image"
                        : ext.matches("amr|mp3|aac|m4a|wav") ? "audio" : ext.matches("mp4|3gp|mov") ? "video" : "file");
                file.addProperty("smallIcon", url);
                file.addProperty("filepath", url);
                file.addProperty("fileSize", String.valueOf(part.data.length));
                file.addProperty("filename", name);
                file.addProperty("fileCode", code);
                single = file;
            }
        }
        if (batch) {
            JsonObject attrs = new JsonObject();
            attrs.add("filelist", list);
            JsonObject reply = ok(attrs, null);
            reply.addProperty("r", "0");
            return reply;
        }
        return single == null ? error(1, "没有上传文件") : ok(single, null);
    }

    static final class Part {
        String name;
        String filename;
        byte[] data;
    }

    /** Splits a multipart/form-data body at its boundary lines. */
    static java.util.List<Part> parts(byte[] body, String boundary) {
        java.util.List<Part> parts = new java.util.ArrayList<>();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            Part part = new Part();
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            part.filename = m.find() ? m.group(1) : null;
            m = java.util.regex.Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(headers);
            part.name = m.find() ? m.group(1) : null;
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            data.write(body, headersEnd + 4, next - headersEnd - 4);
            part.data = data.toByteArray();
            parts.add(part);
            start = next + 2;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
