package stubs.server;

import static stubs.server.Accounts.text;
import static stubs.server.LocalServer.error;
import static stubs.server.LocalServer.ok;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The services' part of the local server: the catalogue of service projects (030001), publishing,
 * deleting and reading a service (030002..030004), appraisals of a service with their images,
 * praises and replies (050001..050006), and supply / buy posts (080001..080003; a post made inside
 * a circle becomes that circle's post of type 5 supply or 4 buy). Kept beside stub.state
 * (stub.state + ".services"), or in memory.
 */
public class Services {

    public static class Service {
        public String sid, ownerId, contact = "", phoneno = "", area = "", address = "", longitude = "", latitude = "";
        public String province = "", city = "", district = "", desc = "";
        /** project id -> price. */
        public Map<String, String> items = new LinkedHashMap<>();
        /** Big and small image URLs, in order. */
        public List<String[]> images = new ArrayList<>();
        public long datetime;
    }

    public static class Reply {
        public String replyId, parentId = "", fromId, toId = "", content;
    }

    public static class Appraisal {
        public String commentId, belong, belongId, ownerId, content;
        public float score;
        public List<String[]> images = new ArrayList<>();
        public long createDate;
        public List<String> praises = new ArrayList<>();
        public List<Reply> replies = new ArrayList<>();
    }

    public static class Supply {
        public String id, ownerId;
        /** 1 supply, 2 buy. */
        public int type;
        /** The post's fields (productName, total, unitPrice, phone, content, area, address, lng, lat). */
        public String detail = "{}";
        public List<String[]> images = new ArrayList<>();
        public long datetime;
    }

    /** The service project catalogue: type, title, then items of id, title, price label, unit. */
    static final Object[][] CATALOGUE = {
            {1, "兽医服务", new String[][]{{"101", "上门诊疗", "诊疗费", "元/次"}, {"102", "免疫接种", "接种费", "元/头"},
                    {"103", "疫病检测", "检测费", "元/份"}}},
            {2, "技术服务", new String[][]{{"201", "饲料配方", "配方费", "元/次"}, {"202", "养殖技术指导", "指导费", "元/天"}}},
            {3, "运输服务", new String[][]{{"301", "生猪运输", "运费", "元/公里"}, {"302", "饲料配送", "运费", "元/吨"}}}};
    static final long CATALOGUE_VERSION = 1;
    /** Appraisals shown with a service, and reviews and praises shown with an appraisal in a list. */
    static final int SHOWN = 3;
    static final int PAGE = 10;

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private final transient Accounts accounts;
    private final transient Me me;
    private final transient Circles circles;
    private final transient Path file;
    public Map<String, Service> services = new LinkedHashMap<>();
    public Map<String, Appraisal> appraisals = new LinkedHashMap<>();
    public Map<String, Supply> supplies = new LinkedHashMap<>();
    public long nextId = 5000;
    private long lastTime;

    Services(Accounts accounts, Me me, Circles circles) {
        this.accounts = accounts;
        this.me = me;
        this.circles = circles;
        String state = System.getProperty("stub.state");
        this.file = state == null ? null : Paths.get(state + ".services");
        try {
            if (file != null && Files.exists(file)) {
                Services saved = GSON.fromJson(new String(Files.readAllBytes(file), StandardCharsets.UTF_8), Services.class);
                services = saved.services;
                appraisals = saved.appraisals;
                supplies = saved.supplies;
                nextId = saved.nextId;
            }
        } catch (java.io.IOException e) {
            LocalServer.log("services state not read: " + e);
        }
    }

    private JsonObject saved(JsonObject reply) {
        if (file != null) {
            try {
                JsonObject root = new JsonObject();
                root.add("services", GSON.toJsonTree(services));
                root.add("appraisals", GSON.toJsonTree(appraisals));
                root.add("supplies", GSON.toJsonTree(supplies));
                root.addProperty("nextId", nextId);
                Files.write(file, GSON.toJson(root).getBytes(StandardCharsets.UTF_8));
            } catch (java.io.IOException e) {
                LocalServer.log("services state not saved: " + e);
            }
        }
        return reply;
    }

    private String newId() {
        return String.valueOf(nextId++);
    }

    private long now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }

    private String nick(String archiveId) {
        Accounts.Account account = accounts.state.accounts.get(archiveId);
        return account == null ? "" : account.nickName;
    }

    private String icon(String archiveId) {
        Accounts.Account account = accounts.state.accounts.get(archiveId);
        return account == null ? "" : me.profile(account).headIcon;
    }

    private String jid(String archiveId) {
        Accounts.Account account = accounts.state.accounts.get(archiveId);
        return account == null ? "" : account.ofId + "@" + LocalServer.IM_HOST;
    }

    /** [{big, small}] as the app sends them; entries without a big image are skipped. */
    private static List<String[]> images(JsonObject holder) {
        List<String[]> list = new ArrayList<>();
        if (holder.has("imgList") && holder.get("imgList").isJsonArray()) {
            for (JsonElement element : holder.getAsJsonArray("imgList")) {
                JsonObject img = element.getAsJsonObject();
                if (!blank(text(img, "big"))) {
                    list.add(new String[]{text(img, "big"), blank(text(img, "small")) ? text(img, "big") : text(img, "small")});
                }
            }
        }
        return list;
    }

    private static JsonArray imagesJson(List<String[]> images) {
        JsonArray array = new JsonArray();
        for (String[] image : images) {
            JsonObject img = new JsonObject();
            img.addProperty("big", image[0]);
            img.addProperty("small", image[1]);
            array.add(img);
        }
        return array;
    }

    private static String[] catalogueItem(String id) {
        for (Object[] type : CATALOGUE) {
            for (String[] item : (String[][]) type[2]) {
                if (item[0].equals(id)) {
                    return item;
                }
            }
        }
        return null;
    }

    private List<Appraisal> appraisalsOf(String belong, String belongId) {
        List<Appraisal> list = new ArrayList<>();
        for (Appraisal appraisal : appraisals.values()) {
            if (appraisal.belong.equals(belong) && appraisal.belongId.equals(belongId)) {
                list.add(appraisal);
            }
        }
        list.sort((a, b) -> Long.compare(b.createDate, a.createDate));
        return list;
    }

    /** An appraisal as AppraiseParser reads it; limit cuts its praises and reviews (0: all). */
    private JsonObject appraisalJson(Appraisal appraisal, Accounts.Account user, int limit) {
        JsonObject json = new JsonObject();
        json.addProperty("commentId", appraisal.commentId);
        json.addProperty("ownerId", appraisal.ownerId);
        json.addProperty("ownerHead", icon(appraisal.ownerId));
        json.addProperty("ownerName", nick(appraisal.ownerId));
        json.addProperty("createDate", String.valueOf(appraisal.createDate));
        json.addProperty("score", appraisal.score);
        json.addProperty("content", appraisal.content);
        json.addProperty("isPraised", appraisal.praises.contains(user.archiveId));
        json.addProperty("isDel", false);
        json.addProperty("imgTotal", appraisal.images.size());
        json.addProperty("zanTotal", appraisal.praises.size());
        json.addProperty("commentTotal", appraisal.replies.size());
        JsonArray praises = new JsonArray();
        for (String id : appraisal.praises) {
            if (limit > 0 && praises.size() >= limit) {
                break;
            }
            JsonObject praise = new JsonObject();
            praise.addProperty("archiveId", id);
            praise.addProperty("nickName", nick(id));
            praises.add(praise);
        }
        json.add("praise", praises);
        JsonArray replies = new JsonArray();
        for (Reply reply : appraisal.replies) {
            if (limit > 0 && replies.size() >= limit) {
                break;
            }
            JsonObject r = new JsonObject();
            r.addProperty("replyId", reply.replyId);
            r.addProperty("parentId", reply.parentId);
            r.addProperty("fromId", reply.fromId);
            r.addProperty("fromName", nick(reply.fromId));
            r.addProperty("toId", reply.toId);
            r.addProperty("toName", nick(reply.toId));
            r.addProperty("content", reply.content);
            replies.add(r);
        }
        json.add("comment", replies);
        json.add("imgList", imagesJson(appraisal.images));
        return json;
    }

    /** The service detail: base fields in attrs (ServerDetailParser.parseModel), the rest in domains. */
    private JsonObject serviceReply(Service service, Accounts.Account user) {
        JsonObject attrs = new JsonObject();
        attrs.addProperty("sid", service.sid);
        attrs.addProperty("jid", jid(service.ownerId));
        attrs.addProperty("archiveId", service.ownerId);
        attrs.addProperty("headIcon", icon(service.ownerId));
        attrs.addProperty("nickName", nick(service.ownerId));
        attrs.addProperty("phoneno", service.phoneno);
        attrs.addProperty("area", service.area);
        attrs.addProperty("contact", service.contact);
        attrs.addProperty("desc", service.desc);
        attrs.addProperty("datetime", String.valueOf(service.datetime));
        attrs.addProperty("address", service.address);
        attrs.addProperty("province", service.province);
        attrs.addProperty("city", service.city);
        attrs.addProperty("district", service.district);
        attrs.addProperty("latitude", service.latitude);
        attrs.addProperty("longitude", service.longitude);
        List<Appraisal> list = appraisalsOf("1", service.sid);
        float sum = 0;
        boolean appraised = false;
        for (Appraisal appraisal : list) {
            sum += appraisal.score;
            appraised |= appraisal.ownerId.equals(user.archiveId);
        }
        attrs.addProperty("isComment", appraised);
        // the average of the scores, one decimal; 0 while nobody appraised the service
        attrs.addProperty("score", list.isEmpty() ? 0f : Math.round(sum * 10 / list.size()) / 10f);
        attrs.addProperty("isMore", list.size() > SHOWN);
        JsonObject domains = new JsonObject();
        domains.add("imgList", imagesJson(service.images));
        JsonArray items = new JsonArray();
        for (Map.Entry<String, String> entry : service.items.entrySet()) {
            String[] item = catalogueItem(entry.getKey());
            JsonObject json = new JsonObject();
            json.addProperty("id", entry.getKey());
            json.addProperty("title", item == null ? "" : item[1]);
            json.addProperty("price", entry.getValue());
            json.addProperty("priceUnit", item == null ? "" : item[3]);
            items.add(json);
        }
        domains.add("items", items);
        JsonArray comments = new JsonArray();
        for (Appraisal appraisal : list.subList(0, Math.min(SHOWN, list.size()))) {
            JsonObject json = appraisalJson(appraisal, user, SHOWN);
            comments.add(json);
        }
        domains.add("comments", comments);
        return ok(attrs, domains);
    }

    /** A supply post kept here, or a circle's supply (5) / buy (4) post. */
    private Object supplyPost(String id) {
        if (id != null && supplies.containsKey(id)) {
            return supplies.get(id);
        }
        Circles.Post post = id == null ? null : circles.posts.get(id);
        return post != null && (post.postType.equals("4") || post.postType.equals("5")) ? post : null;
    }

    void register(LocalServer server) {
        // the service project catalogue and its version
        server.api("030001", false, q -> {
            JsonArray types = new JsonArray();
            for (Object[] type : CATALOGUE) {
                JsonObject json = new JsonObject();
                json.addProperty("type", (Integer) type[0]);
                json.addProperty("title", (String) type[1]);
                JsonArray items = new JsonArray();
                for (String[] item : (String[][]) type[2]) {
                    JsonObject i = new JsonObject();
                    i.addProperty("id", item[0]);
                    i.addProperty("title", item[1]);
                    i.addProperty("label", item[2]);
                    i.addProperty("priceUnit", item[3]);
                    items.add(i);
                }
                json.add("items", items);
                types.add(json);
            }
            JsonObject attrs = new JsonObject();
            attrs.addProperty("ver", CATALOGUE_VERSION);
            JsonObject domains = new JsonObject();
            domains.add("service", types);
            return ok(attrs, domains);
        });
        // publish (no sid) or edit my service: attrs its fields, domains service [{id, price}], imgList
        server.api("030002", true, q -> {
            String sid = text(q.attrs, "sid");
            Service service;
            if (blank(sid)) {
                service = new Service();
                service.sid = newId();
                service.ownerId = q.user.archiveId;
            } else {
                service = services.get(sid);
                if (service == null || !service.ownerId.equals(q.user.archiveId)) {
                    return error(1, "服务不存在");
                }
            }
            JsonArray items = q.domains.has("service") ? q.domains.getAsJsonArray("service") : new JsonArray();
            if (blank(text(q.attrs, "contact")) || blank(text(q.attrs, "phoneno"))) {
                return error(1, "请填写联系人和联系电话");
            }
            if (items.size() == 0) {
                return error(1, "请选择服务项目");
            }
            Map<String, String> chosen = new LinkedHashMap<>();
            for (JsonElement element : items) {
                String id = text(element.getAsJsonObject(), "id");
                if (catalogueItem(id) == null) {
                    return error(1, "服务项目不存在");
                }
                chosen.put(id, blank(text(element.getAsJsonObject(), "price")) ? "0" : text(element.getAsJsonObject(), "price"));
            }
            service.items = chosen;
            service.contact = text(q.attrs, "contact").trim();
            service.phoneno = text(q.attrs, "phoneno").trim();
            service.area = orEmpty(text(q.attrs, "area"));
            service.address = orEmpty(text(q.attrs, "address"));
            service.longitude = orEmpty(text(q.attrs, "longitude"));
            service.latitude = orEmpty(text(q.attrs, "latitude"));
            service.province = orEmpty(text(q.attrs, "province"));
            service.city = orEmpty(text(q.attrs, "city"));
            service.district = orEmpty(text(q.attrs, "district"));
            service.desc = orEmpty(text(q.attrs, "desc"));
            service.images = images(q.domains);
            service.datetime = now();
            services.put(service.sid, service);
            JsonObject attrs = new JsonObject();
            attrs.addProperty("sid", service.sid);
            return saved(ok(attrs, null));
        });
        // delete my service, with its appraisals
        server.api("030003", true, q -> {
            Service service = services.get(text(q.attrs, "sid"));
            if (service == null || !service.ownerId.equals(q.user.archiveId)) {
                return error(1, "服务不存在");
            }
            services.remove(service.sid);
            appraisals.values().removeIf(a -> a.belong.equals("1") && a.belongId.equals(service.sid));
            return saved(ok(null, null));
        });
        // a service's detail; a deleted or unknown one answers empty attrs
        server.api("030004", true, q -> {
            Service service = services.get(text(q.attrs, "sid"));
            return service == null ? ok(null, null) : serviceReply(service, q.user);
        });
        // appraise: belong (1 service), belongId, score 1..5, content, imgList; once per user
        server.api("050001", true, q -> {
            String belong = text(q.attrs, "belong");
            String belongId = text(q.attrs, "belongId");
            if (!"1".equals(belong) || !services.containsKey(belongId)) {
                return error(1, "评价对象不存在");
            }
            float score = q.attrs.has("score") ? q.attrs.get("score").getAsFloat() : -1;
            if (score < 1 || score > 5) {
                return error(1, "请先打分");
            }
            if (blank(text(q.attrs, "content"))) {
                return error(1, "评价内容不能为空");
            }
            for (Appraisal appraisal : appraisalsOf(belong, belongId)) {
                if (appraisal.ownerId.equals(q.user.archiveId)) {
                    return error(1, "您已经评价过了");
                }
            }
            Appraisal appraisal = new Appraisal();
            appraisal.commentId = newId();
            appraisal.belong = belong;
            appraisal.belongId = belongId;
            appraisal.ownerId = q.user.archiveId;
            appraisal.score = score;
            appraisal.content = text(q.attrs, "content").trim();
            appraisal.images = images(q.attrs);
            appraisal.createDate = now();
            appraisals.put(appraisal.commentId, appraisal);
            JsonObject domains = new JsonObject();
            domains.add("info", appraisalJson(appraisal, q.user, 0));
            return saved(ok(null, domains));
        });
        // delete my appraisal
        server.api("050002", true, q -> {
            Appraisal appraisal = appraisals.get(text(q.attrs, "commentId"));
            if (appraisal == null || !appraisal.ownerId.equals(q.user.archiveId)) {
                return error(1, "评价不存在");
            }
            appraisals.remove(appraisal.commentId);
            return saved(ok(null, null));
        });
        // one appraisal with all its praises and reviews; isDel when it is gone
        server.api("050003", true, q -> {
            Appraisal appraisal = appraisals.get(text(q.attrs, "commentId"));
            JsonObject attrs = new JsonObject();
            attrs.addProperty("isDel", appraisal == null);
            JsonObject domains = new JsonObject();
            if (appraisal != null) {
                domains.add("detail", appraisalJson(appraisal, q.user, 0));
            }
            return ok(attrs, domains);
        });
        // a page of appraisals, newest first; refreshType 1 is the first page, else the page after commentId
        server.api("050004", true, q -> {
            List<Appraisal> all = appraisalsOf(String.valueOf(text(q.attrs, "belong")), String.valueOf(text(q.attrs, "belongId")));
            int from = 0;
            if (!"1".equals(text(q.attrs, "refreshType"))) {
                String cursor = text(q.attrs, "commentId");
                for (int i = 0; i < all.size(); i++) {
                    if (all.get(i).commentId.equals(cursor)) {
                        from = i + 1;
                    }
                }
            }
            JsonArray list = new JsonArray();
            for (Appraisal appraisal : all.subList(Math.min(from, all.size()), Math.min(from + PAGE, all.size()))) {
                list.add(appraisalJson(appraisal, q.user, SHOWN));
            }
            JsonObject domains = new JsonObject();
            domains.add("list", list);
            return ok(null, domains);
        });
        // praise an appraisal, once per user
        server.api("050005", true, q -> {
            Appraisal appraisal = appraisals.get(text(q.attrs, "commentId"));
            if (appraisal == null) {
                return error(1, "评价已删除");
            }
            if (appraisal.praises.contains(q.user.archiveId)) {
                return error(1, "您已经赞过了");
            }
            appraisal.praises.add(q.user.archiveId);
            return saved(ok(null, null));
        });
        // reply to an appraisal (replyId empty) or to one of its replies; the new id comes back in attrs
        server.api("050006", true, q -> {
            Appraisal appraisal = appraisals.get(text(q.attrs, "commentId"));
            if (appraisal == null) {
                return error(1, "评价已删除");
            }
            if (blank(text(q.attrs, "content"))) {
                return error(1, "回复内容不能为空");
            }
            Reply reply = new Reply();
            reply.replyId = newId();
            reply.parentId = orEmpty(text(q.attrs, "replyId"));
            reply.fromId = q.user.archiveId;
            reply.toId = blank(text(q.attrs, "toId")) ? appraisal.ownerId : text(q.attrs, "toId");
            reply.content = text(q.attrs, "content").trim();
            appraisal.replies.add(reply);
            JsonObject attrs = new JsonObject();
            attrs.addProperty("replyId", reply.replyId);
            return saved(ok(attrs, null));
        });
        // publish (no id) or edit a supply (type 1) or buy (type 2) post; in a circle (circleId) it
        // becomes the circle's post and its id comes back as postId
        server.api("080001", true, q -> {
            int type = q.attrs.has("type") ? q.attrs.get("type").getAsInt() : 0;
            JsonObject detail = q.domains.has("detail") ? q.domains.getAsJsonObject("detail") : new JsonObject();
            if (type != 1 && type != 2) {
                return error(1, "请选择供应或求购");
            }
            if (blank(text(detail, "productName")) || blank(text(detail, "total")) || blank(text(detail, "phone"))
                    || blank(text(detail, "content")) || (type == 1 && blank(text(detail, "unitPrice")))) {
                return error(1, "请填写完整的信息");
            }
            List<String[]> images = images(q.domains);
            String id = text(q.attrs, "id");
            String circleId = text(q.attrs, "circleId");
            JsonObject attrs = new JsonObject();
            if (blank(id) && !blank(circleId)) {
                if (!circles.circles.containsKey(circleId)) {
                    return error(1, "请选择圈子");
                }
                Circles.Post post = new Circles.Post();
                post.id = String.valueOf(circles.nextId++);
                post.circleId = circleId;
                post.ownerId = q.user.archiveId;
                post.postType = type == 1 ? "5" : "4";
                // the circle's lists read a supply or buy post's summary (its description) before its price
                detail.addProperty("summary", orEmpty(text(detail, "content")));
                post.detail = detail.toString();
                post.images = images;
                post.address = orEmpty(text(detail, "address"));
                post.lng = orEmpty(text(detail, "lng"));
                post.lat = orEmpty(text(detail, "lat"));
                post.createDate = now();
                circles.posts.put(post.id, post);
                circles.saved(null);
                attrs.addProperty("postId", post.id);
                attrs.addProperty("id", post.id);
                attrs.addProperty("datetime", String.valueOf(post.createDate));
                return saved(ok(attrs, null));
            }
            Supply supply;
            if (blank(id)) {
                supply = new Supply();
                supply.id = newId();
                supply.ownerId = q.user.archiveId;
                supply.datetime = now();
            } else {
                Object found = supplyPost(id);
                if (found instanceof Circles.Post && ((Circles.Post) found).ownerId.equals(q.user.archiveId)) {
                    Circles.Post post = (Circles.Post) found;
                    post.detail = detail.toString();
                    post.images = images;
                    circles.saved(null);
                    attrs.addProperty("postId", post.id);
                    attrs.addProperty("id", post.id);
                    attrs.addProperty("datetime", String.valueOf(post.createDate));
                    return ok(attrs, null);
                }
                if (!(found instanceof Supply) || !((Supply) found).ownerId.equals(q.user.archiveId)) {
                    return error(1, "该信息已删除");
                }
                supply = (Supply) found;
            }
            supply.type = type;
            supply.detail = detail.toString();
            supply.images = images;
            supplies.put(supply.id, supply);
            attrs.addProperty("id", supply.id);
            attrs.addProperty("datetime", String.valueOf(supply.datetime));
            return saved(ok(attrs, null));
        });
        // a supply or buy post: detail (SupplyBuyInfo), imgList [{big, small}], bigImages, smallImages
        server.api("080002", true, q -> {
            Object found = supplyPost(text(q.attrs, "id"));
            if (found == null) {
                return error(1, "该信息已删除");
            }
            String ownerId = found instanceof Supply ? ((Supply) found).ownerId : ((Circles.Post) found).ownerId;
            JsonObject detail = JsonParser.parseString(found instanceof Supply ? ((Supply) found).detail
                    : ((Circles.Post) found).detail).getAsJsonObject();
            List<String[]> images = found instanceof Supply ? ((Supply) found).images : ((Circles.Post) found).images;
            detail.addProperty("archiveId", ownerId);
            detail.addProperty("jid", jid(ownerId));
            detail.addProperty("nickname", nick(ownerId));
            detail.addProperty("headIcon", icon(ownerId));
            detail.addProperty("datetime", String.valueOf(found instanceof Supply ? ((Supply) found).datetime
                    : ((Circles.Post) found).createDate));
            JsonObject domains = new JsonObject();
            domains.add("detail", detail);
            domains.add("imgList", imagesJson(images));
            JsonArray big = new JsonArray();
            JsonArray small = new JsonArray();
            for (String[] image : images) {
                big.add(image[0]);
                small.add(image[1]);
            }
            domains.add("bigImages", big);
            domains.add("smallImages", small);
            return ok(null, domains);
        });
        // delete my supply or buy post
        server.api("080003", true, q -> {
            Object found = supplyPost(text(q.attrs, "id"));
            String ownerId = found instanceof Supply ? ((Supply) found).ownerId
                    : found instanceof Circles.Post ? ((Circles.Post) found).ownerId : null;
            if (ownerId == null) {
                return error(1, "该信息已删除");
            }
            if (!ownerId.equals(q.user.archiveId)) {
                return error(1, "只能删除自己发布的信息");
            }
            if (found instanceof Supply) {
                supplies.remove(((Supply) found).id);
            } else {
                circles.posts.remove(((Circles.Post) found).id);
                circles.saved(null);
            }
            return saved(ok(null, null));
        });
    }
}
