/*
 * Keeps circles, posts with their comments and replies, and article comments in insertion-ordered
 * maps, and answers the app's request codes once register has been given the server, which also
 * lets trend send Xmpp messages. The constructor reads the whole state from the file named by the
 * stub.state property, when that file exists, then adds any seed circle the state lacks. Every
 * handler that changes data passes its reply through saved, which rewrites the full state file and
 * returns the reply unchanged. All new ids come from the one nextId counter, which is saved with
 * the state. The now method keeps creation times strictly increasing within a run, so that paging
 * by createDate works. The contacts field must be set before any post is listed or shown, since
 * postJson and the collected-posts list read it.
 */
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
 * The circles' part of the local server: the circles and who joined them (024003..024006, 020008),
 * posts with their images and video (020001..020004, 020007), comments and replies (021001,
 * 021002, 022001) and praises of posts and comments (023001), each told to the one it is about
 * as a circle trend over {@link Xmpp}; the comments on articles (made on the articles' web pages:
 * {@link #commentArticle}) with their details, praises, replies and deletion (015002..015006).
 * Kept beside stub.state (stub.state + ".circles"), or in memory. Posts of authors a user shielded
 * (Me, 103017) are left out of that user's lists.
 */
public class Circles {

    public static class Circle {
        public String id, name, subTitle, imgUrl = "";
        public List<String> members = new ArrayList<>();
    }

    public static class Reply {
        public String id, commentId, parentReplyId = "", content, replyArchiveId, toReplyArchiveId = "";
        public long createDate;
    }

    public static class Comment {
        public String id, postId, archiveId, content;
        public long createDate;
        public List<String> praises = new ArrayList<>();
        public List<Reply> replies = new ArrayList<>();
    }

    public static class Post {
        public String id, circleId, ownerId, postType = "1", video = "", videoImage = "";
        public String address = "", lng = "", lat = "";
        /** The post's own fields (content, title, productName ...), as the app sends them. */
        public String detail = "{}";
        /** Big and small image URLs, in order. */
        public List<String[]> images = new ArrayList<>();
        public long createDate;
        public List<String> praises = new ArrayList<>();
        public List<Comment> comments = new ArrayList<>();
        /** archiveId -> report type (1..5). */
        public Map<String, String> reports = new LinkedHashMap<>();
    }

    /** A comment on an article, with its praises (archiveIds) and replies. */
    public static class ArticleComment {
        public String id, archiveId, title, infoUrl = "", imgurl = "", content;
        public long date;
        public List<String> praises = new ArrayList<>();
        public List<ArticleReply> replies = new ArrayList<>();
    }

    public static class ArticleReply {
        public String id, archiveId, parentArchiveId = "", content;
    }

    /** The circles every server starts with: id, name, subtitle. */
    static final String[][] SEED = {{"1", "猪友圈", "养猪人工作生活交流圈"}, {"2", "猪病问诊", "猪病防治与用药交流"},
            {"3", "生猪交易", "生猪、饲料供求信息"}, {"4", "招聘求职", "养殖行业招聘与求职"}};
    /** The post types of each seed circle (id:name), all written in the app's own editors. */
    static final String[][] POST_TYPES = {{"1:主题帖"}, {"1:主题帖"}, {"5:供应", "4:求购"}, {"7:求职", "8:招聘"}};
    /** The expected positions of job posts: a kind of work, then its positions. */
    static final String[][] POSITIONS = {{"养殖技术", "场长", "技术员", "兽医", "配种员"}, {"饲养", "饲养员", "产房饲养员", "保育饲养员"},
            {"销售", "饲料销售", "兽药销售", "生猪经纪人"}, {"后勤", "司机", "厨师", "电工"}};
    static final int PAGE = 10;

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private final transient Accounts accounts;
    private final transient Me me;
    /** The favourites, where a user's collected posts are kept. */
    transient Contacts contacts;
    private final transient Path file;
    public Map<String, Circle> circles = new LinkedHashMap<>();
    public Map<String, Post> posts = new LinkedHashMap<>();
    public Map<String, ArticleComment> articleComments = new LinkedHashMap<>();
    private transient LocalServer server;
    public long nextId = 1000;

    Circles(Accounts accounts, Me me) {
        this.accounts = accounts;
        this.me = me;
        String state = System.getProperty("stub.state");
        this.file = state == null ? null : Paths.get(state + ".circles");
        try {
            if (file != null && Files.exists(file)) {
                Circles saved = GSON.fromJson(new String(Files.readAllBytes(file), StandardCharsets.UTF_8), Circles.class);
                circles = saved.circles;
                posts = saved.posts;
                articleComments = saved.articleComments == null ? articleComments : saved.articleComments;
                nextId = saved.nextId;
            }
        } catch (java.io.IOException e) {
            LocalServer.log("circles state not read: " + e);
        }
        for (String[] seed : SEED) {
            if (!circles.containsKey(seed[0])) {
                Circle circle = new Circle();
                circle.id = seed[0];
                circle.name = seed[1];
                circle.subTitle = seed[2];
                circles.put(circle.id, circle);
            }
        }
    }

    JsonObject saved(JsonObject reply) {
        if (file != null) {
            try {
                JsonObject root = new JsonObject();
                root.add("circles", GSON.toJsonTree(circles));
                root.add("posts", GSON.toJsonTree(posts));
                root.add("articleComments", GSON.toJsonTree(articleComments));
                root.addProperty("nextId", nextId);
                Files.write(file, GSON.toJson(root).getBytes(StandardCharsets.UTF_8));
            } catch (java.io.IOException e) {
                LocalServer.log("circles state not saved: " + e);
            }
        }
        return reply;
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    private String newId() {
        return String.valueOf(nextId++);
    }

    /** A monotonic time, so that posts made in the same millisecond still page apart. */
    private long lastTime;

    private long now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    private JsonObject circleJson(Circle circle, Accounts.Account user) {
        JsonObject json = new JsonObject();
        json.addProperty("id", circle.id);
        json.addProperty("name", circle.name);
        json.addProperty("subTitle", circle.subTitle);
        json.addProperty("imgUrl", circle.imgUrl);
        json.addProperty("isJoin", circle.members.contains(user.archiveId) ? "1" : "0");
        json.addProperty("subNum", String.valueOf(circle.members.size()));
        int count = 0;
        for (Post post : posts.values()) {
            if (post.circleId.equals(circle.id)) {
                count++;
            }
        }
        json.addProperty("postNum", String.valueOf(count));
        JsonArray types = new JsonArray();
        for (int i = 0; i < SEED.length; i++) {
            for (String type : SEED[i][0].equals(circle.id) ? POST_TYPES[i] : new String[0]) {
                JsonObject t = new JsonObject();
                t.addProperty("id", type.split(":")[0]);
                t.addProperty("name", type.split(":")[1]);
                t.addProperty("isNative", true);
                types.add(t);
            }
        }
        json.add("postTypeList", types);
        return json;
    }

    private String nick(String archiveId) {
        Accounts.Account account = accounts.state.accounts.get(archiveId);
        return account == null ? "" : account.nickName;
    }

    private String icon(String archiveId) {
        Accounts.Account account = accounts.state.accounts.get(archiveId);
        return account == null ? "" : me.profile(account).headIcon;
    }

    /** A post as the list (CirclePostParser) and the details page (PostInfo) read it. */
    private JsonObject postJson(Post post, Accounts.Account user) {
        JsonObject json = new JsonObject();
        json.addProperty("id", post.id);
        json.addProperty("circleId", post.circleId);
        Circle circle = circles.get(post.circleId);
        json.addProperty("circleName", circle == null ? "" : circle.name);
        json.addProperty("ownerId", post.ownerId);
        json.addProperty("nickName", nick(post.ownerId));
        json.addProperty("headIcon", icon(post.ownerId));
        json.addProperty("authentication", "0");
        json.addProperty("level", 1);
        json.addProperty("levelImage", "");
        json.addProperty("createDate", String.valueOf(post.createDate));
        json.addProperty("zanTotal", post.praises.size());
        json.addProperty("commentTotal", post.comments.size());
        json.addProperty("isPraised", String.valueOf(post.praises.contains(user.archiveId)));
        json.addProperty("fromType", 1);
        json.addProperty("template", post.images.isEmpty() ? 1 : 3);
        json.addProperty("postType", post.postType);
        json.addProperty("jing", false);
        json.addProperty("isTop", false);
        json.addProperty("isCollected", contacts.collected(user.archiveId, post.id));
        json.addProperty("isReported", post.reports.containsKey(user.archiveId));
        json.addProperty("address", post.address);
        json.addProperty("lng", post.lng);
        json.addProperty("lat", post.lat);
        json.add("detail", JsonParser.parseString(post.detail));
        JsonArray images = new JsonArray();
        for (String[] image : post.images) {
            JsonObject img = new JsonObject();
            img.addProperty("postImage", image[0]);
            img.addProperty("smallImage", image[1]);
            images.add(img);
        }
        json.add("imgList", images);
        if (!post.video.isEmpty()) {
            json.addProperty("video", post.video);
            json.addProperty("videoImage", post.videoImage);
        }
        JsonArray zan = new JsonArray();
        for (String id : post.praises) {
            JsonObject praise = new JsonObject();
            praise.addProperty("archiveId", id);
            praise.addProperty("name", nick(id));
            praise.addProperty("nickName", nick(id)); // the list (CirclePostParser) reads nickName, the details (PostPraiseInfo) name
            praise.addProperty("headIcon", icon(id));
            zan.add(praise);
        }
        json.add("zanList", zan);
        return json;
    }

    private JsonObject commentJson(Comment comment, Accounts.Account user) {
        JsonObject json = new JsonObject();
        json.addProperty("id", comment.id);
        json.addProperty("postId", comment.postId);
        json.addProperty("archiveId", comment.archiveId);
        json.addProperty("name", nick(comment.archiveId));
        json.addProperty("nickName", nick(comment.archiveId));
        json.addProperty("headIcon", icon(comment.archiveId));
        json.addProperty("content", comment.content);
        json.addProperty("createDate", String.valueOf(comment.createDate));
        json.addProperty("praiseTotal", comment.praises.size());
        json.addProperty("isPraised", comment.praises.contains(user.archiveId));
        JsonArray replies = new JsonArray();
        for (Reply reply : comment.replies) {
            JsonObject r = new JsonObject();
            r.addProperty("id", reply.id);
            r.addProperty("commentId", reply.commentId);
            r.addProperty("parentReplyId", reply.parentReplyId);
            r.addProperty("content", reply.content);
            r.addProperty("createDate", String.valueOf(reply.createDate));
            r.addProperty("replyArchiveId", reply.replyArchiveId);
            r.addProperty("replyName", nick(reply.replyArchiveId));
            r.addProperty("toReplyArchiveId", reply.toReplyArchiveId);
            r.addProperty("toReplyName", nick(reply.toReplyArchiveId));
            replies.add(r);
        }
        json.add("postReplyVos", replies);
        return json;
    }

    private Comment comment(String commentId) {
        for (Post post : posts.values()) {
            for (Comment comment : post.comments) {
                if (comment.id.equals(commentId)) {
                    return comment;
                }
            }
        }
        return null;
    }

    /** The name of an expected position by its id (the kind's number, then two digits), as 028001 lists them. */
    static String positionName(String id) {
        for (int i = 0; i < POSITIONS.length; i++) {
            for (int j = 1; j < POSITIONS[i].length; j++) {
                if (((i + 1) + String.format("%02d", j)).equals(id)) {
                    return POSITIONS[i][j];
                }
            }
        }
        return "";
    }

    /** A post is empty when its detail holds no text and it carries neither images nor a video. */
    static boolean isEmpty(JsonObject detail, JsonArray images, String video) {
        for (Map.Entry<String, JsonElement> field : detail.entrySet()) {
            if (field.getValue().isJsonPrimitive() && !field.getValue().getAsString().trim().isEmpty()) {
                return false;
            }
        }
        return (images == null || images.size() == 0) && (video == null || video.isEmpty());
    }

    /**
     * Tells the user "to" about what "from" did (trendType 1 commented a post, 2 praised a post, 3
     * replied to a comment, 4 praised a comment, 5 replied to a reply): a circle trend (notify
     * type 23) whose content holds {data: the trend}. Nothing when one acts on one's own.
     */
    private void trend(String to, Accounts.Account from, int trendType, Post post, Comment comment, Reply reply) {
        Accounts.Account target = accounts.state.accounts.get(to);
        if (server == null || server.xmpp() == null || target == null || to.equals(from.archiveId)) {
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("trendType", String.valueOf(trendType));
        data.addProperty("date", String.valueOf(System.currentTimeMillis()));
        data.addProperty("fromArchiveId", from.archiveId);
        data.addProperty("fromName", from.nickName);
        data.addProperty("fromHeadIcon", me.profile(from).headIcon);
        data.addProperty("toArchiveId", to);
        data.addProperty("toName", target.nickName);
        data.addProperty("postId", post.id);
        data.addProperty("ownerArchiveId", post.ownerId);
        data.addProperty("postOwnerName", nick(post.ownerId));
        data.addProperty("postCont", orEmpty(text(JsonParser.parseString(post.detail).getAsJsonObject(), "content")));
        data.addProperty("postImg", post.images.isEmpty() ? "" : post.images.get(0)[1]);
        if (comment != null) {
            data.addProperty("commentId", comment.id);
            data.addProperty("cmtCont", comment.content);
        }
        if (reply != null) {
            data.addProperty("replyId", reply.id);
            data.addProperty("replyCont", reply.content);
        }
        JsonObject content = new JsonObject();
        content.add("data", data);
        String stanza = "<message to='" + Xmpp.escape(target.ofId + "@" + LocalServer.IM_HOST) + "' from='" + Xmpp.escape(
                from.ofId + "@" + LocalServer.IM_HOST) + "' type='chat' id='" + java.util.UUID.randomUUID() + "'><body>3</body><nxin xmlns='"
                + Xmpp.NXIN_NAMESPACE + "'><m type='23' content='" + java.util.Base64.getEncoder().encodeToString(
                content.toString().getBytes(StandardCharsets.UTF_8)) + "'></m></nxin></message>";
        server.xmpp().deliver(target.ofId, stanza);
    }

    /** A comment on an article, as the article's web page makes it. */
    public ArticleComment commentArticle(String archiveId, String title, String infoUrl, String content) {
        ArticleComment comment = new ArticleComment();
        comment.id = newId();
        comment.archiveId = archiveId;
        comment.title = title;
        comment.infoUrl = infoUrl;
        comment.content = content;
        comment.date = now();
        articleComments.put(comment.id, comment);
        saved(null);
        return comment;
    }

    private JsonObject articlePraise(ArticleComment comment, String archiveId) {
        JsonObject praise = new JsonObject();
        praise.addProperty("id", comment.id + "-" + archiveId);
        praise.addProperty("archiveId", archiveId);
        praise.addProperty("nickName", nick(archiveId));
        return praise;
    }

    private JsonObject articleReply(ArticleReply reply) {
        JsonObject json = new JsonObject();
        json.addProperty("id", reply.id);
        json.addProperty("archiveId", reply.archiveId);
        json.addProperty("reviewer", nick(reply.archiveId));
        json.addProperty("parentArchiveId", reply.parentArchiveId);
        json.addProperty("replyName", reply.parentArchiveId.isEmpty() ? "" : nick(reply.parentArchiveId));
        json.addProperty("replyContent", reply.content);
        return json;
    }

    /** The article comments' codes: details 015006, praise 015003, its cancel 015005, delete 015004, reply 015002. */
    private void registerArticleComments(LocalServer server) {
        server.api("015006", true, q -> {
            ArticleComment comment = articleComments.get(text(q.attrs, "commentId"));
            if (comment == null) {
                return error(1, "评论已删除");
            }
            JsonObject info = new JsonObject();
            info.addProperty("id", comment.id);
            info.addProperty("archiveId", comment.archiveId);
            info.addProperty("nickName", nick(comment.archiveId));
            info.addProperty("headIcon", icon(comment.archiveId));
            info.addProperty("commentContent", comment.content);
            info.addProperty("commentDate", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(comment.date)));
            info.addProperty("title", comment.title);
            info.addProperty("infoUrl", comment.infoUrl);
            info.addProperty("imgurl", comment.imgurl);
            info.addProperty("attachMenu", "");
            JsonArray praises = new JsonArray();
            comment.praises.forEach(id -> praises.add(articlePraise(comment, id)));
            JsonArray replies = new JsonArray();
            comment.replies.forEach(reply -> replies.add(articleReply(reply)));
            JsonObject domains = new JsonObject();
            domains.add("commentInfo", info);
            domains.add("praiseInfo", praises);
            domains.add("replyInfo", replies);
            return ok(null, domains);
        });
        server.api("015003", true, q -> {
            ArticleComment comment = articleComments.get(text(q.attrs, "commentId"));
            if (comment == null) {
                return error(1, "评论已删除");
            }
            if (comment.praises.contains(q.user.archiveId)) {
                return error(2, "您已经赞过了");
            }
            comment.praises.add(q.user.archiveId);
            return saved(ok(null, articlePraise(comment, q.user.archiveId)));
        });
        server.api("015005", true, q -> {
            ArticleComment comment = articleComments.get(text(q.attrs, "commentId"));
            if (comment == null || !comment.praises.remove(q.user.archiveId)) {
                return error(1, "您还没有赞过");
            }
            return saved(ok(null, null));
        });
        server.api("015004", true, q -> {
            ArticleComment comment = articleComments.get(text(q.attrs, "commentId"));
            if (comment == null || !comment.archiveId.equals(q.user.archiveId)) {
                return error(1, "无权删除该评论");
            }
            articleComments.remove(comment.id);
            return saved(ok(null, null));
        });
        server.api("015002", true, q -> {
            ArticleComment comment = articleComments.get(text(q.attrs, "commentId"));
            String content = text(q.attrs, "replyContent");
            if (comment == null) {
                return error(1, "评论已删除");
            }
            if (content == null || content.trim().isEmpty()) {
                return error(1, "回复内容不能为空");
            }
            ArticleReply reply = new ArticleReply();
            reply.id = newId();
            reply.archiveId = q.user.archiveId;
            reply.parentArchiveId = orEmpty(text(q.attrs, "parentArchiveId"));
            reply.content = content;
            comment.replies.add(reply);
            return saved(ok(null, articleReply(reply)));
        });
    }

    void register(LocalServer server) {
        this.server = server;
        registerArticleComments(server);
        // my circles
        // the expected positions of job posts (028001): kinds of work, each with its positions
        server.api("028001", true, q -> {
            JsonArray infos = new JsonArray();
            for (int i = 0; i < POSITIONS.length; i++) {
                JsonObject type = new JsonObject();
                type.addProperty("id", String.valueOf(i + 1));
                type.addProperty("name", POSITIONS[i][0]);
                JsonArray children = new JsonArray();
                for (int j = 1; j < POSITIONS[i].length; j++) {
                    JsonObject position = new JsonObject();
                    position.addProperty("id", (i + 1) + String.format("%02d", j));
                    position.addProperty("name", POSITIONS[i][j]);
                    children.add(position);
                }
                type.add("children", children);
                infos.add(type);
            }
            JsonObject domains = new JsonObject();
            domains.add("infos", infos);
            return ok(null, domains);
        });
        server.api("024006", true, q -> {
            JsonArray list = new JsonArray();
            for (Circle circle : circles.values()) {
                if (circle.members.contains(q.user.archiveId)) {
                    list.add(circleJson(circle, q.user));
                }
            }
            JsonObject domains = new JsonObject();
            domains.add("circleList", list);
            return ok(null, domains);
        });
        // the circles not joined yet
        server.api("024005", true, q -> {
            JsonArray list = new JsonArray();
            for (Circle circle : circles.values()) {
                if (!circle.members.contains(q.user.archiveId)) {
                    list.add(circleJson(circle, q.user));
                }
            }
            JsonObject domains = new JsonObject();
            domains.add("circleList", list);
            return ok(null, domains);
        });
        // join (024003) and quit (024004) by id
        server.api("024003", true, q -> {
            Circle circle = circles.get(text(q.attrs, "id"));
            if (circle == null) {
                return error(1, "圈子不存在");
            }
            if (!circle.members.contains(q.user.archiveId)) {
                circle.members.add(q.user.archiveId);
            }
            return saved(ok(null, circleJson(circle, q.user)));
        });
        server.api("024004", true, q -> {
            Circle circle = circles.get(text(q.attrs, "id"));
            if (circle == null) {
                return error(1, "圈子不存在");
            }
            circle.members.remove(q.user.archiveId);
            return saved(ok(null, null));
        });
        // one circle's info, read straight from domains
        server.api("020008", true, q -> {
            Circle circle = circles.get(text(q.attrs, "circleId"));
            return circle == null ? error(1, "圈子不存在") : ok(null, circleJson(circle, q.user));
        });
        // publish: attrs circleId, postType; domains detail, imgList [{sImg,bImg}], video, address
        server.api("020001", true, q -> {
            Circle circle = circles.get(text(q.attrs, "circleId"));
            if (circle == null) {
                return error(1, "请选择圈子");
            }
            JsonObject detail = q.domains.has("detail") ? q.domains.getAsJsonObject("detail") : new JsonObject();
            JsonArray images = q.domains.has("imgList") ? q.domains.getAsJsonArray("imgList") : null;
            String video = text(q.domains, "video");
            if (isEmpty(detail, images, video)) {
                return error(1, "发布内容不能为空");
            }
            String postType = text(q.attrs, "postType") == null ? "1" : text(q.attrs, "postType");
            if (postType.equals("1") || postType.equals("9")) {
                // the lists read every field of an ordinary post (OrdinaryPostInfo)
                detail.addProperty("textType", detail.has("textType") ? detail.get("textType").getAsInt() : 0);
                detail.addProperty("summary", orEmpty(text(detail, detail.has("summary") ? "summary" : "content")));
                for (String key : new String[]{"title", "content", "shareIcon", "shareSummary", "shareUrl"}) {
                    detail.addProperty(key, orEmpty(text(detail, key)));
                }
            }
            if (postType.equals("7")) {
                // a job-seeking post: the lists read the position's name and the age besides the ids the editor sends
                String position = orEmpty(text(detail, "expectedPosition"));
                detail.addProperty("expectPositionName", positionName(position));
                String birthYear = orEmpty(text(detail, "birthYear"));
                detail.addProperty("age", birthYear.matches("\\d{4}")
                        ? String.valueOf(java.time.Year.now().getValue() - Integer.parseInt(birthYear)) : "");
            }
            Post post = new Post();
            post.id = newId();
            post.circleId = circle.id;
            post.ownerId = q.user.archiveId;
            post.postType = postType;
            post.detail = detail.toString();
            if (images != null) {
                for (JsonElement image : images) {
                    JsonObject img = image.getAsJsonObject();
                    post.images.add(new String[]{text(img, "bImg"), text(img, "sImg")});
                }
            }
            post.video = video == null ? "" : video;
            post.videoImage = text(q.domains, "videoImage") == null ? "" : text(q.domains, "videoImage");
            post.address = text(q.domains, "address") == null ? "" : text(q.domains, "address");
            post.lng = orEmpty(text(q.domains, "lng"));
            post.lat = orEmpty(text(q.domains, "lat"));
            post.createDate = now();
            posts.put(post.id, post);
            JsonObject domains = new JsonObject();
            domains.addProperty("postId", post.id);
            domains.addProperty("id", post.id);
            // the post editor reads the new id from attrs
            JsonObject attrs = new JsonObject();
            attrs.addProperty("postId", post.id);
            return saved(ok(attrs, domains));
        });
        // a page of posts, newest first: the ones I collected (partType 1), a circle's (circleId), a user's
        // (archiveId), else my own; postVersion "0" is the first page, else the createDate of the last
        // post already shown
        server.api("020002", true, q -> {
            String circleId = text(q.attrs, "circleId");
            String archiveId = text(q.attrs, "archiveId");
            boolean collects = "1".equals(text(q.attrs, "partType"));
            boolean mine = (circleId == null || circleId.isEmpty()) && (archiveId == null || archiveId.isEmpty() || archiveId.equals("null"));
            if (mine) {
                archiveId = q.user.archiveId;
            }
            String version = text(q.attrs, "postVersion");
            long before = version == null || version.equals("0") || version.isEmpty() ? Long.MAX_VALUE : Long.parseLong(version);
            List<String> shielded = me.profile(q.user).shielded;
            List<Post> page = new ArrayList<>(posts.values());
            page.sort((a, b) -> Long.compare(b.createDate, a.createDate));
            JsonArray list = new JsonArray();
            for (Post post : page) {
                boolean match = collects ? contacts.collected(q.user.archiveId, post.id) : mine ? post.ownerId.equals(archiveId)
                        : archiveId != null && !archiveId.isEmpty() ? post.ownerId.equals(archiveId) : post.circleId.equals(circleId);
                if (match && post.createDate < before && !shielded.contains(post.ownerId) && list.size() < PAGE) {
                    list.add(postJson(post, q.user));
                }
            }
            JsonObject domains = new JsonObject();
            domains.add("postList", list);
            domains.add("topList", new JsonArray());
            return ok(null, domains);
        });
        // delete my post
        server.api("020003", true, q -> {
            String id = text(q.attrs, "id");
            Post post = posts.get(id);
            if (post == null || !post.ownerId.equals(q.user.archiveId)) {
                return error(1, "帖子不存在");
            }
            posts.remove(id);
            JsonObject domains = new JsonObject();
            domains.addProperty("id", id);
            return saved(ok(null, domains));
        });
        // post details: postDetail {post, comment, praise}
        server.api("020004", true, q -> {
            Post post = posts.get(text(q.attrs, "postId"));
            if (post == null) {
                return error(1, "帖子已删除");
            }
            JsonObject detail = new JsonObject();
            detail.add("post", postJson(post, q.user));
            JsonArray comments = new JsonArray();
            for (Comment comment : post.comments) {
                comments.add(commentJson(comment, q.user));
            }
            detail.add("comment", comments);
            detail.add("praise", postJson(post, q.user).get("zanList"));
            JsonObject domains = new JsonObject();
            domains.add("postDetail", detail);
            return ok(null, domains);
        });
        // report a post, once per user
        server.api("020007", true, q -> {
            Post post = posts.get(text(q.attrs, "postId"));
            if (post == null) {
                return error(1, "帖子已删除");
            }
            if (post.reports.containsKey(q.user.archiveId)) {
                return error(1, "您已举报过该帖子");
            }
            post.reports.put(q.user.archiveId, String.valueOf(text(q.attrs, "type")));
            return saved(ok(null, null));
        });
        // comment on a post; the new id comes back in attrs
        server.api("021001", true, q -> {
            Post post = posts.get(text(q.attrs, "postId"));
            String content = text(q.attrs, "content");
            if (post == null) {
                return error(1, "帖子已删除");
            }
            if (content == null || content.trim().isEmpty()) {
                return error(1, "评论内容不能为空");
            }
            Comment comment = new Comment();
            comment.id = newId();
            comment.postId = post.id;
            comment.archiveId = q.user.archiveId;
            comment.content = content;
            comment.createDate = now();
            post.comments.add(0, comment);
            trend(post.ownerId, q.user, 1, post, comment, null);
            JsonObject attrs = new JsonObject();
            attrs.addProperty("id", comment.id);
            return saved(ok(attrs, null));
        });
        // delete a comment: its author or the post's owner
        server.api("021002", true, q -> {
            Comment comment = comment(text(q.attrs, "commentId"));
            if (comment == null) {
                return error(1, "评论不存在");
            }
            Post post = posts.get(comment.postId);
            if (!comment.archiveId.equals(q.user.archiveId) && !post.ownerId.equals(q.user.archiveId)) {
                return error(1, "无权删除该评论");
            }
            post.comments.remove(comment);
            return saved(ok(null, null));
        });
        // reply to a comment or to a reply
        server.api("022001", true, q -> {
            Comment comment = comment(text(q.attrs, "commentId"));
            String content = text(q.attrs, "content");
            if (comment == null) {
                return error(1, "评论不存在");
            }
            if (content == null || content.trim().isEmpty()) {
                return error(1, "回复内容不能为空");
            }
            Reply reply = new Reply();
            reply.id = newId();
            reply.commentId = comment.id;
            reply.parentReplyId = orEmpty(text(q.attrs, "parentReplyId"));
            reply.content = content;
            reply.replyArchiveId = q.user.archiveId;
            String to = text(q.attrs, "toReplyArchiveId");
            reply.toReplyArchiveId = to == null || to.isEmpty() ? comment.archiveId : to;
            reply.createDate = now();
            comment.replies.add(reply);
            trend(reply.toReplyArchiveId, q.user, reply.parentReplyId.isEmpty() ? 3 : 5, posts.get(comment.postId), comment, reply);
            JsonObject attrs = new JsonObject();
            attrs.addProperty("id", reply.id);
            return saved(ok(attrs, null));
        });
        // praise toggle: postPraiseType 1 a post, 2 a comment
        server.api("023001", true, q -> {
            String targetId = text(q.attrs, "targetId");
            List<String> praises;
            Comment comment = null;
            Post post;
            if ("2".equals(text(q.attrs, "postPraiseType"))) {
                comment = comment(targetId);
                praises = comment == null ? null : comment.praises;
                post = comment == null ? null : posts.get(comment.postId);
            } else {
                post = posts.get(targetId);
                praises = post == null ? null : post.praises;
            }
            if (praises == null) {
                return error(1, "内容已删除");
            }
            if (!praises.remove(q.user.archiveId)) {
                praises.add(q.user.archiveId);
                trend(comment == null ? post.ownerId : comment.archiveId, q.user, comment == null ? 2 : 4, post, comment, null);
            }
            JsonObject domains = new JsonObject();
            domains.addProperty("isPraised", praises.contains(q.user.archiveId));
            domains.addProperty("praiseTotal", praises.size());
            return saved(ok(null, domains));
        });
    }
}
