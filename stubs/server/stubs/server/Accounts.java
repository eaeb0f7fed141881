/*
 * Stands in for the app's account server inside the local server. Codes that a real SMS gateway
 * would send to the phone are only written to the log. Accounts, sessions and codes live in one
 * State object, which is kept in memory or, when a file is given, in a JSON file.
 */
package stubs.server;

import com.dorravex.System.jniEncryptInterface;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static stubs.server.LocalServer.error;
import static stubs.server.LocalServer.ok;

/**
 * The local server's accounts, sessions and SMS codes (the SMS gateway is a stand-in: each code is
 * written to the log), and the account codes of the API: register, log in by password or by code,
 * third-party binding, passwords, the post-login sync and the industry labels.
 */
public class Accounts {

    static final long CODE_MILLIS = 10 * 60 * 1000L;
    static final long RESEND_MILLIS = 60 * 1000L;

    public static class Account {
        public String archiveId;
        public String mobilePhone;
        public String loginName;
        public String password;
        public String nickName = "";
        public String ofId;
        public String ofKey;
        public String inviter;
        public String labels = "";
        public int label1, label2, label3;
        public long userVersion = 1, roomVersion = 1, dataVersion = 1;
        /** "platform:openid" of the bound WeChat / QQ accounts. */
        public List<String> thirdParty = new ArrayList<>();
    }

    static class Code {
        String code;
        long sentAt;
        /** Set once the code was checked by 001006 for a password reset. */
        boolean checked;
    }

    static class State {
        long nextArchiveId = 100001;
        Map<String, Account> accounts = new LinkedHashMap<>();
        Map<String, String> sessions = new LinkedHashMap<>();
        Map<String, Long> sessionStarts = new LinkedHashMap<>();
        Map<String, Code> codes = new LinkedHashMap<>();
    }

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private final SecureRandom random = new SecureRandom();
    private final Path file;
    State state = new State();
    /** The profiles (picture, area) that a login reply carries; set by Me. */
    transient Me me;

    /** file: where the state is kept between runs, or null to keep it in memory only. */
    public Accounts(Path file) throws java.io.IOException {
        this.file = file;
        if (file != null && Files.exists(file)) {
            state = GSON.fromJson(new String(Files.readAllBytes(file), StandardCharsets.UTF_8), State.class);
        }
    }

    void save() {
        if (file == null) {
            return;
        }
        try {
            Files.write(file, GSON.toJson(state).getBytes(StandardCharsets.UTF_8));
        } catch (java.io.IOException e) {
            LocalServer.log("state not saved: " + e);
        }
    }

    /** The account of a session that exists and is younger than stub.sessionHours (72). */
    Account sessionUser(String token) {
        String archiveId = token == null ? null : state.sessions.get(token);
        Long start = token == null ? null : state.sessionStarts.get(token);
        if (archiveId == null || start == null
                || System.currentTimeMillis() - start >= Long.getLong("stub.sessionHours", 72) * 3600 * 1000) {
            return null;
        }
        return state.accounts.get(archiveId);
    }

    Account byPhone(String phone) {
        for (Account account : state.accounts.values()) {
            if (phone != null && (phone.equals(account.mobilePhone) || phone.equals(account.loginName))) {
                return account;
            }
        }
        return null;
    }

    /** The chat account (of_id / of_key) with that XMPP user name. */
    synchronized Account byOfIdLocked(String ofId) {
        for (Account account : state.accounts.values()) {
            if (account.ofId.equals(ofId)) {
                return account;
            }
        }
        return null;
    }

    /** The SMS gateway stand-in: a new code for the phone, written to the log. r=4 while one sent a minute ago is valid. */
    JsonObject sendCode(String phone, String type, String purpose) {
        if (phone == null || !phone.trim().matches("1\\d{10}")) {
            return error(1, "请输入正确的手机号");
        }
        Code code = state.codes.get(phone.trim());
        long now = System.currentTimeMillis();
        if (code != null && now - code.sentAt < Long.getLong("stub.resendSeconds", RESEND_MILLIS / 1000) * 1000) {
            return error(4, "验证码已发送，请稍后再试");
        }
        code = new Code();
        code.code = String.format("%06d", random.nextInt(1000000));
        code.sentAt = now;
        state.codes.put(phone.trim(), code);
        // A real SMS or voice gateway delivers the code to the phone. Here the six-digit code only
        // appears in the server log, so whoever tests the login or registration screens has to
        // read it from there.
        LocalServer.log(("1".equals(type) ? "VOICE" : "SMS") + " to " + phone.trim() + ": 验证码 " + code.code + "（" + purpose + "），10分钟内有效");
        return ok(null, null);
    }

    /** Null when the code matches (the code is then used up), else the error reply. */
    JsonObject useCode(String phone, String given) {
        Code code = phone == null ? null : state.codes.get(phone.trim());
        if (code == null || given == null || !code.code.equals(given.trim())) {
            return error(1, "验证码错误");
        }
        if (System.currentTimeMillis() - code.sentAt > CODE_MILLIS) {
            state.codes.remove(phone.trim());
            return error(1, "验证码已过期，请重新获取");
        }
        state.codes.remove(phone.trim());
        return null;
    }

    Account create(String phone, String password) {
        Account account = new Account();
        account.archiveId = String.valueOf(state.nextArchiveId++);
        account.mobilePhone = phone.trim();
        account.loginName = phone.trim();
        account.password = password;
        account.ofId = "u" + account.archiveId;
        account.ofKey = UUID.randomUUID().toString().replace("-", "");
        state.accounts.put(account.archiveId, account);
        LocalServer.log("new account " + account.archiveId + " for " + account.mobilePhone);
        return account;
    }

    /** A new session for the account and the login reply (LoginManager.saveLoginUser). */
    JsonObject login(Account account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        state.sessions.put(token, account.archiveId);
        state.sessionStarts.put(token, System.currentTimeMillis());
        JsonObject attrs = new JsonObject();
        attrs.addProperty("TOKENID", token);
        attrs.addProperty("archiveId", account.archiveId);
        attrs.addProperty("userId_key", account.archiveId);
        attrs.addProperty("of_id", account.ofId);
        attrs.addProperty("of_key", account.ofKey);
        attrs.addProperty("companyId", "");
        attrs.addProperty("labels", account.labels);
        JsonObject domains = new JsonObject();
        JsonObject info = userInfo(account);
        if (me != null) {
            info.addProperty("headIcon", me.profile(account).headIcon);
            info.addProperty("mainUrl", me.profile(account).mainUrl);
            info.addProperty("areaId", me.profile(account).areaId);
        }
        domains.add("userInfo", info);
        return ok(attrs, domains);
    }

    static JsonObject userInfo(Account account) {
        JsonObject info = new JsonObject();
        info.addProperty("archiveId", account.archiveId);
        info.addProperty("headIcon", "");
        info.addProperty("mainUrl", "");
        info.addProperty("realName", "");
        info.addProperty("nickName", account.nickName);
        info.addProperty("loginName", account.loginName);
        info.addProperty("mobilePhone", account.mobilePhone);
        info.addProperty("jid", account.ofId + "@" + LocalServer.IM_HOST);
        info.addProperty("isInvite", account.inviter != null);
        info.addProperty("twoDimension", "");
        info.addProperty("isAuthorized", "1");
        info.addProperty("areaId", "");
        info.addProperty("areaName", "");
        info.addProperty("userType", "1");
        info.addProperty("backgroundImg", "");
        info.addProperty("levelImage", "");
        info.addProperty("isSetPwd", account.password == null || account.password.isEmpty() ? 0 : 1);
        // true for an account that a code login has just made and that has no password yet
        info.addProperty("isActive", account.password == null || account.password.isEmpty());
        return info;
    }

    /** Reverses jniEncryptInterface.jniencrypt; null when the text isn't its output. */
    static String decrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(
                    jniEncryptInterface.CREDENTIAL_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    static String text(JsonObject attrs, String key) {
        return attrs.has(key) && !attrs.get(key).isJsonNull() ? attrs.get(key).getAsString() : null;
    }

    static String thirdPartyKey(JsonObject attrs, JsonObject domains) {
        JsonObject info = domains.has("info") ? domains.getAsJsonObject("info") : new JsonObject();
        String openid = text(info, "openid");
        return openid == null || openid.isEmpty() ? null : text(attrs, "platform") + ":" + openid;
    }

    /** The label tree of the industry screens (103024): level 1, 2 and 3. */
    static JsonArray labelCatalogue() {
        return labels(new Object[][]{
                {1, "养猪", new Object[][]{{11, "种猪场", new Object[][]{{111, "原种场"}, {112, "扩繁场"}}},
                        {12, "商品猪场", new Object[][]{{121, "自繁自养"}, {122, "育肥"}}}}},
                {2, "养禽", new Object[][]{{21, "蛋鸡", new Object[][]{{211, "父母代"}, {212, "商品代"}}},
                        {22, "肉鸡", new Object[][]{{221, "白羽肉鸡"}, {222, "黄羽肉鸡"}}}}},
                {3, "饲料兽药", new Object[][]{{31, "饲料", new Object[][]{{311, "生产企业"}, {312, "经销商"}}},
                        {32, "兽药", new Object[][]{{321, "生产企业"}, {322, "经销商"}}}}}});
    }

    private static JsonArray labels(Object[][] rows) {
        JsonArray array = new JsonArray();
        for (Object[] row : rows) {
            JsonObject label = new JsonObject();
            label.addProperty("id", String.valueOf(row[0]));
            label.addProperty("label", (String) row[1]);
            label.addProperty("labelImage", "");
            label.addProperty("isLogin", false);
            label.add("children", row.length > 2 ? labels((Object[][]) row[2]) : new JsonArray());
            array.add(label);
        }
        return array;
    }

    static boolean inCatalogue(JsonArray labels, String id) {
        for (int i = 0; i < labels.size(); i++) {
            JsonObject label = labels.get(i).getAsJsonObject();
            if (label.get("id").getAsString().equals(id) || inCatalogue(label.getAsJsonArray("children"), id)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject circleChanges() {
        JsonObject domains = new JsonObject();
        domains.add("addCircle", new JsonArray());
        domains.add("deleteCircle", new JsonArray());
        return domains;
    }

    /** The account codes; field names as the app's callers send and read them. */
    void register(LocalServer server) {
        // register step 1: check the phone and send the code
        server.api("001014", false, q -> {
            String phone = text(q.attrs, "mobilePhone");
            if (byPhone(phone == null ? null : phone.trim()) != null) {
                return error(2, "该手机号已注册");
            }
            if (text(q.attrs, "loginPwd") == null || text(q.attrs, "loginPwd").isEmpty()) {
                return error(1, "请输入密码");
            }
            return sendCode(phone, "0", "注册");
        });
        server.api("001005", false, q -> {
            String phone = text(q.attrs, "mobilePhone");
            return byPhone(phone == null ? null : phone.trim()) != null ? error(2, "该手机号已注册")
                    : sendCode(phone, text(q.attrs, "type"), "注册");
        });
        server.api("001008", false, q -> {
            String phone = text(q.attrs, "mobilePhone");
            String password = text(q.attrs, "loginPwd");
            if (byPhone(phone == null ? null : phone.trim()) != null) {
                return error(2, "该手机号已注册");
            }
            if (password == null || password.isEmpty()) {
                return error(1, "请输入密码");
            }
            JsonObject wrong = useCode(phone, text(q.attrs, "verificationCode"));
            if (wrong != null) {
                return wrong;
            }
            Account account = create(phone, password);
            account.labels = text(q.attrs, "labels") == null ? "" : text(q.attrs, "labels");
            return login(account);
        });
        server.api("001009", true, q -> {
            String nickName = text(q.attrs, "nickName");
            if (nickName == null || nickName.trim().isEmpty()) {
                return error(1, "请输入昵称");
            }
            q.user.nickName = nickName;
            q.user.userVersion++;
            return ok(null, null);
        });
        server.api("001015", true, q -> {
            Account inviter = byPhone(text(q.attrs, "invMbl") == null ? null : text(q.attrs, "invMbl").trim());
            if (inviter == null || inviter == q.user) {
                return error(1, "邀请人不存在");
            }
            q.user.inviter = inviter.archiveId;
            return ok(null, null);
        });
        // log in with phone (or login name) and password, both jniencrypt-ed
        server.api("001002", false, q -> {
            String name = decrypt(String.valueOf(text(q.attrs, "loginName")));
            String password = decrypt(String.valueOf(text(q.attrs, "loginPwd")));
            Account account = byPhone(name == null ? null : name.trim());
            if (account == null || password == null || account.password == null || !account.password.equals(password)) {
                return error(1, "用户名或密码错误");
            }
            return login(account);
        });
        server.api("103076", false, q -> {
            JsonObject data = new JsonObject();
            data.addProperty("openRegistry", true);
            JsonObject domains = new JsonObject();
            domains.add("data", data);
            return ok(null, domains);
        });
        // SMS or voice code (codeSource 8 quick login, 4 find password, 7 bind after WeChat/QQ)
        server.api("001013", false, q -> sendCode(text(q.attrs, "mobilePhone"), text(q.attrs, "type"),
                "4".equals(text(q.attrs, "codeSource")) ? "找回密码" : "7".equals(text(q.attrs, "codeSource")) ? "绑定手机" : "登录"));
        // log in with the code; a phone without an account gets one (no password yet)
        server.api("001020", false, q -> {
            String phone = text(q.attrs, "mobilePhone");
            JsonObject wrong = useCode(phone, text(q.attrs, "verifyCode"));
            if (wrong != null) {
                return wrong;
            }
            Account account = byPhone(phone.trim());
            return login(account != null ? account : create(phone, null));
        });
        // WeChat / QQ: status 2 logs in a bound account, status 1 asks to bind a phone
        server.api("001017", false, q -> {
            String key = thirdPartyKey(q.attrs, q.domains);
            if (key == null) {
                return error(1, "授权信息不完整");
            }
            for (Account account : state.accounts.values()) {
                if (account.thirdParty.contains(key)) {
                    JsonObject reply = login(account);
                    reply.getAsJsonObject("d").getAsJsonObject("attrs").addProperty("status", 2);
                    return reply;
                }
            }
            JsonObject attrs = new JsonObject();
            attrs.addProperty("status", 1);
            return ok(attrs, null);
        });
        server.api("001018", false, q -> {
            String key = thirdPartyKey(q.attrs, q.domains);
            String phone = text(q.attrs, "mobilePhone");
            if (key == null) {
                return error(1, "授权信息不完整");
            }
            JsonObject wrong = useCode(phone, text(q.attrs, "verificationCode"));
            if (wrong != null) {
                return wrong;
            }
            Account account = byPhone(phone.trim());
            if (account == null) {
                account = create(phone, null);
            }
            if (!account.thirdParty.contains(key)) {
                account.thirdParty.add(key);
            }
            JsonObject reply = login(account);
            reply.getAsJsonObject("d").getAsJsonObject("attrs").add("platform", q.attrs.get("platform"));
            return reply;
        });
        // find password: the account of a phone
        server.api("001012", false, q -> {
            Account account = byPhone(text(q.attrs, "mobilePhone") == null ? null : text(q.attrs, "mobilePhone").trim());
            if (account == null) {
                return error(2, "该手机号尚未注册，");
            }
            JsonObject attrs = new JsonObject();
            attrs.addProperty("loginName", account.loginName);
            return ok(attrs, null);
        });
        // check a code (codeSource 4 find password, 5 current phone, 6 bind the new phone)
        server.api("001006", false, q -> {
            String phone = text(q.attrs, "mobilePhone");
            String source = text(q.attrs, "codeSource");
            if ("6".equals(source)) {
                if (q.user == null) {
                    return error(3, "登录已失效，请重新登录");
                }
                Account owner = byPhone(phone == null ? null : phone.trim());
                if (owner != null && owner != q.user) {
                    return error(1, "该手机号已被其他账号使用");
                }
            }
            JsonObject wrong = useCode(phone, text(q.attrs, "verificationCode"));
            if (wrong != null) {
                return wrong;
            }
            if ("4".equals(source)) {
                Code checked = new Code();
                checked.code = "";
                checked.sentAt = System.currentTimeMillis();
                checked.checked = true;
                state.codes.put(phone.trim(), checked);
            } else if ("6".equals(source)) {
                if (q.user.loginName.equals(q.user.mobilePhone)) {
                    q.user.loginName = phone.trim();
                }
                q.user.mobilePhone = phone.trim();
            }
            return ok(null, null);
        });
        // send a code to a phone that has an account (isAuthorized 0), or for a new phone of the session's account
        server.api("002022", false, q -> {
            String phone = text(q.attrs, "mobilePhone");
            Account owner = byPhone(phone == null ? null : phone.trim());
            if (q.user == null && owner == null) {
                return error(2, "该手机号尚未注册，");
            }
            if (q.user != null && owner != null && owner != q.user) {
                return error(1, "该手机号已被其他账号使用");
            }
            return sendCode(phone, text(q.attrs, "type"), q.user == null ? "找回密码" : "绑定手机");
        });
        // set or reset the password: after 001006 checked a code for the phone, or for the session's own account
        server.api("002017", false, q -> {
            String phone = text(q.attrs, "mobilePhone");
            String password = text(q.attrs, "loginPwd");
            Account account = byPhone(phone == null ? null : phone.trim());
            if (account == null) {
                account = byPhone(text(q.attrs, "loginName"));
            }
            if (account == null) {
                return error(1, "账号不存在");
            }
            if (password == null || password.isEmpty()) {
                return error(1, "密码不能为空");
            }
            Code checked = state.codes.get(account.mobilePhone);
            boolean verified = checked != null && checked.checked && System.currentTimeMillis() - checked.sentAt < CODE_MILLIS;
            if (!verified && q.user != account) {
                return error(1, "请先验证手机号");
            }
            if (verified) {
                state.codes.remove(account.mobilePhone);
            }
            account.password = password;
            return ok(null, null);
        });
        // post-login sync: the account's versions and lists
        server.api("001003", true, q -> {
            JsonObject attrs = new JsonObject();
            attrs.addProperty("dataVersion", q.user.dataVersion);
            attrs.addProperty("roomVersion", q.user.roomVersion);
            attrs.addProperty("userVersion", q.user.userVersion);
            JsonObject domains = new JsonObject();
            for (String list : new String[]{"addUserList", "delUserList", "addRoomList", "delRoomList",
                    "addAttentionAccountList", "delAttentionAccountList", "addServiceList", "delServiceList",
                    "hiddenAccountList", "addBlack", "delBlack"}) {
                domains.add(list, new JsonArray());
            }
            return ok(attrs, domains);
        });
        // industry labels
        server.api("103023", false, q -> {
            String level1 = text(q.attrs, "level1");
            JsonObject attrs = new JsonObject();
            attrs.addProperty("labels", level1 != null && inCatalogue(labelCatalogue(), level1) ? level1 : "");
            return ok(attrs, null);
        });
        server.api("103024", false, q -> {
            JsonObject domains = new JsonObject();
            domains.add("infos", labelCatalogue());
            return ok(null, domains);
        });
        server.api("103025", true, q -> {
            q.user.labels = text(q.attrs, "labels") == null ? "" : text(q.attrs, "labels");
            return ok(null, circleChanges());
        });
        server.api("003010", true, q -> {
            String[] ids = {text(q.attrs, "label1"), text(q.attrs, "label2"), text(q.attrs, "label3")};
            for (int i = 0; i < ids.length; i++) {
                // a two-level choice (Industry2Activity) sends label3 = 0
                if (ids[i] == null || !(inCatalogue(labelCatalogue(), ids[i]) || i == 2 && "0".equals(ids[i]))) {
                    return error(1, "请选择行业标签");
                }
            }
            q.user.label1 = Integer.parseInt(ids[0]);
            q.user.label2 = Integer.parseInt(ids[1]);
            q.user.label3 = Integer.parseInt(ids[2]);
            return ok(null, circleChanges());
        });
    }
}
