package stubs.server;

import static stubs.server.Accounts.text;
import static stubs.server.LocalServer.error;
import static stubs.server.LocalServer.ok;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The Me tab's part of the local server: the profile fields beside the account (002009..002014,
 * 002024), points and counters (020010, 103022), cover images bought with points (027001..027004),
 * account and third-party binding (002020, 002021, 103034..103036), the approval password and the
 * fingerprint switch (103043..103047), privacy, push, content-recommendation and circle-shield
 * settings (002012, 102001, 103115, 103116, 103017, 103018) and the version check (007006). Kept
 * per account in its own JSON file beside stub.state (stub.state + ".me"), or in memory.
 *
 * Settings: stub.initialScore (100: the points a new profile starts with), stub.appVersion (the
 * newest app version the version check offers; none by default, i.e. the caller's own version).
 */
public class Me {

    /** The profile fields of one account that Accounts.Account doesn't hold. */
    public static class Profile {
        public String email = "", realName = "", enterpriseName = "", departmentName = "", postionName = "";
        public String sex = "", areaId = "", headIcon = "", mainUrl = "", backgroundImg = "";
        public String isPublic = "1", isPass = "0";
        public boolean netSwitch = true;
        /** Personalised content recommendation (103115/103116). */
        public boolean contentRecommend = true;
        public int score = Integer.getInteger("stub.initialScore", 100);
        /** The approval password (plain text); empty when none is set. */
        public String approvalPsd = "";
        /** businessName -> fingerprint switch. */
        public Map<String, Boolean> fingerprint = new LinkedHashMap<>();
        /** Ids of the covers bought (or free covers set once); the one in use. */
        public List<String> covers = new ArrayList<>();
        public String coverInUse = "";
        /** archiveIds of the authors whose circle posts are hidden. */
        public List<String> shielded = new ArrayList<>();
    }

    /** One cover of the catalogue: id, title, price in points. */
    static final String[][] COVERS = {{"1", "默认封面", "0"}, {"2", "田园", "20"}, {"3", "丰收", "50"}, {"4", "牧场", "200"}};

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String UPLOAD_HOST = "https://upload.farmnet.example/files/";
    private final transient Accounts accounts;
    private final transient Path file;
    public Map<String, Profile> profiles = new LinkedHashMap<>();

    Me(Accounts accounts) {
        this.accounts = accounts;
        accounts.me = this;
        String state = System.getProperty("stub.state");
        this.file = state == null ? null : Paths.get(state + ".me");
        try {
            if (file != null && Files.exists(file)) {
                Me saved = GSON.fromJson(new String(Files.readAllBytes(file), StandardCharsets.UTF_8), Me.class);
                profiles = saved.profiles;
            }
        } catch (java.io.IOException e) {
            LocalServer.log("me state not read: " + e);
        }
    }

    /** The profile of an account, made on first use. */
    public Profile profile(Accounts.Account account) {
        return profiles.computeIfAbsent(account.archiveId, id -> new Profile());
    }

    private JsonObject saved(JsonObject reply) {
        if (file != null) {
            try {
                JsonObject root = new JsonObject();
                root.add("profiles", GSON.toJsonTree(profiles));
                Files.write(file, GSON.toJson(root).getBytes(StandardCharsets.UTF_8));
            } catch (java.io.IOException e) {
                LocalServer.log("me state not saved: " + e);
            }
        }
        return reply;
    }

    /** The user record that 002009 answers under domains.userInfo. */
    JsonObject userInfo(Accounts.Account account) {
        Profile p = profile(account);
        JsonObject info = new JsonObject();
        info.addProperty("archiveId", account.archiveId);
        info.addProperty("headIcon", p.headIcon);
        info.addProperty("mainUrl", p.mainUrl);
        info.addProperty("mobilePhone", account.mobilePhone == null ? "" : account.mobilePhone);
        info.addProperty("email", p.email);
        info.addProperty("enterpriseName", p.enterpriseName);
        info.addProperty("realName", p.realName);
        info.addProperty("postionName", p.postionName);
        info.addProperty("departmentName", p.departmentName);
        info.addProperty("areaId", p.areaId);
        info.addProperty("isPublic", p.isPublic);
        info.addProperty("sex", p.sex);
        info.addProperty("userType", "1");
        info.addProperty("loginName", account.loginName);
        info.addProperty("nickName", account.nickName);
        info.addProperty("isAuthorized", isAuthorized(account));
        info.addProperty("authentication", "0");
        info.addProperty("isSetPwd", account.password == null || account.password.isEmpty() ? 0 : 1);
        info.addProperty("isPass", p.isPass);
        info.addProperty("twoDimension", "https://chat.farmnet.example/qr/" + account.archiveId);
        info.addProperty("backgroundImg", p.backgroundImg);
        info.addProperty("netSwitch", p.netSwitch);
        info.addProperty("level", 1 + p.covers.size());
        info.addProperty("levelUrl", "https://chat.farmnet.example/level");
        info.addProperty("integralUrl", "https://chat.farmnet.example/integral");
        return info;
    }

    /** "1" once the account has a phone bound (verified by a code), else "0". */
    private static String isAuthorized(Accounts.Account account) {
        return account.mobilePhone == null || account.mobilePhone.isEmpty() ? "0" : "1";
    }

    private static String coverUrl(String id) {
        return UPLOAD_HOST + "covers/" + id + ".png";
    }

    private static String[] cover(String id) {
        for (String[] cover : COVERS) {
            if (cover[0].equals(id)) {
                return cover;
            }
        }
        return null;
    }

    void register(LocalServer server) {
        writePictures("covers", COVERS);
        // my record, or another account's by archiveId or chat jid
        server.api("002009", true, q -> {
            String archiveId = text(q.attrs, "archiveId");
            String jid = text(q.attrs, "jid");
            Accounts.Account account = archiveId != null && !archiveId.isEmpty() ? accounts.state.accounts.get(archiveId)
                    : jid != null && !jid.isEmpty() ? accounts.byOfIdLocked(jid.split("@")[0]) : q.user;
            if (account == null) {
                return error(1, "用户不存在");
            }
            JsonObject domains = new JsonObject();
            domains.add("userInfo", userInfo(account));
            return ok(null, domains);
        });
        server.api("002010", true, q -> {
            Profile p = profile(q.user);
            p.headIcon = String.valueOf(text(q.attrs, "headIcon"));
            p.mainUrl = text(q.attrs, "mainUrl") == null ? p.headIcon : text(q.attrs, "mainUrl");
            q.user.userVersion++;
            return saved(ok(null, null));
        });
        // one text field, named by fieldName (002011 the email, 002013 the others)
        LocalServer.Api field = q -> {
            String name = text(q.attrs, "fieldName");
            String value = name == null ? null : text(q.attrs, name);
            Profile p = profile(q.user);
            if ("email".equals(name)) {
                p.email = value == null ? "" : value;
            } else if ("realName".equals(name)) {
                p.realName = value == null ? "" : value;
            } else if ("enterpriseName".equals(name)) {
                p.enterpriseName = value == null ? "" : value;
            } else if ("departmentName".equals(name)) {
                p.departmentName = value == null ? "" : value;
            } else if ("postionName".equals(name)) {
                p.postionName = value == null ? "" : value;
            } else {
                return error(1, "不支持修改的字段");
            }
            return saved(ok(null, null));
        };
        server.api("002011", true, field);
        server.api("002013", true, field);
        // one property: sex, areaId, isPass (friend verification) or isPublic (card public)
        server.api("002012", true, q -> {
            Profile p = profile(q.user);
            boolean any = false;
            for (String key : new String[]{"sex", "areaId", "isPass", "isPublic"}) {
                String value = text(q.attrs, key);
                if (value == null) {
                    continue;
                }
                any = true;
                if (key.equals("sex")) {
                    p.sex = value;
                } else if (key.equals("areaId")) {
                    p.areaId = value;
                } else if (key.equals("isPass")) {
                    p.isPass = value;
                } else {
                    p.isPublic = value;
                }
            }
            return any ? saved(ok(null, null)) : error(1, "缺少要修改的属性");
        });
        server.api("002014", true, q -> {
            String nickName = text(q.attrs, "nickName");
            if (nickName == null || nickName.trim().isEmpty()) {
                return error(1, "昵称不能为空");
            }
            q.user.nickName = nickName.trim();
            q.user.userVersion++;
            return saved(ok(null, null));
        });
        // complete the profile: avatar, nickname and area at once
        server.api("002024", true, q -> {
            String nickName = text(q.attrs, "nickName");
            String areaId = text(q.attrs, "areaId");
            String icon = text(q.attrs, "headIconSmall");
            if (nickName == null || nickName.trim().isEmpty() || areaId == null || areaId.isEmpty() || icon == null || icon.isEmpty()) {
                return error(1, "请完善头像、昵称和地区");
            }
            Profile p = profile(q.user);
            q.user.nickName = nickName.trim();
            p.areaId = areaId;
            p.headIcon = icon;
            p.mainUrl = text(q.attrs, "headIconBig") == null ? icon : text(q.attrs, "headIconBig");
            q.user.userVersion++;
            return saved(ok(null, null));
        });
        // points, praises and posts; the entries of the Me page (my home page, my favourites; no finance
        // or office entries are kept here)
        // (the Me page asks for it logged out too: then the entries come without counters)
        server.api("020010", false, q -> {
            JsonObject attrs = new JsonObject();
            if (q.user != null) {
                attrs.addProperty("score", profile(q.user).score);
                // the praises received, on the user's page and on the user's circle posts, and those posts
                int praise = server.contacts.book(q.user.archiveId).praiseNum, post = 0;
                for (Circles.Post p : server.circles.posts.values()) {
                    if (q.user.archiveId.equals(p.ownerId)) {
                        post++;
                        praise += p.praises.size();
                    }
                }
                attrs.addProperty("praise", praise);
                attrs.addProperty("post", post);
            }
            JsonObject domains = new JsonObject();
            domains.addProperty("column", 4);
            domains.add("data", new JsonArray());
            JsonArray myInfoList = new JsonArray();
            for (String[] entry : new String[][]{{"我的主页", "homePage"}, {"我的收藏", "collection"}}) {
                JsonObject item = new JsonObject();
                item.addProperty("title", entry[0]);
                item.addProperty("pageCode", entry[1]);
                item.addProperty("linkUrl", "");
                item.addProperty("enterNative", true);
                item.addProperty("needLogin", true);
                myInfoList.add(item);
            }
            domains.add("myInfoList", myInfoList);
            domains.addProperty("officeColumn", 4);
            domains.add("officeData", new JsonArray());
            return ok(attrs, domains);
        });
        // order counts: the mall's orders are a web service that isn't run here, so there are none
        server.api("103022", true, q -> {
            JsonObject attrs = new JsonObject();
            attrs.addProperty("availAmount", 0);
            attrs.addProperty("total", 0);
            return ok(attrs, null);
        });
        // buy a cover with points
        server.api("027001", true, q -> {
            String[] cover = cover(text(q.attrs, "id"));
            if (cover == null) {
                return error(1, "封面不存在");
            }
            Profile p = profile(q.user);
            if (p.covers.contains(cover[0])) {
                return ok(null, null);
            }
            int price = Integer.parseInt(cover[2]);
            if (p.score < price) {
                return error(1, "积分不足");
            }
            p.score -= price;
            p.covers.add(cover[0]);
            return saved(ok(null, null));
        });
        // use my own uploaded picture as the cover
        server.api("027002", true, q -> {
            String image = text(q.attrs, "backgroundImg");
            if (image == null || image.isEmpty()) {
                return error(1, "请先上传图片");
            }
            Profile p = profile(q.user);
            p.backgroundImg = image;
            p.coverInUse = "";
            return saved(ok(null, null));
        });
        // use a cover of the catalogue: free ones at once, paid ones once bought
        server.api("027003", true, q -> {
            String[] cover = cover(text(q.attrs, "id"));
            if (cover == null) {
                return error(1, "封面不存在");
            }
            Profile p = profile(q.user);
            if (!"0".equals(cover[2]) && !p.covers.contains(cover[0])) {
                return error(1, "请先兑换该封面");
            }
            if (!p.covers.contains(cover[0])) {
                p.covers.add(cover[0]);
            }
            p.coverInUse = cover[0];
            p.backgroundImg = coverUrl(cover[0]);
            return saved(ok(null, null));
        });
        // the catalogue with my status of each cover (0 not bought, 1 bought, 2 in use); one page
        server.api("027004", true, q -> {
            Profile p = profile(q.user);
            String page = text(q.attrs, "page");
            JsonArray infos = new JsonArray();
            if (page == null || page.equals("0")) {
                for (String[] cover : COVERS) {
                    JsonObject info = new JsonObject();
                    info.addProperty("id", cover[0]);
                    info.addProperty("title", cover[1]);
                    info.addProperty("price", Integer.parseInt(cover[2]));
                    info.addProperty("imageUrl", coverUrl(cover[0]));
                    info.addProperty("status", cover[0].equals(p.coverInUse) ? 2 : p.covers.contains(cover[0]) ? 1 : 0);
                    infos.add(info);
                }
            }
            JsonObject domains = new JsonObject();
            domains.add("infos", infos);
            return ok(null, domains);
        });
        // the version check: the newest version is stub.appVersion, else the caller's own; a newer
        // one's package is stub.files/app/yyn-<version>.apk, served under /files/ with its SHA-1
        server.api("007006", false, q -> {
            String current = text(q.attrs, "versionId");
            String newest = System.getProperty("stub.appVersion", current == null ? "" : current);
            Path apk = Paths.get(System.getProperty("stub.files", "target/stub-files"), "app", "yyn-" + newest + ".apk");
            boolean newer = !newest.equals(current) && Files.isRegularFile(apk);
            JsonObject attrs = new JsonObject();
            attrs.addProperty("newVersion", newest);
            attrs.addProperty("desc", newer ? "新版本 " + newest : "");
            attrs.addProperty("appUrl", newer ? "https://upload.farmnet.example/files/app/yyn-" + newest + ".apk" : "");
            try {
                attrs.addProperty("apkHashCode", newer ? new java.math.BigInteger(1, java.security.MessageDigest.getInstance("SHA-1")
                        .digest(Files.readAllBytes(apk))).toString(16) : "");
            } catch (java.io.IOException | java.security.NoSuchAlgorithmException e) {
                return error(1, "安装包读取失败");
            }
            return ok(attrs, null);
        });
        // account management: whether a phone is bound, and which
        server.api("002020", true, q -> {
            JsonObject domains = new JsonObject();
            domains.addProperty("isAuthorized", isAuthorized(q.user));
            domains.addProperty("mobilePhone", q.user.mobilePhone == null ? "" : q.user.mobilePhone);
            return ok(null, domains);
        });
        // a code for binding a new phone to my account (checked by 001006 with codeSource 6)
        server.api("002021", true, q -> {
            String phone = text(q.attrs, "mobilePhone");
            Accounts.Account owner = accounts.byPhone(phone == null ? null : phone.trim());
            if (owner != null && owner != q.user) {
                return error(1, "该手机号已被其他账号使用");
            }
            return accounts.sendCode(phone, text(q.attrs, "type"), "绑定手机");
        });
        // third-party accounts ("1:openid" WeChat, "2:openid" QQ)
        server.api("103034", true, q -> {
            JsonObject attrs = new JsonObject();
            attrs.addProperty("weixin", bound(q.user, "1"));
            attrs.addProperty("qq", bound(q.user, "2"));
            return ok(attrs, null);
        });
        server.api("103035", true, q -> {
            String platform = platform(text(q.attrs, "type"));
            if (platform == null || !bound(q.user, platform)) {
                return error(1, "未绑定该账号");
            }
            q.user.thirdParty.removeIf(key -> key.startsWith(platform + ":"));
            return ok(null, null);
        });
        server.api("103036", true, q -> {
            String platform = platform(text(q.attrs, "type"));
            String openid = text(q.attrs, "openid");
            if (platform == null || openid == null || openid.isEmpty()) {
                return error(1, "授权信息不完整");
            }
            String key = platform + ":" + openid;
            for (Accounts.Account other : accounts.state.accounts.values()) {
                if (other != q.user && other.thirdParty.contains(key)) {
                    return error(1, "该账号已绑定其他用户");
                }
            }
            q.user.thirdParty.removeIf(k -> k.startsWith(platform + ":"));
            q.user.thirdParty.add(key);
            return ok(null, null);
        });
        // the approval password: set or not, and the check (the password comes jniencrypt-ed)
        server.api("103043", true, q -> {
            JsonObject attrs = new JsonObject();
            attrs.addProperty("hasApprovalPsd", profile(q.user).approvalPsd.isEmpty() ? 0 : 1);
            return ok(attrs, null);
        });
        server.api("103044", true, q -> {
            Profile p = profile(q.user);
            if (p.approvalPsd.isEmpty()) {
                return error(1, "未设置审批密码");
            }
            String password = Accounts.decrypt(String.valueOf(text(q.attrs, "approvalPsd")));
            return p.approvalPsd.equals(password) ? ok(null, null) : error(1, "审批密码错误");
        });
        server.api("103045", true, q -> {
            String business = text(q.attrs, "businessName");
            String state = text(q.attrs, "fingerprintState");
            if (business == null || state == null) {
                return error(1, "参数错误");
            }
            profile(q.user).fingerprint.put(business, Boolean.parseBoolean(state));
            return saved(ok(null, null));
        });
        server.api("103047", true, q -> {
            Profile p = profile(q.user);
            Boolean on = p.fingerprint.get(String.valueOf(text(q.attrs, "businessName")));
            JsonObject attrs = new JsonObject();
            attrs.addProperty("fingerprintState", on != null && on);
            attrs.addProperty("isEnable", !p.approvalPsd.isEmpty());
            attrs.addProperty("enable", !p.approvalPsd.isEmpty());
            return ok(attrs, null);
        });
        // message push switch
        server.api("102001", true, q -> {
            String on = text(q.attrs, "netSwitch");
            if (on == null) {
                return error(1, "参数错误");
            }
            profile(q.user).netSwitch = Boolean.parseBoolean(on);
            return saved(ok(null, null));
        });
        // personalised content recommendation: read and set
        server.api("103115", true, q -> {
            JsonObject attrs = new JsonObject();
            attrs.addProperty("isOpen", profile(q.user).contentRecommend);
            return ok(attrs, null);
        });
        server.api("103116", true, q -> {
            String open = text(q.attrs, "isOpen");
            if (open == null) {
                return error(1, "参数错误");
            }
            profile(q.user).contentRecommend = Boolean.parseBoolean(open);
            return saved(ok(null, null));
        });
        // hide (switch true) or show again (false) an author's circle posts; the hidden authors
        server.api("103017", true, q -> {
            String archiveId = text(q.attrs, "archiveId");
            if (archiveId == null || !accounts.state.accounts.containsKey(archiveId)) {
                return error(1, "用户不存在");
            }
            List<String> shielded = profile(q.user).shielded;
            shielded.remove(archiveId);
            if (Boolean.parseBoolean(String.valueOf(text(q.attrs, "switch")))) {
                shielded.add(archiveId);
            }
            return saved(ok(null, null));
        });
        server.api("103018", true, q -> {
            JsonArray infos = new JsonArray();
            for (String archiveId : profile(q.user).shielded) {
                Accounts.Account other = accounts.state.accounts.get(archiveId);
                if (other == null) {
                    continue;
                }
                JsonObject info = new JsonObject();
                info.addProperty("archiveId", archiveId);
                info.addProperty("nickName", other.nickName);
                info.addProperty("headIcon", profile(other).headIcon);
                infos.add(info);
            }
            JsonObject domains = new JsonObject();
            domains.add("infos", infos);
            return ok(null, domains);
        });
    }

    /** A catalogue's pictures (named by the first of each row), one plain colour each, under stub.files/folder (served at /files/folder/). */
    static void writePictures(String folder, String[][] catalogue) {
        Path dir = Paths.get(System.getProperty("stub.files", "target/stub-files"), folder);
        int[] colours = {0x8BC34A, 0x4CAF50, 0xFFC107, 0x795548};
        try {
            Files.createDirectories(dir);
            for (int i = 0; i < catalogue.length; i++) {
                java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 32, java.awt.image.BufferedImage.TYPE_INT_RGB);
                for (int x = 0; x < 64; x++) {
                    for (int y = 0; y < 32; y++) {
                        image.setRGB(x, y, colours[i % colours.length]);
                    }
                }
                javax.imageio.ImageIO.write(image, "png", dir.resolve(catalogue[i][0] + ".png").toFile());
            }
        } catch (java.io.IOException e) {
            LocalServer.log(folder + " pictures not written: " + e);
        }
    }

    private static boolean bound(Accounts.Account account, String platform) {
        for (String key : account.thirdParty) {
            if (key.startsWith(platform + ":")) {
                return true;
            }
        }
        return false;
    }

    /** The platform number of 103035/103036's type: weixin 1, qq 2. */
    private static String platform(String type) {
        return "weixin".equals(type) ? "1" : "qq".equals(type) ? "2" : null;
    }
}
