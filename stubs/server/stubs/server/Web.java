package stubs.server;

import static stubs.server.Accounts.text;
import static stubs.server.LocalServer.error;
import static stubs.server.LocalServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The web part of the local server: the pages of the web hosts that the app's web screens open
 * (the mall on yynm, the vet Q&A on 120, and on every other farmnet host a page whose buttons call
 * the app's oatongJSBridge), the mini programs' code (103049 and the zip it points at), the share
 * reward (017001, points kept in {@link Me}), and Qiniu: upload tokens (025008) signed with this
 * server's key, the zone query, the form upload and the uploaded files. A page knows its user by the ticketCookie cookie that the API answers set
 * and the app syncs into its web views. Orders, questions and rewarded shares are kept in memory.
 */
public class Web {

    static final String ACCESS_KEY = "local-stub";
    /** The persistent jobs of uploaded videos. */
    QiniuJobs jobs;
    /** The posts whose plain pages the feed's rows open. */
    Circles circles;
    /** Qiniu's upload host as the zone query names it, and the hosts that serve the uploaded files by key. */
    static final String UPLOAD_HOST = "upload.farmnet.example";
    static final List<String> FILE_HOSTS = Arrays.asList("mobile-files.solvotro.com", "mobile-files.farmnet.example",
            "mobile-files.example", "cdn.example", "files.example", "znt-video-file.solvotro.com", "znt-video-file.farmnet.example");
    /** The share reward: points per share, for the first shares of a day. */
    static final int SHARE_POINTS = 2;
    static final int SHARES_REWARDED_PER_DAY = 3;
    /** Mini programs: app id, version, title. */
    static final String[][] MINI_PROGRAMS = {{"nongfubao", "2", "农服宝"}};
    /** The mall's goods: id, name, price in yuan. */
    static final String[][] GOODS = {{"g1", "仔猪饲料 40kg", "168"}, {"g2", "母猪预混料 20kg", "236"}, {"g3", "猪用疫苗 10头份", "58"}};
    /** The vet Q&A's kinds, by the number in the page's name. */
    static final Map<String, String> QUESTION_TYPES = new LinkedHashMap<>();

    static {
        QUESTION_TYPES.put("1", "养猪问答");
        QUESTION_TYPES.put("2", "水产问答");
        QUESTION_TYPES.put("4", "柑橘问答");
    }

    /** One question of the vet Q&A. */
    static class Question {
        String type, archiveId, nickName, jid, text, time;
        final List<String> answers = new ArrayList<>();
    }

    private final Accounts accounts;
    private final Me me;
    private final byte[] secret = UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8);
    /** Rewarded shares: archiveId + "/" + day -> count. */
    final Map<String, Integer> shares = new HashMap<>();
    /** The mall's orders of each account: archiveId -> goods ids. */
    final Map<String, List<String>> orders = new HashMap<>();
    final List<Question> questions = new ArrayList<>();

    Web(Accounts accounts, Me me) {
        this.accounts = accounts;
        this.me = me;
    }

    void register(LocalServer server) {
        // a share is done: the first shares of a day earn points
        server.api("017001", true, q -> {
            String key = q.user.archiveId + "/" + new SimpleDateFormat("yyyyMMdd").format(new Date());
            int done = shares.getOrDefault(key, 0);
            JsonObject attrs = new JsonObject();
            if (done >= SHARES_REWARDED_PER_DAY) {
                attrs.addProperty("integralTip", "分享成功");
                return ok(attrs, null);
            }
            shares.put(key, done + 1);
            me.profile(q.user).score += SHARE_POINTS;
            attrs.addProperty("integralTip", "分享成功，积分+" + SHARE_POINTS);
            return ok(attrs, null);
        });
        // a Qiniu upload token for the bucket (and key), valid for an hour
        server.api("025008", true, q -> {
            String bucket = text(q.attrs, "bucket");
            if (bucket == null || bucket.isEmpty()) {
                return error(1, "缺少存储空间");
            }
            JsonObject policy = new JsonObject();
            policy.addProperty("scope", bucket);
            policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
            if (text(q.attrs, "queueName") != null) {
                policy.addProperty("persistentPipeline", text(q.attrs, "queueName"));
            }
            JsonObject attrs = new JsonObject();
            attrs.addProperty("token", uploadToken(policy.toString()));
            return ok(attrs, null);
        });
        // a mini program's current version and where its code is
        server.api("103049", true, q -> {
            String[] program = miniProgram(text(q.attrs, "appId"));
            if (program == null) {
                return error(1, "应用不存在");
            }
            JsonObject attrs = new JsonObject();
            attrs.addProperty("serverVersion", program[1]);
            attrs.addProperty("codeUrl", "https://yynm.farmnet.example/miniapp/" + program[0] + "_" + program[1] + ".zip");
            return ok(attrs, null);
        });
    }

    /** AK:sign:policy, the sign an HMAC-SHA1 of the Base64 (URL-safe) policy with this server's key. */
    String uploadToken(String policy) {
        try {
            String encoded = Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret, "HmacSHA1"));
            String sign = Base64.getUrlEncoder().encodeToString(mac.doFinal(encoded.getBytes(StandardCharsets.UTF_8)));
            return ACCESS_KEY + ":" + sign + ":" + encoded;
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static String[] miniProgram(String appId) {
        for (String[] program : MINI_PROGRAMS) {
            if (program[0].equals(appId)) {
                return program;
            }
        }
        return null;
    }

    /**
     * Answers the requests this part owns: Qiniu's zone query (uc.qbox.me) and form upload (POST /
     * on the upload host, which the zone query names), the files stored that way (on the file
     * hosts, by key), and the web hosts' pages. False for the others.
     */
    boolean serve(HttpExchange ex, String path, byte[] body, Path filesDir) throws IOException {
        String host = ex.getRequestHeaders().getFirst("Host");
        host = host == null ? "" : host.replaceFirst(":\\d+$", "");
        String method = ex.getRequestMethod();
        if (host.equals("uc.qbox.me") && path.equals("/v2/query")) {
            JsonObject domains = new JsonObject();
            JsonArray main = new JsonArray();
            main.add(UPLOAD_HOST);
            domains.add("main", main);
            JsonObject up = new JsonObject();
            for (String kind : new String[]{"acc", "src", "old_acc", "old_src"}) {
                up.add(kind, domains);
            }
            JsonObject zone = new JsonObject();
            zone.addProperty("ttl", 86400);
            zone.add("up", up);
            qiniuReply(ex, 200, zone);
            return true;
        }
        if (host.equals(UPLOAD_HOST) && path.equals("/") && "POST".equals(method)) {
            formUpload(ex, body, filesDir);
            return true;
        }
        if (FILE_HOSTS.contains(host) && path.length() > 1) {
            Path root = filesDir.resolve("qiniu").toAbsolutePath().normalize();
            Path file = root.resolve(URLDecoder.decode(path.substring(1), "UTF-8")).normalize();
            if (file.startsWith(root) && Files.isRegularFile(file)) {
                LocalServer.send(ex, 200, "application/octet-stream", Files.readAllBytes(file));
            } else {
                LocalServer.send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
            return true;
        }
        byte[] page = page(method, host, path, ex.getRequestURI().getRawQuery(), body, ex.getRequestHeaders().getFirst("Cookie"));
        if (page == null) {
            return false;
        }
        LocalServer.send(ex, 200, path.endsWith(".zip") ? "application/zip" : "text/html; charset=utf-8", page);
        return true;
    }

    /**
     * Qiniu's form upload: token, key (none: the file's hash) and file. The token must be one this
     * server signed, unexpired, for the key's bucket; the file is kept under stub.files/qiniu/key.
     */
    private void formUpload(HttpExchange ex, byte[] body, Path filesDir) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.contains("boundary=")) {
            qiniuReply(ex, 400, qiniuError("no file"));
            return;
        }
        String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
        Map<String, String> fields = new HashMap<>();
        byte[] data = null;
        for (LocalServer.Part part : LocalServer.parts(body, boundary)) {
            if ("file".equals(part.name)) {
                data = part.data;
            } else if (part.name != null) {
                fields.put(part.name, new String(part.data, StandardCharsets.UTF_8));
            }
        }
        JsonObject policy = policy(fields.get("token"));
        if (policy == null) {
            qiniuReply(ex, 401, qiniuError("bad token"));
            return;
        }
        if (data == null) {
            qiniuReply(ex, 400, qiniuError("no file"));
            return;
        }
        String hash = etag(data);
        String key = fields.containsKey("key") ? fields.get("key") : hash;
        String scope = policy.get("scope").getAsString();
        if (scope.contains(":") && !scope.substring(scope.indexOf(':') + 1).equals(key)) {
            qiniuReply(ex, 403, qiniuError("key doesn't match with scope"));
            return;
        }
        Path root = filesDir.resolve("qiniu").toAbsolutePath().normalize();
        Path file = root.resolve(key).normalize();
        if (!file.startsWith(root) || file.equals(root)) {
            qiniuReply(ex, 400, qiniuError("bad key"));
            return;
        }
        Files.createDirectories(file.getParent());
        Files.write(file, data);
        LocalServer.log("qiniu upload " + key + " (" + data.length + " bytes) to " + scope);
        JsonObject reply = new JsonObject();
        reply.addProperty("hash", hash);
        reply.addProperty("key", key);
        // a video's job (the chat's small videos): its video and cover keys (QiniuJobs)
        if (scope.contains("video") && jobs != null) {
            reply.addProperty("persistentId", jobs.start(file, key));
        }
        qiniuReply(ex, 200, reply);
    }

    /** The token's put policy when this server signed it and it hasn't expired, else null. */
    JsonObject policy(String token) {
        String[] parts = token == null ? new String[0] : token.split(":");
        try {
            String text = parts.length == 3 ? new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8) : null;
            if (text == null || !uploadToken(text).equals(token)) {
                return null;
            }
            JsonObject policy = JsonParser.parseString(text).getAsJsonObject();
            return policy.get("deadline").getAsLong() < System.currentTimeMillis() / 1000 ? null : policy;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Qiniu's etag: 0x16 and the SHA-1 of a file up to 4 MB, else 0x96 and the SHA-1 of its blocks' SHA-1s. */
    static String etag(byte[] data) {
        try {
            int block = 4 * 1024 * 1024;
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (data.length <= block) {
                out.write(0x16);
                out.write(sha1.digest(data));
            } else {
                ByteArrayOutputStream blocks = new ByteArrayOutputStream();
                for (int i = 0; i < data.length; i += block) {
                    sha1.update(data, i, Math.min(block, data.length - i));
                    blocks.write(sha1.digest());
                }
                out.write(0x96);
                out.write(sha1.digest(blocks.toByteArray()));
            }
            return Base64.getUrlEncoder().encodeToString(out.toByteArray());
        } catch (java.security.NoSuchAlgorithmException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject qiniuError(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        return error;
    }

    /** Qiniu's answers carry a request id, without which its SDK takes them for someone else's. */
    private static void qiniuReply(HttpExchange ex, int status, JsonObject json) throws IOException {
        ex.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString().replace("-", ""));
        LocalServer.send(ex, status, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The page (or mini program zip) for a request to a web host, or null when this server has
     * none for it (a host outside the app's own domains).
     */
    byte[] page(String method, String host, String path, String query, byte[] body, String cookie) throws IOException {
        if (!host.endsWith(".farmnet.example")) {
            return null;
        }
        Map<String, String> form = fields(query);
        if ("POST".equals(method)) {
            form.putAll(fields(new String(body, StandardCharsets.UTF_8)));
        }
        Accounts.Account user;
        String post;
        synchronized (accounts) {
            user = accounts.sessionUser(cookies(cookie).get("ticketCookie"));
            post = path.equals("/pages/opinion/detail") ? post(form.get("id")) : null;
        }
        if (post != null) {
            return html("帖子详情", post);
        }
        synchronized (this) {
            if (host.startsWith("yynm.") && path.startsWith("/miniapp/") && path.endsWith(".zip")) {
                String[] program = miniProgram(path.substring(9, path.lastIndexOf('_') < 9 ? 9 : path.lastIndexOf('_')));
                return program == null ? null : zip(program);
            }
            if (host.startsWith("yynm.")) {
                return html("商城", mall(user, "POST".equals(method) ? form.get("goods") : null));
            }
            if (host.startsWith("120.") && path.matches(".*(findVeterinaryInfo|myQuestionList)-\\d\\.shtml")) {
                String type = path.substring(path.length() - 7, path.length() - 6);
                boolean mine = path.contains("myQuestionList");
                return html(QUESTION_TYPES.getOrDefault(type, "问答"), vet(user, type, mine, form.get("condition.userId"),
                        "POST".equals(method) ? form.get("text") : null));
            }
            return html(host + path, "<p>" + (user == null ? "未登录" : "当前用户：" + escape(user.nickName)) + "</p>"
                    + "<p><button onclick=\"call('getLocation')\">定位</button> "
                    + "<button onclick=\"call('chooseImage')\">选择图片</button> "
                    + "<button onclick=\"call('uploadImage2Qiniu',{count:3})\">上传图片</button> "
                    + "<button onclick=\"call('jsShareNet',{title:document.title,content:'分享网页',url:location.href})\">分享</button> "
                    + "<button onclick=\"call('toLogin')\">登录</button> "
                    + "<button onclick=\"call('openNativePage',{page:'native_bluetooth_device'})\">蓝牙设备</button> "
                    + "<button onclick=\"call('jsBack')\">关闭</button></p>");
        }
    }

    /** A post's plain page (opinionDetailUrl + id): its text, its counts and a button that opens the app's post details. */
    private String post(String id) {
        Circles.Post post = circles == null || id == null ? null : circles.posts.get(id);
        if (post == null) {
            return null;
        }
        return "<p>" + escape(text(JsonParser.parseString(post.detail).getAsJsonObject(), "content")) + "</p><p>评论 "
                + post.comments.size() + " 点赞 " + post.praises.size() + "</p><p><button onclick=\"call('openCirclePostInfo',{postId:'"
                + post.id + "'})\">查看评论</button></p>";
    }

    /** The mall: the goods, a buy button each, and the signed-in user's orders. */
    private String mall(Accounts.Account user, String bought) {
        StringBuilder sb = new StringBuilder();
        if (user == null) {
            sb.append("<p>登录后可下单 <button onclick=\"call('toLogin')\">登录</button></p>");
        } else {
            List<String> mine = orders.computeIfAbsent(user.archiveId, id -> new ArrayList<>());
            if (bought != null && find(bought) != null) {
                mine.add(bought);
                sb.append("<p>下单成功：").append(escape(find(bought)[1])).append("</p>");
            }
            sb.append("<p>").append(escape(user.nickName)).append("，您的订单：").append(mine.size()).append(" 个</p><ul>");
            for (String id : mine) {
                sb.append("<li>").append(escape(find(id)[1])).append("</li>");
            }
            sb.append("</ul>");
        }
        for (String[] goods : GOODS) {
            sb.append("<form method=\"post\"><p>").append(escape(goods[1])).append(" ￥").append(goods[2])
                    .append(" <input type=\"hidden\" name=\"goods\" value=\"").append(goods[0]).append("\">")
                    .append(user == null ? "" : "<button type=\"submit\">购买</button> ")
                    .append("<button type=\"button\" onclick=\"call('jsShareNet',{title:'").append(escape(goods[1]))
                    .append("',content:'商城好物',url:location.href})\">分享</button></p></form>");
        }
        return sb.toString();
    }

    private static String[] find(String goodsId) {
        for (String[] goods : GOODS) {
            if (goods[0].equals(goodsId)) {
                return goods;
            }
        }
        return null;
    }

    /**
     * The vet Q&A of a kind: everybody's questions (or the user's own, or those of condition.userId),
     * a form to ask one, and a button to chat with whoever asked.
     */
    private String vet(Accounts.Account user, String type, boolean mine, String userId, String asked) {
        StringBuilder sb = new StringBuilder();
        if (asked != null && !asked.trim().isEmpty() && user != null) {
            Question q = new Question();
            q.type = type;
            q.archiveId = user.archiveId;
            q.nickName = user.nickName;
            q.jid = user.ofId + "@" + LocalServer.IM_HOST;
            q.text = asked.trim();
            q.time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
            questions.add(0, q);
        }
        String owner = mine && user != null ? user.archiveId : userId == null || userId.isEmpty() ? null : userId;
        if (user == null) {
            sb.append("<p>登录后可提问 <button onclick=\"call('toLogin')\">登录</button></p>");
        } else {
            sb.append("<form method=\"post\"><input name=\"text\" placeholder=\"描述您的问题\"> <button type=\"submit\">提问</button></form>");
        }
        sb.append("<ul>");
        for (Question q : questions) {
            if (q.type.equals(type) && (owner == null || owner.equals(q.archiveId))) {
                sb.append("<li>").append(escape(q.text)).append("<br>").append(escape(q.nickName)).append(" ").append(q.time);
                if (user != null && !user.archiveId.equals(q.archiveId)) {
                    sb.append(" <button onclick=\"call('jsToPersonChat',{jid:'").append(q.jid).append("',archiveId:'")
                            .append(q.archiveId).append("'})\">私信</button>");
                }
                sb.append("</li>");
            }
        }
        return sb.append("</ul>").toString();
    }

    /** The mini program's code: its index.html, a page that calls the bridge like the others. */
    private byte[] zip(String[] program) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry(program[0] + "/index.html"));
            zip.write(html(program[2], "<p>版本 " + program[1] + "</p>"
                    + "<p><button onclick=\"call('getLocation')\">定位</button> "
                    + "<button onclick=\"call('chooseImage')\">选择图片</button> "
                    + "<button onclick=\"call('jsShareNet',{title:document.title,content:'小程序',url:'https://yynm.farmnet.example/'})\">分享</button> "
                    + "<button onclick=\"call('jsBack')\">关闭</button></p>"));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    /** A page: its body, then the bridge helper (call) and the reply shown under #result. */
    static byte[] html(String title, String body) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + escape(title) + "</title></head><body><h3>" + escape(title) + "</h3>" + body
                + "<pre id=\"result\"></pre><script>"
                + "function call(cmd,o){o=o||{};o.cmd=cmd;o.m='onResult';"
                + "if(window.oatongJSBridge){oatongJSBridge.invoke(JSON.stringify(o));}else{onResult({r:0,error:'请在应用中打开'});}}"
                + "function onResult(res){document.getElementById('result').textContent=JSON.stringify(res);}"
                + "</script></body></html>").getBytes(StandardCharsets.UTF_8);
    }

    static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }

    static Map<String, String> fields(String text) throws IOException {
        Map<String, String> map = new HashMap<>();
        for (String pair : text == null ? new String[0] : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    static Map<String, String> cookies(String header) {
        Map<String, String> map = new HashMap<>();
        for (String pair : header == null ? new String[0] : header.split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
        return map;
    }
}
