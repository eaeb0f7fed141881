package stubs.server;

import static stubs.server.Accounts.text;
import static stubs.server.LocalServer.error;
import static stubs.server.LocalServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The contacts part of the local server: friends and friend requests (002007, the post-login sync 001003, 002008, 002015,
 * 006001..006005, with the verify / verified / delfriend pushes over {@link Xmpp}), a contact's
 * page (the contact fields of 002009, common friends 002025, tag 003007, remark 003008, blacklist
 * 014001 / 014002, praise 016001 / 016002 and the praise lists 016003, the shared card 103041), the
 * friend relation of a jid (002002), the recommended contacts added at once (006006), shake (020009), the person
 * and public-account codes that the scanner reads (011002 / 011001), the global search of users, rooms and public accounts (103020)
 * and the favourites (026001..026003). Kept in memory.
 *
 * Settings: stub.shakeSeconds (300: how long a shake waits for another one to match).
 */
public class Contacts {

    /** A friend request; verifyStatus "0" while pending, "1" once accepted. */
    static class Verify {
        String verifyId, fromArchiveId, toArchiveId, message, remark, status = "0";
    }

    /** One user's relations, by the other user's archiveId. */
    static class Book {
        Set<String> friends = new LinkedHashSet<>();
        Set<String> removed = new LinkedHashSet<>();
        Map<String, String> remarks = new LinkedHashMap<>();
        Map<String, String> tags = new LinkedHashMap<>();
        Set<String> blacklist = new LinkedHashSet<>();
        /** archiveId of a praiser -> the day (yyyyMMdd) of the last praise. */
        Map<String, String> praisedBy = new LinkedHashMap<>();
        int praiseNum;
        /** The praises given and received: {archiveId of the other one, date, remark, anonymous, received "1"/"0"}, newest last. */
        List<String[]> praises = new ArrayList<>();
        /** collectID -> favourite, and the deleted ids with the time they went. */
        Map<String, JsonObject> favourites = new LinkedHashMap<>();
        Map<String, Long> deletedFavourites = new LinkedHashMap<>();
    }

    static class Shake {
        String archiveId;
        double lat, lng;
        int type;
        long time;
    }

    private final Accounts accounts;
    private final Me me;
    private final Map<String, Book> books = new LinkedHashMap<>();
    private final List<Verify> verifies = new ArrayList<>();
    private final List<Shake> shakes = new ArrayList<>();
    private final Map<String, String> sharedCards = new LinkedHashMap<>();
    private LocalServer server;

    Contacts(Accounts accounts, Me me) {
        this.accounts = accounts;
        this.me = me;
    }

    Book book(String archiveId) {
        return books.computeIfAbsent(archiveId, id -> new Book());
    }

    /** Whether this user keeps the post among the favourites (collectType 1, the post's id as data.id). */
    boolean collected(String archiveId, String postId) {
        for (JsonObject item : book(archiveId).favourites.values()) {
            if ("1".equals(text(item, "collectType")) && item.has("data") && postId.equals(text(item.getAsJsonObject("data"), "id"))) {
                return true;
            }
        }
        return false;
    }

    private Accounts.Account account(String archiveId) {
        return archiveId == null ? null : accounts.state.accounts.get(archiveId);
    }

    private static String jid(Accounts.Account account) {
        return account.ofId + "@" + LocalServer.IM_HOST;
    }

    /** A contact as the contact lists (ContactJsonParser) read it, seen by owner. */
    JsonObject contact(Accounts.Account owner, Accounts.Account other) {
        Me.Profile p = me.profile(other);
        Book book = book(owner.archiveId);
        JsonObject json = new JsonObject();
        json.addProperty("archiveId", other.archiveId);
        json.addProperty("jid", jid(other));
        json.addProperty("nickName", other.nickName);
        json.addProperty("realName", p.realName);
        json.addProperty("remarkName", book.remarks.getOrDefault(other.archiveId, ""));
        json.addProperty("headIcon", p.headIcon);
        json.addProperty("mainUrl", p.mainUrl);
        json.addProperty("mobilePhone", other.mobilePhone == null ? "" : other.mobilePhone);
        json.addProperty("loginName", other.loginName == null ? "" : other.loginName);
        json.addProperty("fullSpell", other.nickName.toLowerCase());
        json.addProperty("isJoined", book.friends.contains(other.archiveId) ? "1" : "0");
        json.addProperty("isEnable", "1");
        json.addProperty("enterpriseName", p.enterpriseName);
        json.addProperty("departmentName", p.departmentName);
        json.addProperty("postionName", p.postionName);
        json.addProperty("email", p.email);
        json.addProperty("sex", p.sex);
        json.addProperty("areaId", p.areaId);
        json.addProperty("isPublic", p.isPublic);
        json.addProperty("userType", "1");
        json.addProperty("authentication", "0");
        json.addProperty("tag", book.tags.getOrDefault(other.archiveId,
                book.friends.contains(other.archiveId) ? "好友" : ""));
        json.addProperty("unDisturb", "0");
        return json;
    }

    /** Sends a contact event (body style nxNormal) of this type to a user over XMPP. */
    private void push(Accounts.Account from, Accounts.Account to, int type, String extra) {
        if (server == null || server.xmpp() == null) {
            return;
        }
        String stanza = "<message to='" + Xmpp.escape(jid(to)) + "' from='" + Xmpp.escape(jid(from))
                + "' type='chat' id='" + UUID.randomUUID() + "'><body>4</body><nxin xmlns='" + Xmpp.NXIN_NAMESPACE
                + "'><m type='" + type + "'" + (extra == null ? "" : " extra='" + Xmpp.escape(base64(extra)) + "'")
                + (type == 19 ? " content='" + base64("你们已经是好友了") + "'" : "")
                + "></m></nxin></message>";
        server.xmpp().deliver(to.ofId, stanza);
    }

    private static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    /** Makes the two users friends of each other and tells both (verified: its notice, the other's profile). */
    void befriend(Accounts.Account a, Accounts.Account b) {
        link(a, b);
        link(b, a);
        push(b, a, 19, userExtra(a, b));
        push(a, b, 19, userExtra(b, a));
    }

    private void link(Accounts.Account owner, Accounts.Account other) {
        Book book = book(owner.archiveId);
        book.friends.add(other.archiveId);
        book.removed.remove(other.archiveId);
        owner.userVersion++;
    }

    private String userExtra(Accounts.Account owner, Accounts.Account other) {
        JsonObject extra = new JsonObject();
        extra.addProperty("ret", 0);
        extra.add("oaUserInfo", contact(owner, other));
        return extra.toString();
    }

    private static String today() {
        return new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
    }

    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    private static double number(JsonObject attrs, String key) {
        String value = text(attrs, key);
        try {
            return value == null ? 0 : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The users whose nick name, login name or phone holds the key, the caller left out. */
    private List<Accounts.Account> find(Accounts.Account caller, String key) {
        List<Accounts.Account> found = new ArrayList<>();
        for (Accounts.Account a : accounts.state.accounts.values()) {
            if (!a.archiveId.equals(caller.archiveId) && key != null && !key.isEmpty()
                    && (a.nickName.contains(key) || key.equals(a.loginName) || key.equals(a.mobilePhone))) {
                found.add(a);
            }
        }
        return found;
    }

    void register(LocalServer server) {
        this.server = server;
        // the post-login sync (of Accounts) also brings the user's friends
        LocalServer.Api sync = server.apiOf("001003");
        server.api("001003", true, q -> {
            JsonObject reply = sync.call(q);
            if (reply.get("r").getAsInt() == 0) {
                JsonArray friends = reply.getAsJsonObject("d").getAsJsonObject("domains").getAsJsonArray("addUserList");
                for (String id : book(q.user.archiveId).friends) {
                    if (account(id) != null) {
                        friends.add(contact(q.user, account(id)));
                    }
                }
            }
            return reply;
        });
        // contact list: every friend (isJoined 1); removed friends as delUserList
        server.api("002007", true, q -> {
            Book book = book(q.user.archiveId);
            JsonArray add = new JsonArray();
            for (String id : book.friends) {
                if (account(id) != null) {
                    add.add(contact(q.user, account(id)));
                }
            }
            JsonArray del = new JsonArray();
            for (String id : book.removed) {
                JsonObject gone = new JsonObject();
                gone.addProperty("archiveId", id);
                del.add(gone);
            }
            JsonObject userList = new JsonObject();
            userList.add("addUserList", add);
            userList.add("delUserList", del);
            JsonObject domains = new JsonObject();
            domains.add("userList", userList);
            JsonObject attrs = new JsonObject();
            attrs.addProperty("userVersion", q.user.userVersion);
            return ok(attrs, domains);
        });
        // search users, ten a page
        server.api("002008", true, q -> {
            List<Accounts.Account> found = find(q.user, text(q.attrs, "searchKey"));
            int page = Math.max(1, (int) number(q.attrs, "currentPage"));
            JsonArray users = new JsonArray();
            for (int i = (page - 1) * 10; i < Math.min(found.size(), page * 10); i++) {
                users.add(contact(q.user, found.get(i)));
            }
            JsonObject attrs = new JsonObject();
            attrs.addProperty("count", found.size());
            JsonObject domains = new JsonObject();
            domains.add("userList", users);
            return ok(attrs, domains);
        });
        // the address book: which of these phone numbers have an account
        server.api("002015", true, q -> {
            JsonArray info = new JsonArray();
            String nums = text(q.attrs, "mobileNums");
            for (String num : nums == null ? new String[0] : nums.split(",")) {
                Accounts.Account a = accounts.byPhone(num.trim());
                if (a != null && !a.archiveId.equals(q.user.archiveId)) {
                    JsonObject item = new JsonObject();
                    item.addProperty("mobilePhone", num.trim());
                    item.addProperty("archiveId", a.archiveId);
                    item.addProperty("name", a.nickName);
                    info.add(item);
                }
            }
            JsonObject domains = new JsonObject();
            domains.add("addressBookInfo", info);
            return ok(null, domains);
        });
        // add a friend: done at once when the other one asked me first, else a request is needed
        server.api("006001", true, q -> {
            Accounts.Account other = account(text(q.attrs, "archiveId"));
            if (other == null || other == q.user) {
                return error(1, "用户不存在");
            }
            boolean asked = false;
            for (Verify v : verifies) {
                if (v.fromArchiveId.equals(other.archiveId) && v.toArchiveId.equals(q.user.archiveId) && "0".equals(v.status)) {
                    v.status = "1";
                    asked = true;
                }
            }
            if (asked || book(q.user.archiveId).friends.contains(other.archiveId)) {
                String remark = text(q.attrs, "remark");
                if (remark != null && !remark.isEmpty()) {
                    book(q.user.archiveId).remarks.put(other.archiveId, remark);
                }
                befriend(q.user, other);
            }
            JsonObject attrs = new JsonObject();
            attrs.addProperty("isPass", asked ? "true" : "false");
            return ok(attrs, null);
        });
        // send a friend request; the other one is told (verify) and fetches 006005
        server.api("006002", true, q -> {
            Accounts.Account other = account(text(q.attrs, "archiveId"));
            if (other == null || other == q.user) {
                return error(1, "用户不存在");
            }
            if (book(other.archiveId).blacklist.contains(q.user.archiveId)) {
                return error(2, "对方拒绝了你的好友请求");
            }
            Verify v = new Verify();
            v.verifyId = UUID.randomUUID().toString().replace("-", "");
            v.fromArchiveId = q.user.archiveId;
            v.toArchiveId = other.archiveId;
            v.message = text(q.attrs, "verifyMessage") == null ? "" : text(q.attrs, "verifyMessage");
            v.remark = text(q.attrs, "remark");
            verifies.removeIf(old -> old.fromArchiveId.equals(v.fromArchiveId) && old.toArchiveId.equals(v.toArchiveId)
                    && "0".equals(old.status));
            verifies.add(v);
            push(q.user, other, 18, null);
            return ok(null, null);
        });
        // accept a request: both become friends and are told (verified)
        server.api("006003", true, q -> {
            String id = text(q.attrs, "verifyId");
            for (Verify v : verifies) {
                if (v.verifyId.equals(id) && v.toArchiveId.equals(q.user.archiveId)) {
                    Accounts.Account from = account(v.fromArchiveId);
                    v.status = "1";
                    String remark = text(q.attrs, "verifyRemark");
                    if (remark != null && !remark.isEmpty()) {
                        book(q.user.archiveId).remarks.put(from.archiveId, remark);
                    }
                    if (v.remark != null && !v.remark.isEmpty()) {
                        book(from.archiveId).remarks.put(q.user.archiveId, v.remark);
                    }
                    befriend(from, q.user);
                    return ok(null, null);
                }
            }
            return error(1, "好友请求不存在");
        });
        // delete a friend, on both sides; the other one is told (delfriend)
        server.api("006004", true, q -> {
            Accounts.Account other = account(text(q.attrs, "archiveId"));
            if (other == null || !book(q.user.archiveId).friends.contains(other.archiveId)) {
                return error(1, "对方不是你的好友");
            }
            unfriend(q.user, other);
            push(q.user, other, 20, null);
            return ok(null, null);
        });
        // the requests sent to me, newest first
        server.api("006005", true, q -> {
            JsonArray list = new JsonArray();
            for (int i = verifies.size() - 1; i >= 0; i--) {
                Verify v = verifies.get(i);
                Accounts.Account from = account(v.fromArchiveId);
                if (v.toArchiveId.equals(q.user.archiveId) && from != null) {
                    JsonObject item = new JsonObject();
                    item.addProperty("verifyId", v.verifyId);
                    item.addProperty("fromArchiveId", v.fromArchiveId);
                    item.addProperty("toArchiveId", v.fromArchiveId);
                    item.addProperty("nickName", from.nickName);
                    item.addProperty("headIcon", me.profile(from).headIcon);
                    item.addProperty("verifyMessage", v.message);
                    item.addProperty("verifyStatus", v.status);
                    list.add(item);
                }
            }
            JsonObject domains = new JsonObject();
            domains.add("verifyList", list);
            return ok(null, domains);
        });
        // friends in common
        server.api("002025", true, q -> {
            Accounts.Account other = account(text(q.attrs, "archiveId"));
            if (other == null && text(q.attrs, "jid") != null) {
                other = accounts.byOfIdLocked(text(q.attrs, "jid").split("@")[0]);
            }
            JsonArray infos = new JsonArray();
            if (other != null) {
                for (String id : book(q.user.archiveId).friends) {
                    if (book(other.archiveId).friends.contains(id) && account(id) != null) {
                        JsonObject item = new JsonObject();
                        item.addProperty("archiveId", id);
                        item.addProperty("icon", me.profile(account(id)).headIcon);
                        infos.add(item);
                    }
                }
            }
            JsonObject domains = new JsonObject();
            domains.add("infos", infos);
            return ok(null, domains);
        });
        // a contact's tag and remark, as I see them
        server.api("003007", true, q -> {
            String id = text(q.attrs, "contactArchiveId");
            if (account(id) == null) {
                return error(1, "用户不存在");
            }
            book(q.user.archiveId).tags.put(id, text(q.attrs, "lableName") == null ? "" : text(q.attrs, "lableName"));
            q.user.userVersion++;
            return ok(null, null);
        });
        server.api("003008", true, q -> {
            String id = text(q.attrs, "contactArchiveId");
            if (account(id) == null) {
                return error(1, "用户不存在");
            }
            book(q.user.archiveId).remarks.put(id, text(q.attrs, "remarkName") == null ? "" : text(q.attrs, "remarkName"));
            q.user.userVersion++;
            return ok(null, null);
        });
        // blacklist: a blocked friend stops being a friend
        server.api("014001", true, q -> {
            Accounts.Account other = account(text(q.attrs, "blackId"));
            if (other == null) {
                return error(1, "用户不存在");
            }
            book(q.user.archiveId).blacklist.add(other.archiveId);
            if (book(q.user.archiveId).friends.contains(other.archiveId)) {
                unfriend(q.user, other);
            }
            return ok(null, null);
        });
        server.api("014002", true, q -> {
            book(q.user.archiveId).blacklist.remove(text(q.attrs, "blackId"));
            return ok(null, null);
        });
        // praise a user: once a day each
        server.api("016002", true, q -> {
            Book book = book(text(q.attrs, "toId") == null ? "" : text(q.attrs, "toId"));
            boolean praisedToday = today().equals(book.praisedBy.get(q.user.archiveId));
            JsonObject attrs = new JsonObject();
            attrs.addProperty("canPraise", !praisedToday && !q.user.archiveId.equals(text(q.attrs, "toId")));
            attrs.addProperty("isPraised", book.praisedBy.containsKey(q.user.archiveId));
            return ok(attrs, null);
        });
        server.api("016001", true, q -> {
            String to = text(q.attrs, "toId");
            if (account(to) == null || to.equals(q.user.archiveId)) {
                return error(1, "不能给该用户点赞");
            }
            Book book = book(to);
            if (today().equals(book.praisedBy.get(q.user.archiveId))) {
                return error(2, "今天已经点过赞了");
            }
            book.praisedBy.put(q.user.archiveId, today());
            book.praiseNum++;
            String date = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date());
            String remark = text(q.attrs, "remark") == null ? "" : text(q.attrs, "remark");
            String anonymous = "1".equals(text(q.attrs, "anonymous")) ? "1" : "0";
            book.praises.add(new String[]{q.user.archiveId, date, remark, anonymous, "1"});
            book(q.user.archiveId).praises.add(new String[]{to, date, remark, anonymous, "0"});
            return ok(null, null);
        });
        // my praises, twenty a page from page 0, newest first: type 1 received, 2 sent
        server.api("016003", true, q -> {
            String received = "2".equals(text(q.attrs, "type")) ? "0" : "1";
            List<String[]> mine = new ArrayList<>();
            for (String[] praise : book(q.user.archiveId).praises) {
                if (praise[4].equals(received)) {
                    mine.add(0, praise);
                }
            }
            int page = Math.max(0, (int) number(q.attrs, "page"));
            JsonArray list = new JsonArray();
            for (int i = page * 20; i < Math.min(mine.size(), (page + 1) * 20); i++) {
                String[] praise = mine.get(i);
                Accounts.Account other = account(praise[0]);
                boolean hidden = "1".equals(praise[3]) && "1".equals(received);
                JsonObject item = new JsonObject();
                item.addProperty("archiveId", hidden ? "" : praise[0]);
                item.addProperty("name", hidden || other == null ? "" : other.nickName);
                item.addProperty("headIcon", hidden || other == null ? "" : me.profile(other).headIcon);
                item.addProperty("date", praise[1]);
                item.addProperty("remark", praise[2]);
                item.addProperty("anonymous", praise[3]);
                list.add(item);
            }
            JsonObject domains = new JsonObject();
            domains.addProperty("count", mine.size());
            domains.add("praiseList", list);
            return ok(null, domains);
        });
        // the friend relation with the user of this jid: r 0 when we are friends
        server.api("002002", true, q -> {
            String jid = text(q.attrs, "jid");
            Accounts.Account other = jid == null ? null : accounts.byOfIdLocked(jid.split("@")[0]);
            if (other == null) {
                return error(1, "用户不存在");
            }
            if (!book(q.user.archiveId).friends.contains(other.archiveId)) {
                return error(2, "对方不是你的好友");
            }
            JsonObject attrs = new JsonObject();
            attrs.addProperty("archiveId", other.archiveId);
            return ok(attrs, null);
        });
        // the recommended contacts that the user picked (attrs.archiveIds, a comma list) become friends at once
        server.api("006006", true, q -> {
            String ids = text(q.attrs, "archiveIds");
            int added = 0;
            for (String id : ids == null ? new String[0] : ids.split(",")) {
                Accounts.Account other = account(id.trim());
                if (other != null && other != q.user && !book(q.user.archiveId).friends.contains(other.archiveId)
                        && !book(other.archiveId).blacklist.contains(q.user.archiveId)) {
                    befriend(q.user, other);
                    added++;
                }
            }
            if (added == 0) {
                return error(1, "没有可添加的联系人");
            }
            JsonObject reply = ok(null, null);
            reply.addProperty("m", "已添加" + added + "位好友");
            return reply;
        });
        // share my / a user's page: an id that the page link carries
        server.api("103041", true, q -> {
            String archiveId = text(q.attrs, "archiveId");
            if (account(archiveId) == null) {
                return error(1, "用户不存在");
            }
            String shareId = sharedCards.computeIfAbsent(archiveId, id -> base64(id));
            JsonObject domains = new JsonObject();
            domains.addProperty("archiveId", shareId);
            return ok(null, domains);
        });
        // scanned codes: a person's code holds the archiveId, login name or phone, or (the app's own, QrCodeDialog) its login's token.
        // A code that names no one is a miss the scanner shows (its r 1 and 2 open attrs.url, 3 ends the session)
        server.api("011002", true, q -> {
            String code = text(q.attrs, "code");
            Accounts.Account a = account(code);
            if (a == null) {
                a = accounts.byPhone(code);
            }
            if (a == null) {
                a = account(accounts.state.sessions.get(code));
            }
            if (a == null) {
                return error(4, "无效的二维码");
            }
            JsonObject attrs = new JsonObject();
            attrs.addProperty("type", "2");
            attrs.addProperty("id", a.archiveId);
            attrs.addProperty("url", "");
            return ok(attrs, null);
        });
        // a public account's code holds its id (the accounts of Orgs' catalogue)
        server.api("011001", true, q -> {
            String[] account = Orgs.publicAccount(text(q.attrs, "code"));
            if (account == null) {
                return error(4, "无效的二维码");
            }
            JsonObject attrs = new JsonObject();
            attrs.addProperty("type", "1");
            attrs.addProperty("id", account[0]);
            attrs.addProperty("url", "");
            return ok(attrs, null);
        });
        // shake: matched with the nearest other shake of the same type within stub.shakeSeconds
        server.api("020009", true, q -> {
            long now = System.currentTimeMillis();
            long window = Long.getLong("stub.shakeSeconds", 300) * 1000;
            Shake mine = new Shake();
            mine.archiveId = q.user.archiveId;
            mine.lat = number(q.attrs, "latitude");
            mine.lng = number(q.attrs, "longitude");
            mine.type = (int) number(q.attrs, "type");
            mine.time = now;
            shakes.removeIf(s -> now - s.time > window || s.archiveId.equals(mine.archiveId));
            Shake best = null;
            for (Shake s : shakes) {
                if (s.type == mine.type && (best == null
                        || distance(mine.lat, mine.lng, s.lat, s.lng) < distance(mine.lat, mine.lng, best.lat, best.lng))) {
                    best = s;
                }
            }
            shakes.add(mine);
            Accounts.Account other = best == null ? null : account(best.archiveId);
            if (other == null) {
                return error(2, "没有找到同一时刻摇一摇的人");
            }
            double meters = distance(mine.lat, mine.lng, best.lat, best.lng);
            JsonObject attrs = new JsonObject();
            attrs.addProperty("archiveId", other.archiveId);
            attrs.addProperty("nickName", other.nickName);
            attrs.addProperty("headIcon", me.profile(other).headIcon);
            attrs.addProperty("distance", meters < 1000 ? Math.round(meters) + "米" : String.format("%.1f公里", meters / 1000));
            attrs.addProperty("type", mine.type);
            if ("0".equals(me.profile(other).sex) || "1".equals(me.profile(other).sex)) {
                attrs.addProperty("sex", Integer.parseInt(me.profile(other).sex));
            }
            return ok(attrs, null);
        });
        // global search: users by name or phone, rooms by topic, public accounts by name or intro; other kinds have nothing kept here
        server.api("103020", false, q -> {
            String key = text(q.attrs, "keywords") == null ? "" : text(q.attrs, "keywords");
            String types = text(q.attrs, "type") == null ? "" : text(q.attrs, "type");
            int page = Math.max(1, (int) number(q.attrs, "pageNum"));
            // without a page (the search of every kind) the first rows of each kind, the app offering to see all
            int size = q.attrs.has("pageNum") ? 15 : 3;
            JsonArray infos = new JsonArray();
            for (String type : types.split(",")) {
                List<String[]> found = new ArrayList<>(); // icon, title, summary, subjectId
                if ("user".equals(type) && q.user != null) {
                    for (Accounts.Account a : find(q.user, key)) {
                        found.add(new String[]{me.profile(a).headIcon, a.nickName, me.profile(a).enterpriseName, a.archiveId});
                    }
                } else if ("room".equals(type) && !key.isEmpty()) {
                    for (Chat.Room room : server.chat.rooms.values()) {
                        if (room.topic.contains(key)) {
                            found.add(new String[]{room.icon, room.topic, room.description, room.id});
                        }
                    }
                } else if ("public_account".equals(type) && !key.isEmpty()) {
                    for (String[] a : Orgs.PUBLIC_ACCOUNTS) {
                        if (a[1].contains(key) || a[3].contains(key)) {
                            found.add(new String[]{"https://upload.farmnet.example/files/orgs/" + a[0] + ".png", a[1], a[3], a[0]});
                        }
                    }
                }
                JsonArray data = new JsonArray();
                for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
                    JsonObject item = new JsonObject();
                    item.addProperty("icon", found.get(i)[0]);
                    item.addProperty("title", found.get(i)[1]);
                    item.addProperty("summary", found.get(i)[2]);
                    item.addProperty("url", "");
                    item.addProperty("subjectId", found.get(i)[3]);
                    data.add(item);
                }
                JsonObject info = new JsonObject();
                info.addProperty("type", type);
                info.addProperty("label", "user".equals(type) ? "联系人" : "room".equals(type) ? "群聊" : "public_account".equals(type) ? "服务号" : type);
                info.addProperty("count", found.size());
                info.add("data", data);
                infos.add(info);
            }
            JsonObject domains = new JsonObject();
            domains.add("infos", infos);
            return ok(null, domains);
        });
        // favourites: add (domains.collect), changes since a time, delete
        server.api("026001", true, q -> {
            JsonArray collect = q.domains.has("collect") ? q.domains.getAsJsonArray("collect") : new JsonArray();
            Book book = book(q.user.archiveId);
            for (int i = 0; i < collect.size(); i++) {
                JsonObject item = collect.get(i).getAsJsonObject().deepCopy();
                String id = text(item, "collectID");
                if (id == null || id.isEmpty()) {
                    return error(1, "收藏内容不完整");
                }
                item.addProperty("datetime", String.valueOf(System.currentTimeMillis()));
                book.favourites.put(id, item);
                book.deletedFavourites.remove(id);
            }
            return ok(null, null);
        });
        server.api("026002", true, q -> {
            long since = (long) number(q.attrs, "datetime");
            Book book = book(q.user.archiveId);
            JsonArray collect = new JsonArray();
            for (JsonObject item : book.favourites.values()) {
                if (Long.parseLong(text(item, "datetime")) > since) {
                    collect.add(item);
                }
            }
            JsonArray deleted = new JsonArray();
            for (Map.Entry<String, Long> gone : book.deletedFavourites.entrySet()) {
                if (gone.getValue() > since) {
                    deleted.add(gone.getKey());
                }
            }
            JsonObject attrs = new JsonObject();
            attrs.addProperty("datetime", String.valueOf(System.currentTimeMillis()));
            JsonObject domains = new JsonObject();
            domains.add("collect", collect);
            domains.add("delete", deleted);
            return ok(attrs, domains);
        });
        server.api("026003", true, q -> {
            String id = text(q.attrs, "collectID");
            Book book = book(q.user.archiveId);
            if (id == null || book.favourites.remove(id) == null) {
                return error(1, "收藏不存在");
            }
            book.deletedFavourites.put(id, System.currentTimeMillis());
            return ok(null, null);
        });
        // a user's page (002009 of Me) with what the contact page reads besides the profile
        LocalServer.Api profile = server.apiOf("002009");
        server.api("002009", true, q -> {
            JsonObject reply = profile.call(q);
            JsonObject domains = reply.has("d") ? reply.getAsJsonObject("d").getAsJsonObject("domains") : null;
            if (domains == null || !domains.has("userInfo")) {
                return reply;
            }
            JsonObject info = domains.getAsJsonObject("userInfo");
            Accounts.Account other = account(text(info, "archiveId"));
            if (other != null) {
                Book mine = book(q.user.archiveId);
                JsonObject contact = contact(q.user, other);
                for (String key : new String[]{"jid", "remarkName", "tag", "isJoined", "fullSpell"}) {
                    info.add(key, contact.get(key));
                }
                info.addProperty("isBlack", mine.blacklist.contains(other.archiveId) ? "1" : "0");
                info.addProperty("praiseNum", String.valueOf(book(other.archiveId).praiseNum));
            }
            domains.add("shop", new JsonObject());
            domains.add("recommend", new JsonArray());
            return reply;
        });
    }

    private void unfriend(Accounts.Account a, Accounts.Account b) {
        for (Accounts.Account[] pair : new Accounts.Account[][]{{a, b}, {b, a}}) {
            Book book = book(pair[0].archiveId);
            book.friends.remove(pair[1].archiveId);
            book.removed.add(pair[1].archiveId);
            pair[0].userVersion++;
        }
    }
}
