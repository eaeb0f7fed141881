package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Qiniu's object storage as the app's SDK (7.5) uses it, a stand-in for the real service: the zone
 * query (uc.qbox.me /v2/query), form uploads to upload.qiniup.com (token, key, file; answered with
 * key and Qiniu's etag hash), the persistent job of a video upload (persistentId; the job's outputs
 * are the video and a cover, a plain grey picture, since no video is transcoded here) with its
 * status at api.qiniu.com /status/get/prefop, and the stored objects, served by key under the
 * download hosts the app puts before the keys.
 */
public class Qiniu {

    static final String UP_HOST = "upload.qiniup.com";
    /** The hosts the app shows Qiniu keys under. */
    static final List<String> DOWNLOAD_HOSTS = Arrays.asList("mobile-files.example", "mobile-files.solvotro.com",
            "cdn.example", "files.example", "znt-video-file.solvotro.com");

    private final Web web;
    private final Path dir;
    /** persistentId -> the job's output keys. */
    private final Map<String, List<String>> jobs = new LinkedHashMap<>();

    Qiniu(Web web, Path filesDir) {
        this.web = web;
        this.dir = filesDir.resolve("qiniu");
    }

    /** Answers the request when it is for Qiniu or one of its stored objects; false otherwise. */
    boolean serve(HttpExchange ex, byte[] body) throws IOException {
        String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).split(":")[0];
        String path = ex.getRequestURI().getPath();
        if (host.equals("uc.qbox.me") && path.equals("/v2/query")) {
            JsonObject up = new JsonObject();
            for (String kind : new String[]{"acc", "src", "old_acc", "old_src"}) {
                JsonObject hosts = new JsonObject();
                JsonArray main = new JsonArray();
                main.add(UP_HOST);
                hosts.add("main", main);
                hosts.add("backup", new JsonArray());
                up.add(kind, hosts);
            }
            JsonObject zone = new JsonObject();
            zone.addProperty("ttl", 86400);
            zone.add("up", up);
            LocalServer.send(ex, 200, "application/json", zone.toString().getBytes(StandardCharsets.UTF_8));
        } else if (host.equals(UP_HOST) && "POST".equals(ex.getRequestMethod())) {
            JsonObject reply = upload(ex, body);
            LocalServer.send(ex, reply.has("error") ? 401 : 200, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
        } else if (host.equals("api.qiniu.com") && path.equals("/status/get/prefop")) {
            String query = ex.getRequestURI().getRawQuery();
            String id = query != null && query.startsWith("id=") ? URLDecoder.decode(query.substring(3), "UTF-8") : "";
            List<String> outputs;
            synchronized (jobs) {
                outputs = jobs.get(id);
            }
            JsonObject status = new JsonObject();
            if (outputs == null) {
                status.addProperty("error", "no such persistentId");
                LocalServer.send(ex, 404, "application/json", status.toString().getBytes(StandardCharsets.UTF_8));
                return true;
            }
            JsonArray items = new JsonArray();
            for (String key : outputs) {
                JsonObject item = new JsonObject();
                item.addProperty("code", 0);
                item.addProperty("key", key);
                items.add(item);
            }
            status.addProperty("id", id);
            status.addProperty("code", 0);
            status.add("items", items);
            LocalServer.send(ex, 200, "application/json", status.toString().getBytes(StandardCharsets.UTF_8));
        } else if (DOWNLOAD_HOSTS.contains(host) && path.length() > 1 && isStored(path.substring(1))) {
            LocalServer.send(ex, 200, "application/octet-stream", Files.readAllBytes(dir.resolve(path.substring(1)).normalize()));
        } else {
            return false;
        }
        return true;
    }

    private boolean isStored(String key) {
        Path file = dir.resolve(key).normalize();
        return file.startsWith(dir) && Files.isRegularFile(file);
    }

    /** A form upload: the token must be this server's and unexpired; the file is kept under its key. */
    private JsonObject upload(HttpExchange ex, byte[] body) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        JsonObject error = new JsonObject();
        if (type == null || !type.contains("boundary=")) {
            error.addProperty("error", "file is not specified in multipart");
            return error;
        }
        String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
        String token = null;
        String key = null;
        byte[] data = null;
        for (LocalServer.Part part : LocalServer.parts(body, boundary)) {
            if ("token".equals(part.name)) {
                token = new String(part.data, StandardCharsets.UTF_8);
            } else if ("key".equals(part.name)) {
                key = new String(part.data, StandardCharsets.UTF_8);
            } else if ("file".equals(part.name)) {
                data = part.data;
            }
        }
        JsonObject policy = policy(token);
        if (policy == null || policy.get("deadline").getAsLong() < System.currentTimeMillis() / 1000) {
            error.addProperty("error", "bad token");
            return error;
        }
        if (data == null) {
            error.addProperty("error", "file is not specified in multipart");
            return error;
        }
        String hash = etag(data);
        if (key == null || key.isEmpty()) {
            key = hash;
        }
        if (!dir.resolve(key).normalize().startsWith(dir)) {
            error.addProperty("error", "bad key");
            return error;
        }
        Files.createDirectories(dir.resolve(key).normalize().getParent());
        Files.write(dir.resolve(key).normalize(), data);
        LocalServer.log("qiniu upload " + key + " (" + data.length + " bytes) to " + policy.get("scope").getAsString());
        JsonObject reply = new JsonObject();
        reply.addProperty("key", key);
        reply.addProperty("hash", hash);
        // a video (the chat's small-video bucket): its job makes the video's outputs, the video and a cover
        if (policy.get("scope").getAsString().contains("video")) {
            String id = "z0." + UUID.randomUUID().toString().replace("-", "");
            String cover = key + "-cover.jpg";
            Files.write(dir.resolve(cover).normalize(), cover());
            synchronized (jobs) {
                jobs.put(id, new ArrayList<>(Arrays.asList(key, cover)));
            }
            reply.addProperty("persistentId", id);
        }
        return reply;
    }

    /** The put policy of a token this server signed (Web.uploadToken), or null. */
    private JsonObject policy(String token) {
        String[] parts = token == null ? new String[0] : token.split(":");
        if (parts.length != 3) {
            return null;
        }
        try {
            String policy = new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8);
            return web.uploadToken(policy).equals(token) ? JsonParser.parseString(policy).getAsJsonObject() : null;
        } catch (IllegalArgumentException | IllegalStateException e) {
            return null;
        }
    }

    /** Qiniu's etag: the SHA-1 of the data (of each 4 MB block's SHA-1 for bigger files), prefixed. */
    static String etag(byte[] data) {
        try {
            int block = 4 * 1024 * 1024;
            byte[] sha;
            byte prefix;
            if (data.length <= block) {
                sha = MessageDigest.getInstance("SHA-1").digest(data);
                prefix = 0x16;
            } else {
                MessageDigest all = MessageDigest.getInstance("SHA-1");
                for (int i = 0; i < data.length; i += block) {
                    all.update(MessageDigest.getInstance("SHA-1").digest(Arrays.copyOfRange(data, i, Math.min(data.length, i + block))));
                }
                sha = all.digest();
                prefix = (byte) 0x96;
            }
            byte[] out = new byte[sha.length + 1];
            out[0] = prefix;
            System.arraycopy(sha, 0, out, 1, sha.length);
            return Base64.getUrlEncoder().encodeToString(out);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A plain grey cover picture. */
    private static byte[] cover() throws IOException {
        BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.GRAY);
        g.fillRect(0, 0, 320, 180);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }
}
