package stubs.server;

import static stubs.server.Accounts.text;
import static stubs.server.LocalServer.error;
import static stubs.server.LocalServer.ok;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The organizations, company identity, public accounts and notes part of the local server:
 * organizations with their members and clients (103009..103016, 103019, the identity list 103008
 * and the identity switch 103046, the industry tags 103048), public accounts with their categories
 * and menus and each account's follows (007003, 007004, 007008..007011, 007013, 007014, and the
 * followed accounts in the post-login sync 001003), and the
 * notes and credit entries that one account keeps on another (103001..103005). Kept in a JSON file
 * beside stub.state (stub.state + ".orgs"), or in memory. Over chat, members get an organization
 * notice when they are added, removed or the organization is disbanded, and a public account
 * answers the menu commands sent to it. The catalogue of public accounts, their menus, the credit
 * entry types and the industry tags are this server's data.
 */
public class Orgs {

    /** One public account: id, name, category, intro, manager, contact. */
    static final String[][] PUBLIC_ACCOUNTS = {
            {"pa1", "养殖技术服务", "c1", "每日推送养殖技术与防疫知识", "技术服务部", "4000000001"},
            {"pa2", "猪价行情播报", "c2", "全国生猪价格每日播报", "行情中心", "4000000002"},
            {"pa3", "饲料营养课堂", "c1", "饲料配方与营养管理", "营养研究室", "4000000003"},
            {"pa4", "兽药使用指南", "c2", "兽药规范使用与休药期提醒", "兽医服务站", "4000000004"}};
    static final String[][] CATEGORIES = {{"c1", "技术"}, {"c2", "行情"}};
    /** One credit entry type: type, title, image codes with their titles. */
    static final String[][] CREDIT_TYPES = {{"1", "身份证", "front:正面", "back:背面"}, {"2", "营业执照", "license:执照"}};
    /** The industry tags: tagId, tagName, parent tagId ("" for a group). */
    static final String[][] INDUSTRIES = {
            {"10", "养殖", ""}, {"11", "生猪养殖", "10"}, {"12", "家禽养殖", "10"}, {"13", "牛羊养殖", "10"},
            {"20", "服务", ""}, {"21", "饲料", "20"}, {"22", "兽药", "20"}, {"23", "屠宰加工", "20"}, {"24", "贸易", "20"}};
    private static final String FILES = "https://upload.farmnet.example/files/orgs/";
    private static final int PAGE = 10;

    public static class Org {
        public String oid, title = "", headIcon = "", auth = "-1", province = "", city = "", country = "";
        public String address = "", site = "", tel = "", industry = "", multiIndustry = "", admin, datetime;
        public List<String> members = new ArrayList<>();
        /** name, phone of the people invited who have no account yet. */
        public List<String[]> invited = new ArrayList<>();
    }

    public static class Note {
        public String rid, content = "", video = "", videoCover = "", datetime;
        public List<String> image = new ArrayList<>();
        public JsonObject location;
    }

    public static class State {
        public long nextId = 1;
        public Map<String, Org> orgs = new LinkedHashMap<>();
        /** "owner|toArchiveId" -> notes, newest first. */
        public Map<String, List<Note>> notes = new LinkedHashMap<>();
        /** "owner|toArchiveId|type" -> image code -> url. */
        public Map<String, Map<String, String>> credits = new LinkedHashMap<>();
        /** archiveId -> followed public account ids. */
        public Map<String, Set<String>> follows = new LinkedHashMap<>();
        /** The archiveIds that were offered a service account for the desktop (007014). */
        public Set<String> offered = new LinkedHashSet<>();
        /** archiveId -> the company identity in use ("" = the user's own). */
        public Map<String, String> identity = new LinkedHashMap<>();
    }

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private final Accounts accounts;
    private final Me me;
    private final Path file;
    private LocalServer server;
    public State state = new State();

    Orgs(Accounts accounts, Me me) {
        this.accounts = accounts;
        this.me = me;
        String stateFile = System.getProperty("stub.state");
        this.file = stateFile == null ? null : Paths.get(stateFile + ".orgs");
        Me.writePictures("orgs", PUBLIC_ACCOUNTS); // the accounts' icons
        try {
            if (file != null && Files.exists(file)) {
                state = GSON.fromJson(new String(Files.readAllBytes(file), StandardCharsets.UTF_8), State.class);
            }
        } catch (java.io.IOException e) {
            LocalServer.log("orgs state not read: " + e);
        }
    }

    private JsonObject saved(JsonObject reply) {
        if (file != null) {
            try {
                Files.write(file, GSON.toJson(state).getBytes(StandardCharsets.UTF_8));
            } catch (java.io.IOException e) {
                LocalServer.log("orgs state not saved: " + e);
            }
        }
        return reply;
    }

    private String newId(String prefix) {
        return prefix + (state.nextId++);
    }

    private static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    private Accounts.Account account(String archiveId) {
        return archiveId == null ? null : accounts.state.accounts.get(archiveId);
    }

    private String name(Accounts.Account a) {
        return a.nickName == null || a.nickName.isEmpty() ? a.mobilePhone : a.nickName;
    }

    private JsonObject person(Accounts.Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("archiveId", a.archiveId);
        o.addProperty("name", name(a));
        o.addProperty("headIcon", me.profile(a).headIcon);
        return o;
    }

    private Org org(JsonObject attrs) {
        return state.orgs.get(text(attrs, "oid"));
    }

    /** The archive ids of a members[] request: "user" ids as given, "createUser" by phone (or kept as invited). */
    private List<String> addMembers(Org org, JsonArray groups, JsonArray users) {
        List<String> added = new ArrayList<>();
        for (JsonElement g : groups == null ? new JsonArray() : groups) {
            JsonObject group = g.getAsJsonObject();
            for (JsonElement e : group.getAsJsonArray("data")) {
                String id;
                if ("user".equals(text(group, "type"))) {
                    id = e.getAsString();
                } else {
                    String phone = text(e.getAsJsonObject(), "phone");
                    Accounts.Account a = accounts.byPhone(phone);
                    if (a == null) {
                        org.invited.add(new String[]{text(e.getAsJsonObject(), "name"), phone});
                        continue;
                    }
                    id = a.archiveId;
                    JsonObject user = new JsonObject();
                    user.addProperty("t1", id);
                    user.addProperty("t2", phone);
                    users.add(user);
                }
                if (account(id) != null && !org.members.contains(id)) {
                    org.members.add(id);
                    added.add(id);
                }
            }
        }
        return added;
    }

    private JsonObject orgInfo(Org org, Accounts.Account viewer) {
        JsonObject info = new JsonObject();
        Accounts.Account admin = account(org.admin);
        info.addProperty("isJoin", viewer != null && org.members.contains(viewer.archiveId));
        for (String[] kv : new String[][]{{"headIcon", org.headIcon}, {"title", org.title}, {"site", org.site},
                {"tel", org.tel}, {"address", org.address}, {"city", org.city}, {"province", org.province},
                {"country", org.country}, {"auth", org.auth}, {"industry", org.industry},
                {"multiIndustry", org.multiIndustry}, {"industryName", industryNames(org.multiIndustry)}}) {
            info.addProperty(kv[0], kv[1]);
        }
        info.addProperty("adminJID", admin == null ? "" : admin.ofId); // bare: the app compares it with its own jid
        info.addProperty("adminName", admin == null ? "" : name(admin));
        info.addProperty("adminPhone", admin == null ? "" : admin.mobilePhone);
        info.addProperty("relation", "");
        return info;
    }

    private static String industryNames(String ids) {
        StringBuilder names = new StringBuilder();
        for (String id : ids == null ? new String[0] : ids.split(",")) {
            for (String[] tag : INDUSTRIES) {
                if (tag[0].equals(id.trim())) {
                    names.append(names.length() == 0 ? "" : ",").append(tag[1]);
                }
            }
        }
        return names.toString();
    }

    static String[] publicAccount(String id) {
        for (String[] a : PUBLIC_ACCOUNTS) {
            if (a[0].equals(id)) {
                return a;
            }
        }
        return null;
    }

    private Set<String> follows(Accounts.Account user) {
        return user == null ? new LinkedHashSet<>() : state.follows.computeIfAbsent(user.archiveId, id -> new LinkedHashSet<>());
    }

    private int followers(String accountId) {
        int n = 0;
        for (Set<String> f : state.follows.values()) {
            n += f.contains(accountId) ? 1 : 0;
        }
        return n;
    }

    /** The full form of a public account, as PublicAccountParser.parseAccountAndMenus and parseAccountDetail read it. */
    private JsonObject accountJson(String[] a, Accounts.Account user) {
        JsonObject o = new JsonObject();
        o.addProperty("accountId", a[0]);
        o.addProperty("accountName", a[1]);
        o.addProperty("accountIntro", a[3]);
        o.addProperty("manager", a[4]);
        o.addProperty("contact", a[5]);
        o.addProperty("accountIcon", FILES + a[0] + ".png");
        o.addProperty("accountSmallIcon", FILES + a[0] + "_s.png");
        o.addProperty("accountJid", a[0] + "@" + LocalServer.IM_HOST);
        o.addProperty("accountType", "1");
        o.addProperty("accountForce", "0");
        o.addProperty("isEnable", "1");
        o.addProperty("isService", "0");
        o.addProperty("isCanFocus", "1");
        o.addProperty("adviseUrl", "");
        o.addProperty("messageUrl", "https://m.farmnet.example/public/" + a[0]);
        o.addProperty("serviceUrl", "");
        o.addProperty("categoryId", a[2]);
        o.addProperty("attentionCount", String.valueOf(followers(a[0])));
        o.addProperty("subscriptionFlag", follows(user).contains(a[0]) ? "1" : "2");
        return o;
    }

    /** Two top menus: a link to the account's page, and a group whose items send commands the account answers. */
    private static JsonArray menus(String[] a) {
        JsonArray menus = new JsonArray();
        menus.add(menu(a[0] + "_m1", "主页", "3", "open", "https://m.farmnet.example/public/" + a[0], 1, 1));
        JsonObject more = menu(a[0] + "_m2", "服务", "1", "", "", 2, 1);
        JsonArray sub = new JsonArray();
        sub.add(menu(a[0] + "_m21", "今日推送", "2", "today", "today", 1, 2));
        sub.add(menu(a[0] + "_m22", "联系我们", "2", "contact", "contact", 2, 2));
        more.add("subMenuList", sub);
        menus.add(more);
        return menus;
    }

    private static JsonObject menu(String id, String name, String type, String command, String value, int order, int level) {
        JsonObject m = new JsonObject();
        m.addProperty("menuId", id);
        m.addProperty("menuName", name);
        m.addProperty("menuType", type);
        m.addProperty("commandName", command);
        m.addProperty("commandValue", value);
        m.addProperty("menuNotes", "");
        m.addProperty("menuOrders", String.valueOf(order));
        m.addProperty("isEnable", "1");
        m.addProperty("menuLevel", String.valueOf(level));
        return m;
    }

    private JsonObject accountAndMenus(String[] a, Accounts.Account user) {
        JsonObject domains = new JsonObject();
        domains.add("publicAccount", accountJson(a, user));
        domains.add("menulist", menus(a));
        return ok(null, domains);
    }

    private JsonArray accountList(Accounts.Account user, String category, String attention, String keyword) {
        JsonArray list = new JsonArray();
        for (String[] a : PUBLIC_ACCOUNTS) {
            boolean followed = follows(user).contains(a[0]);
            if ((category == null || category.isEmpty() || category.equals(a[2]))
                    && (!"1".equals(attention) || !followed)
                    && (keyword == null || a[1].contains(keyword) || a[3].contains(keyword))) {
                list.add(accountJson(a, user));
            }
        }
        return list;
    }

    private String noteKey(Accounts.Account user, JsonObject attrs) {
        return user.archiveId + "|" + text(attrs, "toArchiveId");
    }

    private static JsonObject noteJson(Note n) {
        JsonObject o = new JsonObject();
        o.addProperty("rid", n.rid);
        o.addProperty("content", n.content);
        o.addProperty("datetime", n.datetime);
        JsonArray image = new JsonArray();
        n.image.forEach(image::add);
        o.add("image", image);
        o.addProperty("video", n.video);
        o.addProperty("videoCover", n.videoCover);
        if (n.location != null) {
            o.add("location", n.location);
        }
        return o;
    }

    /**
     * A command that the app sent to a public account over chat (a menu item of type 2): the
     * account answers the user with a text message (body style 2, nxPublic; type 1, text).
     */
    void command(Xmpp xmpp, String user, String target, org.w3c.dom.Element m) {
        String[] a = publicAccount(target);
        if (a == null || m == null) {
            return;
        }
        String command;
        try {
            command = new String(java.util.Base64.getDecoder().decode(m.getAttribute("content")), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return;
        }
        String text = "today".equals(command) ? a[1] + "今日推送：" + a[3]
                : "contact".equals(command) ? a[4] + "联系电话：" + a[5] : null;
        if (text != null) {
            xmpp.deliver(user, "<message to='" + user + "@" + LocalServer.IM_HOST + "' from='" + a[0] + "@" + LocalServer.IM_HOST
                    + "' type='chat' id='" + java.util.UUID.randomUUID() + "'><body>2</body><nxin xmlns='" + Xmpp.NXIN_NAMESPACE
                    + "'><m type='1' publicId='" + a[0] + "' content='"
                    + java.util.Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8)) + "'></m></nxin></message>");
        }
    }

    /**
     * An organization notice pushed over chat (body style 7, organize_notice) to each of the
     * accounts: m's type is the event (2 joined, 5 disbanded, 6 removed), its content the JSON of
     * the organization and the summary.
     */
    private void notice(List<String> archiveIds, Org org, int type, String summary) {
        Xmpp xmpp = server == null ? null : server.xmpp();
        for (String id : archiveIds) {
            Accounts.Account a = account(id);
            if (xmpp == null || a == null) {
                continue;
            }
            JsonObject content = new JsonObject();
            content.addProperty("msgId", newId("m"));
            content.addProperty("oid", org.oid);
            content.addProperty("title", org.title);
            content.addProperty("summary", summary);
            content.addProperty("auth", org.auth);
            content.addProperty("icon", org.headIcon);
            content.addProperty("datetime", String.valueOf(System.currentTimeMillis()));
            xmpp.deliver(a.ofId, "<message to='" + a.ofId + "@" + LocalServer.IM_HOST + "' from='" + LocalServer.IM_HOST
                    + "' type='chat' id='" + java.util.UUID.randomUUID() + "'><body>7</body><nxin xmlns='" + Xmpp.NXIN_NAMESPACE
                    + "'><m type='" + type + "' content='"
                    + java.util.Base64.getEncoder().encodeToString(content.toString().getBytes(StandardCharsets.UTF_8)) + "'></m></nxin></message>");
        }
    }

    void register(LocalServer server) {
        this.server = server;
        // my organizations
        server.api("103019", true, q -> {
            JsonArray list = new JsonArray();
            for (Org org : state.orgs.values()) {
                if (org.members.contains(q.user.archiveId)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("oid", org.oid);
                    o.addProperty("title", org.title);
                    o.addProperty("auth", org.auth);
                    o.addProperty("headIcon", org.headIcon);
                    list.add(o);
                }
            }
            JsonObject domains = new JsonObject();
            domains.add("organizationList", list);
            return ok(null, domains);
        });
        // create an organization: the caller is its admin and first member
        server.api("103009", true, q -> {
            String title = text(q.attrs, "title");
            if (title == null || title.trim().length() < 3 || title.trim().length() > 20) {
                return error(1, "组织名称需为3至20个字");
            }
            Org org = new Org();
            org.oid = newId("o");
            org.title = title.trim();
            org.admin = q.user.archiveId;
            org.datetime = now();
            for (String[] kv : new String[][]{{"headIcon", null}, {"multiIndustry", null}, {"province", null}, {"city", null}, {"country", null}}) {
                String v = text(q.attrs, kv[0]);
                if (v != null) {
                    switch (kv[0]) {
                        case "headIcon": org.headIcon = v; break;
                        case "multiIndustry": org.multiIndustry = v; break;
                        case "province": org.province = v; break;
                        case "city": org.city = v; break;
                        default: org.country = v;
                    }
                }
            }
            org.members.add(q.user.archiveId);
            JsonArray users = new JsonArray();
            List<String> added = addMembers(org, q.attrs.getAsJsonArray("members"), users);
            state.orgs.put(org.oid, org);
            notice(added, org, 2, name(q.user) + "邀请您加入了" + org.title);
            JsonObject attrs = new JsonObject();
            attrs.addProperty("oid", org.oid);
            attrs.addProperty("datetime", org.datetime);
            attrs.addProperty("auth", org.auth);
            attrs.add("users", users);
            return saved(ok(attrs, null));
        });
        // invite members (admin only)
        server.api("103010", true, q -> {
            Org org = org(q.attrs);
            if (org == null) {
                return error(1, "组织不存在");
            }
            if (!q.user.archiveId.equals(org.admin)) {
                return error(1, "只有管理员可以邀请成员");
            }
            JsonArray users = new JsonArray();
            notice(addMembers(org, q.attrs.getAsJsonArray("members"), users), org, 2, name(q.user) + "邀请您加入了" + org.title);
            JsonObject domains = new JsonObject();
            domains.add("users", users);
            return saved(ok(null, domains));
        });
        // members leave (type 2: the caller exits) or are removed by the admin
        server.api("103011", true, q -> {
            Org org = org(q.attrs);
            if (org == null) {
                return error(1, "组织不存在");
            }
            JsonArray ids = q.attrs.has("archiveIds") ? q.attrs.getAsJsonArray("archiveIds") : new JsonArray();
            boolean self = ids.size() == 1 && q.user.archiveId.equals(ids.get(0).getAsString());
            if (!self && !q.user.archiveId.equals(org.admin)) {
                return error(1, "只有管理员可以删除成员");
            }
            for (JsonElement id : ids) {
                if (id.getAsString().equals(org.admin)) {
                    return error(1, "管理员不能退出，请解散组织");
                }
            }
            List<String> removed = new ArrayList<>();
            for (JsonElement id : ids) {
                if (org.members.remove(id.getAsString())) {
                    removed.add(id.getAsString());
                }
            }
            if (!self) {
                notice(removed, org, 6, "您已被移出" + org.title);
            }
            return saved(ok(null, null));
        });
        // disband (admin only)
        server.api("103012", true, q -> {
            Org org = org(q.attrs);
            if (org == null) {
                return error(1, "组织不存在");
            }
            if (!q.user.archiveId.equals(org.admin)) {
                return error(1, "只有管理员可以解散组织");
            }
            state.orgs.remove(org.oid);
            state.identity.values().removeIf(org.oid::equals);
            List<String> others = new ArrayList<>(org.members);
            others.remove(org.admin);
            notice(others, org, 5, org.title + "已解散");
            return saved(ok(null, null));
        });
        // members: the admin first, then the others
        server.api("103013", true, q -> {
            Org org = org(q.attrs);
            if (org == null) {
                return error(1, "组织不存在");
            }
            JsonObject domains = new JsonObject();
            JsonArray infos = new JsonArray();
            for (String id : org.members) {
                Accounts.Account a = account(id);
                if (a != null && id.equals(org.admin)) {
                    domains.add("admin", person(a));
                } else if (a != null) {
                    infos.add(person(a));
                }
            }
            for (String[] invited : org.invited) {
                JsonObject o = new JsonObject();
                o.addProperty("name", invited[0]);
                o.addProperty("headIcon", "");
                infos.add(o);
            }
            domains.add("infos", infos);
            return ok(null, domains);
        });
        // company detail (by oid, or by cid when looking at a client's company)
        server.api("103014", true, q -> {
            String cid = text(q.attrs, "cid");
            Org org = state.orgs.get(cid != null && !cid.isEmpty() ? cid : text(q.attrs, "oid"));
            if (org == null) {
                return error(1, "组织不存在");
            }
            JsonObject info = orgInfo(org, q.user);
            // the enterprise window: the notes that the viewer keeps on this organization
            JsonObject notes = new JsonObject();
            notes.addProperty("image", FILES + "notes.png");
            notes.addProperty("title", "随手记");
            notes.addProperty("url", "");
            notes.addProperty("nativeCode", "suishouji");
            JsonObject window = new JsonObject();
            window.addProperty("funcTitle", "企业窗口");
            window.add("func", new JsonArray());
            window.getAsJsonArray("func").add(notes);
            info.add("business", window);
            JsonObject domains = new JsonObject();
            domains.add("info", info);
            return ok(null, domains);
        });
        // clients: the other organizations and the people that share a member with this one
        server.api("103015", true, q -> {
            Org org = org(q.attrs);
            if (org == null) {
                return error(1, "组织不存在");
            }
            JsonArray companies = new JsonArray();
            for (Org other : state.orgs.values()) {
                if (other != org && other.members.stream().anyMatch(org.members::contains)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("cid", other.oid);
                    o.addProperty("name", other.title);
                    o.addProperty("headIcon", other.headIcon);
                    o.addProperty("auth", other.auth);
                    companies.add(o);
                }
            }
            JsonArray people = new JsonArray();
            Set<String> seen = new LinkedHashSet<>(org.members);
            for (String key : state.notes.keySet()) {
                String owner = key.split("\\|")[0];
                String to = key.split("\\|")[1];
                Accounts.Account a = account(to);
                if (org.members.contains(owner) && a != null && seen.add(to)) {
                    JsonObject o = person(a);
                    o.addProperty("auth", "10");
                    people.add(o);
                }
            }
            JsonObject domains = new JsonObject();
            domains.add("companyCustomer", companies);
            domains.add("privateCustomer", people);
            return ok(null, domains);
        });
        // edit the company (admin only)
        server.api("103016", true, q -> {
            Org org = org(q.attrs);
            if (org == null) {
                return error(1, "组织不存在");
            }
            if (!q.user.archiveId.equals(org.admin)) {
                return error(1, "只有管理员可以修改企业信息");
            }
            String title = text(q.attrs, "title");
            if (title != null && !title.trim().isEmpty()) {
                org.title = title.trim();
            }
            String v;
            if ((v = text(q.attrs, "headIcon")) != null) org.headIcon = v;
            if ((v = text(q.attrs, "address")) != null) org.address = v;
            if ((v = text(q.attrs, "site")) != null) org.site = v;
            if ((v = text(q.attrs, "tel")) != null || (v = text(q.attrs, "phone")) != null) org.tel = v;
            if ((v = text(q.attrs, "province")) != null) org.province = v;
            if ((v = text(q.attrs, "city")) != null) org.city = v;
            if ((v = text(q.attrs, "country")) != null) org.country = v;
            if ((v = text(q.attrs, "industry")) != null) org.industry = v;
            if ((v = text(q.attrs, "multiIndustry")) != null) org.multiIndustry = v;
            return saved(ok(null, null));
        });
        // identities: the user, then the organizations the user administers
        server.api("103008", true, q -> {
            JsonArray info = new JsonArray();
            JsonObject self = new JsonObject();
            self.addProperty("id", q.user.archiveId);
            self.addProperty("title", name(q.user));
            self.addProperty("logo", me.profile(q.user).headIcon);
            self.addProperty("identityType", "0");
            info.add(self);
            for (Org org : state.orgs.values()) {
                if (q.user.archiveId.equals(org.admin)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", org.oid);
                    o.addProperty("title", org.title);
                    o.addProperty("logo", org.headIcon);
                    o.addProperty("identityType", "1");
                    // the identity in use comes first: the app takes the first entry as the selected one
                    if (org.oid.equals(state.identity.get(q.user.archiveId))) {
                        info.set(0, o);
                        o = self;
                    }
                    info.add(o);
                }
            }
            JsonObject domains = new JsonObject();
            domains.add("info", info);
            return ok(null, domains);
        });
        // switch identity: the user's own (its archiveId, or "0" as the app sends it), or an organization the user administers
        server.api("103046", true, q -> {
            String companyId = text(q.attrs, "companyId");
            Org org = state.orgs.get(companyId);
            if (companyId == null || (!companyId.equals(q.user.archiveId) && !companyId.equals("0") && (org == null || !q.user.archiveId.equals(org.admin)))) {
                return error(1, "无法切换到该身份");
            }
            state.identity.put(q.user.archiveId, org == null ? "" : companyId);
            return saved(ok(null, null));
        });
        // industry tags
        server.api("103048", false, q -> {
            JsonArray list = new JsonArray();
            for (String[] tag : INDUSTRIES) {
                JsonObject o = new JsonObject();
                o.addProperty("tagId", tag[0]);
                o.addProperty("tagName", tag[1]);
                o.addProperty("PID", tag[2]);
                o.addProperty("iRank", tag[2].isEmpty() ? 1 : 2);
                list.add(o);
            }
            JsonObject domains = new JsonObject();
            domains.add("industrys", list);
            return ok(null, domains);
        });

        // public account categories
        server.api("007011", false, q -> {
            JsonArray list = new JsonArray();
            for (String[] c : CATEGORIES) {
                JsonObject o = new JsonObject();
                o.addProperty("id", c[0]);
                o.addProperty("categoryName", c[1]);
                list.add(o);
            }
            JsonObject domains = new JsonObject();
            domains.add("categoryList", list);
            return ok(null, domains);
        });
        // browse a category (attention 1: only those not followed yet), PAGE a page
        server.api("007008", false, q -> {
            JsonArray all = accountList(q.user, text(q.attrs, "categoryId"), text(q.attrs, "attention"), null);
            String page = text(q.attrs, "currentPage");
            int from = (page == null || page.isEmpty() ? 0 : Math.max(0, Integer.parseInt(page) - 1)) * PAGE;
            JsonArray list = new JsonArray();
            for (int i = from; i < Math.min(all.size(), from + PAGE); i++) {
                list.add(all.get(i));
            }
            JsonObject domains = new JsonObject();
            domains.add("publicAccountList", list);
            return ok(null, domains);
        });
        // search by name or intro
        server.api("007013", false, q -> {
            String keyword = text(q.attrs, "accountName");
            JsonObject domains = new JsonObject();
            domains.add("publicAccountList", accountList(q.user, null, text(q.attrs, "attention"), keyword == null ? "" : keyword.trim()));
            return ok(null, domains);
        });
        // detail with menus
        server.api("007009", false, q -> {
            String[] a = publicAccount(text(q.attrs, "accountId"));
            return a == null ? error(1, "公众号不存在") : accountAndMenus(a, q.user);
        });
        // the post-login sync (of Accounts) also brings the accounts the user follows, each with its
        // menus (SyncDataTask: PublicAccountSync.updateAccountOrders, MenuSync.saveAllMenus)
        LocalServer.Api sync = server.apiOf("001003");
        server.api("001003", true, q -> {
            JsonObject reply = sync.call(q);
            if (reply.get("r").getAsInt() == 0) {
                JsonArray followed = reply.getAsJsonObject("d").getAsJsonObject("domains").getAsJsonArray("addAttentionAccountList");
                for (String id : follows(q.user)) {
                    String[] a = publicAccount(id);
                    JsonObject account = accountJson(a, q.user);
                    account.add("menulist", menus(a));
                    followed.add(account);
                }
            }
            return reply;
        });
        // follow (007003 from the detail page; 007010 answers the account and its menus)
        for (String code : new String[]{"007003", "007010"}) {
            server.api(code, true, q -> {
                String[] a = publicAccount(text(q.attrs, "accountId"));
                if (a == null) {
                    return error(1, "公众号不存在");
                }
                follows(q.user).add(a[0]);
                return saved(code.equals("007003") ? ok(null, null) : accountAndMenus(a, q.user));
            });
        }
        // unfollow
        server.api("007004", true, q -> {
            String id = text(q.attrs, "accountId");
            if (!follows(q.user).remove(id)) {
                return error(1, "尚未关注该公众号");
            }
            return saved(ok(null, null));
        });
        // the service account that the message tab offers to put on the desktop, once to each user:
        // the first of the catalogue that the user does not follow yet
        server.api("007014", true, q -> {
            JsonObject domains = new JsonObject();
            for (String[] a : PUBLIC_ACCOUNTS) {
                if (!follows(q.user).contains(a[0]) && state.offered.add(q.user.archiveId)) {
                    JsonObject account = new JsonObject();
                    account.addProperty("accountId", a[0]);
                    account.addProperty("name", a[1]);
                    account.addProperty("summary", a[3]);
                    account.addProperty("icon", FILES + a[0] + ".png");
                    domains.add("account", account);
                    break;
                }
            }
            return saved(ok(null, domains));
        });

        // add a note on another account
        server.api("103001", true, q -> {
            String to = text(q.attrs, "toArchiveId");
            String content = text(q.attrs, "content");
            boolean hasImages = q.attrs.has("images") && q.attrs.getAsJsonArray("images").size() > 0;
            if (to == null || to.isEmpty()) {
                return error(1, "缺少记录对象");
            }
            if ((content == null || content.trim().isEmpty()) && !hasImages && text(q.attrs, "video") == null) {
                return error(1, "记录内容不能为空");
            }
            Note n = new Note();
            n.rid = newId("n");
            n.content = content == null ? "" : content;
            n.datetime = String.valueOf(System.currentTimeMillis()); // millis: the notes list reads a number
            if (hasImages) {
                q.attrs.getAsJsonArray("images").forEach(e -> n.image.add(e.getAsString()));
            }
            n.video = text(q.attrs, "video") == null ? "" : text(q.attrs, "video");
            n.videoCover = text(q.attrs, "videoCover") == null ? "" : text(q.attrs, "videoCover");
            n.location = q.attrs.has("location") ? q.attrs.getAsJsonObject("location") : null;
            state.notes.computeIfAbsent(noteKey(q.user, q.attrs), k -> new ArrayList<>()).add(0, n);
            JsonObject domains = new JsonObject();
            domains.addProperty("id", n.rid);
            domains.addProperty("createTime", n.datetime);
            return saved(ok(null, domains));
        });
        // delete one of my notes
        server.api("103002", true, q -> {
            String rid = text(q.attrs, "rid");
            for (Map.Entry<String, List<Note>> e : state.notes.entrySet()) {
                if (e.getKey().startsWith(q.user.archiveId + "|") && e.getValue().removeIf(n -> n.rid.equals(rid))) {
                    return saved(ok(null, null));
                }
            }
            return error(1, "记录不存在");
        });
        // my notes on an account, newest first, PAGE after the note rid
        server.api("103003", true, q -> {
            List<Note> notes = state.notes.getOrDefault(noteKey(q.user, q.attrs), new ArrayList<>());
            String rid = text(q.attrs, "rid");
            int from = 0;
            for (int i = 0; rid != null && i < notes.size(); i++) {
                if (notes.get(i).rid.equals(rid)) {
                    from = i + 1;
                }
            }
            JsonArray documents = new JsonArray();
            for (int i = from; i < Math.min(notes.size(), from + PAGE); i++) {
                documents.add(noteJson(notes.get(i)));
            }
            JsonObject domains = new JsonObject();
            domains.add("documents", documents);
            return ok(null, domains);
        });
        // upload one image of a credit entry
        server.api("103004", true, q -> {
            String type = text(q.attrs, "type");
            String[] kind = null;
            for (String[] t : CREDIT_TYPES) {
                kind = t[0].equals(type) ? t : kind;
            }
            if (kind == null || !q.attrs.has("images")) {
                return error(1, "证件类型错误");
            }
            Map<String, String> urls = state.credits.computeIfAbsent(noteKey(q.user, q.attrs) + "|" + type, k -> new LinkedHashMap<>());
            for (JsonElement e : q.attrs.getAsJsonArray("images")) {
                urls.put(text(e.getAsJsonObject(), "code"), text(e.getAsJsonObject(), "url"));
            }
            return saved(ok(null, null));
        });
        // the credit entries of an account: every type with its image slots, filled where uploaded
        server.api("103005", true, q -> {
            JsonArray documents = new JsonArray();
            for (String[] t : CREDIT_TYPES) {
                Map<String, String> urls = state.credits.getOrDefault(noteKey(q.user, q.attrs) + "|" + t[0], new LinkedHashMap<>());
                JsonObject o = new JsonObject();
                o.addProperty("title", t[1]);
                o.addProperty("type", Integer.parseInt(t[0]));
                JsonArray images = new JsonArray();
                for (int i = 2; i < t.length; i++) {
                    String code = t[i].split(":")[0];
                    JsonObject img = new JsonObject();
                    img.addProperty("code", code);
                    img.addProperty("title", t[i].split(":")[1]);
                    img.addProperty("defaultUrl", FILES + "credit_" + code + ".png");
                    img.addProperty("url", urls.getOrDefault(code, ""));
                    img.addProperty("ratio", 1.6);
                    images.add(img);
                }
                o.add("images", images);
                documents.add(o);
            }
            JsonObject domains = new JsonObject();
            domains.add("documents", documents);
            return ok(null, domains);
        });
    }
}
