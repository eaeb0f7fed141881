package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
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
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Qiniu's persistent jobs, a stand-in: a video uploaded to a video bucket (the chat's small videos)
 * gets a job whose outputs are the video and a cover beside it, a plain grey picture (no video is
 * transcoded or read here); its status is answered at api.qiniu.com /status/get/prefop?id=, where
 * the app's QiniuUploadManager.queryKeys asks for the two keys.
 */
public class QiniuJobs {

    /** persistentId -> the job's output keys. */
    private final Map<String, List<String>> jobs = new LinkedHashMap<>();

    /** Starts the job of an uploaded video (kept at file under key); answers its persistentId. */
    synchronized String start(Path file, String key) throws IOException {
        BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.GRAY);
        g.fillRect(0, 0, 320, 180);
        g.dispose();
        ByteArrayOutputStream cover = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", cover);
        Files.write(file.resolveSibling(file.getFileName() + "-cover.jpg"), cover.toByteArray());
        String id = "z0." + UUID.randomUUID().toString().replace("-", "");
        jobs.put(id, Arrays.asList(key, key + "-cover.jpg"));
        return id;
    }

    /** Answers a job's status request; false for any other request. */
    boolean serve(HttpExchange ex, String path) throws IOException {
        String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
        if (!host.equals("api.qiniu.com") || !path.equals("/status/get/prefop")) {
            return false;
        }
        String query = ex.getRequestURI().getRawQuery();
        String id = query != null && query.startsWith("id=") ? URLDecoder.decode(query.substring(3), "UTF-8") : "";
        List<String> outputs;
        synchronized (this) {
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
        return true;
    }
}
