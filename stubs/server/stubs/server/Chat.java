package stubs.server;

import static stubs.server.Accounts.text;
import static stubs.server.LocalServer.error;
import static stubs.server.LocalServer.ok;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The chat's part of the local server: groups and their members, shared by the HTTP codes (002004,
 * 002005, 040001..040007, and the rooms of the post-login sync 001003) and the group component of
 * {@link Xmpp} (messages to nxincomponent: create, invite, quit, kick, dismiss, update and every
 * group message, fanned out to the members), group join notices (040004..040006, pushed to the
 * owner as group_notice), group files (009001..009003), broadcasts to many contacts, 1:1
 * do-not-disturb (006007) and complaints (103105). Kept beside stub.state (stub.state + ".chat"),
 * or in memory.
 */
public class Chat {

    /** Body styles and message types of the nxin payload (NxinChatMessageBodyStyle, NxinChatMessageTypeEnum). */
    static final String STYLE_CHAT = "0", STYLE_GROUP = "1", STYLE_NORMAL = "4", STYLE_BROADCAST = "5";
    static final int CREATE = 6, INVITE = 7, QUIT = 8, KICK = 9, DISMISS = 10, UPDATE = 11, NOTIFY = 12,
            UNDISTURB = 22, GROUP_DESC_UPDATE = 28, GROUP_NOTICE = 29;
    static final String COMPONENT = "nxincomponent." + LocalServer.IM_HOST;
    static final int PAGE = 10;

    public static class Room {
        public String id, topic = "", host, icon = "", description = "", groupLabels = "", joinConfirm = "0";
        public long descUpdateTime;
        /** of_ids, the owner first. */
        public List<String> members = new ArrayList<>();
        public List<String> undisturb = new ArrayList<>();
        public List<GroupFile> files = new ArrayList<>();
    }

    public static class Notice {
        public String id, roomId, applicant, reason = "", content = "";
        /** The entries to add (jid:name:icon, comma-separated) once the owner agrees. */
        public String toJid = "";
        public boolean confirmed;
        public long time;
    }

    public static class GroupFile {
        public String code, name, path, size, icon, owner;
        public long time;
    }

    public static class Complaint {
        public String from, type, targetId, content;
        public List<String> images = new ArrayList<>();
    }

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private final transient Accounts accounts;
    private final transient Me me;
    private final transient Path file;
    private transient LocalServer server;
    public Map<String, Room> rooms = new LinkedHashMap<>();
    public Map<String, Notice> notices = new LinkedHashMap<>();
    /** of_id -> the jids whose 1:1 chat it muted. */
    public Map<String, List<String>> chatUndisturb = new LinkedHashMap<>();
    public List<Complaint> complaints = new ArrayList<>();
    public long nextId = 1000;

    Chat(Accounts accounts, Me me) {
        this.accounts = accounts;
        this.me = me;
        String state = System.getProperty("stub.state");
        this.file = state == null ? null : Paths.get(state + ".chat");
        try {
            if (file != null && Files.exists(file)) {
                Chat saved = GSON.fromJson(new String(Files.readAllBytes(file), StandardCharsets.UTF_8), Chat.class);
                rooms = saved.rooms;
                notices = saved.notices;
                chatUndisturb = saved.chatUndisturb;
                complaints = saved.complaints;
                nextId = saved.nextId;
            }
        } catch (java.io.IOException e) {
            LocalServer.log("chat state not read: " + e);
        }
    }

    private void save() {
        if (file != null) {
            try {
                JsonObject root = new JsonObject();
                root.add("rooms", GSON.toJsonTree(rooms));
                root.add("notices", GSON.toJsonTree(notices));
                root.add("chatUndisturb", GSON.toJsonTree(chatUndisturb));
                root.add("complaints", GSON.toJsonTree(complaints));
                root.addProperty("nextId", nextId);
                Files.write(file, GSON.toJson(root).getBytes(StandardCharsets.UTF_8));
            } catch (java.io.IOException e) {
                LocalServer.log("chat state not saved: " + e);
            }
        }
    }

    static String jid(Accounts.Account account) {
        return account.ofId + "@" + LocalServer.IM_HOST;
    }

    /** The account of a jid, of "jid:name:icon", or of a bare of_id; null when none. */
    private Accounts.Account account(String jid) {
        if (jid == null || jid.trim().isEmpty()) {
            return null;
        }
        String id = jid.trim().split(":")[0];
        return accounts.byOfIdLocked(id.contains("@") ? id.substring(0, id.indexOf('@')) : id);
    }

    private static String b64(String text) {
        return Base64.getEncoder().encodeToString((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
    }

    private static String unb64(String text) {
        try {
            return text == null ? "" : new String(Base64.getDecoder().decode(text.trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return text;
        }
    }

    private String icon(Accounts.Account account) {
        return me.profile(account).headIcon;
    }

    /** of_id:nickName:headIcon, as the app lists members (its chat ids are the bare of_ids). */
    private String entry(Accounts.Account account) {
        return account.ofId + ":" + account.nickName + ":" + icon(account);
    }

    private JsonObject memberJson(Accounts.Account account) {
        JsonObject json = new JsonObject();
        json.addProperty("jid", jid(account));
        json.addProperty("realName", me.profile(account).realName.isEmpty() ? account.nickName : me.profile(account).realName);
        json.addProperty("nickName", account.nickName);
        json.addProperty("headIcon", icon(account));
        json.addProperty("remarkName", "");
        return json;
    }

    private JsonArray membersJson(Room room) {
        JsonArray array = new JsonArray();
        for (String ofId : room.members) {
            Accounts.Account account = accounts.byOfIdLocked(ofId);
            if (account != null) {
                array.add(memberJson(account));
            }
        }
        return array;
    }

    private JsonObject roomJson(Room room, Accounts.Account viewer) {
        JsonObject json = new JsonObject();
        json.addProperty("roomId", room.id);
        json.addProperty("topic", room.topic);
        json.addProperty("hostJID", room.host); // bare: the app compares it with its own jid
        json.addProperty("roomIcon", room.icon);
        json.addProperty("dimension", "https://chat.farmnet.example/group/qrcode?roomId=" + room.id);
        json.addProperty("undisturb", viewer != null && room.undisturb.contains(viewer.ofId));
        json.addProperty("authStatus", "0");
        json.addProperty("authType", "0");
        json.addProperty("descUpdateTime", String.valueOf(room.descUpdateTime));
        json.addProperty("description", room.description);
        json.addProperty("groupLabels", room.groupLabels);
        json.addProperty("joinConfirm", room.joinConfirm);
        return json;
    }

    private String newId(String prefix) {
        return prefix + nextId++;
    }

    /** Marks the room lists of these members changed (002004 / 001003 versions). */
    private void touch(List<String> ofIds) {
        for (String ofId : ofIds) {
            Accounts.Account account = accounts.byOfIdLocked(ofId);
            if (account != null) {
                account.roomVersion++;
            }
        }
    }

    // ---- pushes over Xmpp ----

    private static String stanza(String toOfId, String from, String style, Map<String, String> m) {
        StringBuilder sb = new StringBuilder("<message to='").append(Xmpp.escape(toOfId + "@" + LocalServer.IM_HOST))
                .append("' from='").append(Xmpp.escape(from)).append("' type='chat' id='").append(UUID.randomUUID())
                .append("'><body>").append(style).append("</body><nxin xmlns='").append(Xmpp.NXIN_NAMESPACE).append("'><m");
        for (Map.Entry<String, String> a : m.entrySet()) {
            sb.append(' ').append(a.getKey()).append("='").append(Xmpp.escape(a.getValue())).append('\'');
        }
        return sb.append("></m></nxin></message>").toString();
    }

    private void push(String toOfId, String from, String style, Map<String, String> m) {
        if (server != null && server.xmpp() != null) {
            server.xmpp().deliver(toOfId, stanza(toOfId, from, style, m));
        }
    }

    /** Sends a group payload to these members (the room's, when null), leaving one out. */
    private void fanOut(Room room, List<String> to, String except, Map<String, String> m) {
        for (String ofId : new ArrayList<>(to == null ? room.members : to)) {
            if (!ofId.equals(except)) {
                push(ofId, COMPONENT, STYLE_GROUP, m);
            }
        }
    }

    /** A group operation's payload: the room's fields, who did it, and the given type and text. */
    private Map<String, String> op(Room room, int type, Accounts.Account actor, String content) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("type", String.valueOf(type));
        m.put("roomId", room.id);
        m.put("topic", b64(room.topic));
        m.put("roomIcon", b64(room.icon));
        m.put("fromJID", actor.ofId);
        m.put("description", b64(room.description));
        m.put("groupLabels", b64(room.groupLabels));
        m.put("joinConfirm", room.joinConfirm);
        m.put("authType", "0");
        m.put("authStatus", "0");
        m.put("descUpdateTime", String.valueOf(room.descUpdateTime));
        m.put("content", b64(content));
        m.put("memberName", b64(actor.nickName));
        m.put("memberIcon", b64(icon(actor)));
        return m;
    }

    /** Adds the accounts of these entries to the room; answers the entries of those added. */
    private List<Accounts.Account> addMembers(Room room, String entries) {
        List<Accounts.Account> added = new ArrayList<>();
        for (String entry : entries == null ? new String[0] : entries.split(",")) {
            Accounts.Account account = account(entry);
            if (account != null && !room.members.contains(account.ofId)) {
                room.members.add(account.ofId);
                added.add(account);
            }
        }
        return added;
    }

    private static String names(List<Accounts.Account> list) {
        StringBuilder sb = new StringBuilder();
        for (Accounts.Account a : list) {
            sb.append(sb.length() == 0 ? "" : "、").append(a.nickName);
        }
        return sb.toString();
    }

    /**
     * Adds members and tells the whole room (the new ones too) with an invite, from the room's owner whoever added them;
     * its text is the app's own account of the join when it sent one (content of 040004: "A"通过搜索加入, "A"邀请"B"加入).
     */
    private void invite(Room room, Accounts.Account actor, String entries, String content) {
        List<Accounts.Account> added = addMembers(room, entries);
        if (added.isEmpty()) {
            return;
        }
        StringBuilder toJid = new StringBuilder();
        for (Accounts.Account a : added) {
            toJid.append(toJid.length() == 0 ? "" : ",").append(entry(a));
        }
        Map<String, String> m = op(room, INVITE, actor, content == null || content.isEmpty()
                ? actor.nickName + "邀请" + names(added) + "加入了群聊" : content.replace("\"", "") + "了群聊");
        m.put("toJID", toJid.toString());
        m.put("fromJID", room.host); // the new members' app keeps an invite's fromJID as the room's owner (GroupMessageReceiver.saveRoom)
        fanOut(room, null, null, m);
        touch(room.members);
    }

    private void remove(Room room, Accounts.Account actor, Accounts.Account removed) {
        Map<String, String> m = op(room, KICK, actor, "(" + removed.nickName + ")被移出了" + room.topic + "群组");
        m.put("toJID", removed.ofId);
        fanOut(room, null, null, m);
        room.members.remove(removed.ofId);
        room.undisturb.remove(removed.ofId);
        touch(room.members);
        removed.roomVersion++;
    }

    /**
     * A message to the group component (under the accounts' lock): a broadcast to many contacts, or
     * a group operation or message, with the <m> element the sender wrote.
     */
    void component(Accounts.Account sender, String style, Element m) {
        Map<String, String> attrs = new LinkedHashMap<>();
        NamedNodeMap list = m.getAttributes();
        for (int i = 0; i < list.getLength(); i++) {
            attrs.put(list.item(i).getNodeName(), list.item(i).getNodeValue());
        }
        if (STYLE_BROADCAST.equals(style)) {
            // each receiver gets it as a 1:1 message from the sender
            String to = attrs.remove("toJID");
            for (String jid : to == null ? new String[0] : to.split(",")) {
                Accounts.Account receiver = account(jid);
                if (receiver != null) {
                    push(receiver.ofId, jid(sender) + "/ZN_Android", STYLE_CHAT, attrs);
                }
            }
            return;
        }
        if (!STYLE_GROUP.equals(style)) {
            return;
        }
        int type = attrs.containsKey("type") ? Integer.parseInt(attrs.get("type")) : -1;
        if (type == CREATE) {
            Room room = new Room();
            room.id = newId("g");
            room.host = sender.ofId;
            room.topic = unb64(attrs.get("topic"));
            room.groupLabels = unb64(attrs.get("groupLabels"));
            room.description = unb64(attrs.get("description"));
            room.members.add(sender.ofId);
            List<Accounts.Account> added = addMembers(room, attrs.get("toJID"));
            rooms.put(room.id, room);
            StringBuilder toJid = new StringBuilder(entry(sender));
            for (Accounts.Account a : added) {
                toJid.append(',').append(entry(a));
            }
            Map<String, String> out = op(room, CREATE, sender, unb64(attrs.get("content")));
            out.put("toJID", toJid.toString());
            fanOut(room, null, null, out);
            touch(room.members);
            save();
            return;
        }
        Room room = rooms.get(attrs.get("roomId"));
        if (room == null || !room.members.contains(sender.ofId)) {
            return;
        }
        boolean host = room.host.equals(sender.ofId);
        switch (type) {
            case INVITE:
                invite(room, sender, attrs.get("toJID"), null);
                break;
            case QUIT: {
                Map<String, String> out = op(room, QUIT, sender, sender.nickName + "退出了群聊");
                fanOut(room, null, null, out);
                room.members.remove(sender.ofId);
                room.undisturb.remove(sender.ofId);
                sender.roomVersion++;
                if (room.members.isEmpty()) {
                    rooms.remove(room.id);
                } else if (host) {
                    room.host = room.members.get(0);
                }
                touch(room.members);
                break;
            }
            case KICK:
                for (String jid : attrs.getOrDefault("toJID", "").split(",")) {
                    Accounts.Account removed = account(jid);
                    if (host && removed != null && room.members.contains(removed.ofId) && removed != sender) {
                        remove(room, sender, removed);
                    }
                }
                break;
            case DISMISS:
                if (host) {
                    fanOut(room, null, null, op(room, DISMISS, sender, room.topic + "群已解散"));
                    touch(room.members);
                    rooms.remove(room.id);
                }
                break;
            case UPDATE:
                room.topic = unb64(attrs.get("topic"));
                fanOut(room, null, null, op(room, UPDATE, sender, unb64(attrs.get("content"))));
                touch(room.members);
                break;
            case UNDISTURB:
                if (!room.undisturb.remove(sender.ofId)) {
                    room.undisturb.add(sender.ofId);
                }
                push(sender.ofId, COMPONENT, STYLE_GROUP, op(room, UNDISTURB, sender, unb64(attrs.get("content"))));
                break;
            default:
                // a message (or notice): to every other member, as the sender wrote it
                attrs.put("fromJID", sender.ofId);
                attrs.put("roomId", room.id);
                attrs.put("memberName", b64(sender.nickName));
                attrs.put("memberIcon", b64(icon(sender)));
                fanOut(room, null, sender.ofId, attrs);
                return;
        }
        save();
    }

    private Room room(LocalServer.Request q) {
        return rooms.get(String.valueOf(text(q.attrs, "roomId")));
    }

    private static final JsonObject GONE = error(2, "该群已解散");

    /** The rooms the user is in, as the room lists carry them. */
    private JsonArray roomsOf(Accounts.Account user) {
        JsonArray list = new JsonArray();
        for (Room room : rooms.values()) {
            if (room.members.contains(user.ofId)) {
                list.add(roomJson(room, user));
            }
        }
        return list;
    }

    void register(LocalServer server) {
        this.server = server;
        // the post-login sync (of Accounts) also brings the user's rooms
        LocalServer.Api sync = server.apiOf("001003");
        server.api("001003", true, q -> {
            JsonObject reply = sync.call(q);
            if (reply.get("r").getAsInt() == 0) {
                reply.getAsJsonObject("d").getAsJsonObject("domains").add("addRoomList", roomsOf(q.user));
            }
            return reply;
        });
        // the rooms the user is in
        server.api("002004", true, q -> {
            JsonArray add = roomsOf(q.user);
            JsonObject attrs = new JsonObject();
            attrs.addProperty("roomVersion", q.user.roomVersion);
            JsonObject domains = new JsonObject();
            domains.add("addRoomList", add);
            domains.add("delRoomList", new JsonArray());
            return ok(attrs, domains);
        });
        // a room's members
        server.api("002005", true, q -> {
            Room room = room(q);
            if (room == null) {
                return GONE;
            }
            JsonObject domains = new JsonObject();
            domains.add("peopleList", membersJson(room));
            return ok(null, domains);
        });
        // a room and all its members
        server.api("040001", true, q -> {
            Room room = room(q);
            if (room == null) {
                return GONE;
            }
            JsonObject member = new JsonObject();
            member.add("add", membersJson(room));
            member.add("del", new JsonArray());
            // the group preview reads it beside the members
            member.addProperty("memberVersion", String.valueOf(room.members.size()));
            JsonObject attrs = new JsonObject();
            attrs.addProperty("memberVersion", String.valueOf(room.members.size()));
            JsonObject domains = new JsonObject();
            domains.add("room", roomJson(room, q.user));
            domains.add("member", member);
            domains.addProperty("roomIcon", room.icon);
            return ok(attrs, domains);
        });
        // change the topic, introduction, labels, join confirmation or the user's do-not-disturb
        server.api("040002", true, q -> {
            Room room = room(q);
            if (room == null) {
                return GONE;
            }
            if (!room.members.contains(q.user.ofId)) {
                return error(1, "你不是该群成员");
            }
            boolean host = room.host.equals(q.user.ofId);
            String undisturb = text(q.attrs, "undisturb");
            if (undisturb != null) {
                room.undisturb.remove(q.user.ofId);
                if ("1".equals(undisturb) || "true".equals(undisturb)) {
                    room.undisturb.add(q.user.ofId);
                }
            }
            String topic = text(q.attrs, "topic");
            String description = text(q.attrs, "description");
            String labels = text(q.attrs, "groupLabels");
            String joinConfirm = text(q.attrs, "joinConfirm");
            if ((description != null || labels != null || joinConfirm != null) && !host) {
                return error(1, "只有群主可以修改");
            }
            if (joinConfirm != null) {
                room.joinConfirm = "1".equals(joinConfirm) || "true".equals(joinConfirm) ? "1" : "0";
            }
            if (topic != null && !topic.isEmpty() && !topic.equals(room.topic)) {
                room.topic = topic;
                fanOut(room, null, null, op(room, UPDATE, q.user, q.user.nickName + "修改群名为" + topic));
            }
            if (description != null || labels != null) {
                room.description = description == null ? room.description : description;
                room.groupLabels = labels == null ? room.groupLabels : labels;
                room.descUpdateTime = System.currentTimeMillis();
                fanOut(room, null, null, op(room, GROUP_DESC_UPDATE, q.user, q.user.nickName + "修改了群介绍"));
            }
            touch(room.members);
            save();
            return ok(null, null);
        });
        // the owner removes members
        server.api("040003", true, q -> {
            Room room = room(q);
            if (room == null) {
                return GONE;
            }
            if (!room.host.equals(q.user.ofId)) {
                return error(1, "只有群主可以删除成员");
            }
            for (String jid : String.valueOf(text(q.attrs, "jid")).split(",")) {
                Accounts.Account removed = account(jid);
                if (removed != null && removed != q.user && room.members.contains(removed.ofId)) {
                    remove(room, q.user, removed);
                }
            }
            save();
            return ok(null, null);
        });
        // invite (joinType 2) or apply to join; with join confirmation on, the owner decides
        server.api("040004", true, q -> {
            Room room = room(q);
            if (room == null) {
                return GONE;
            }
            String toJid = text(q.attrs, "toJID");
            if (toJid == null || toJid.isEmpty()) {
                return error(1, "请选择要加入的人");
            }
            boolean host = room.host.equals(q.user.ofId);
            if ("1".equals(room.joinConfirm) && !host) {
                String reason = text(q.attrs, "reason");
                if (reason == null) {
                    return error(-4, "该群需要群主确认");
                }
                Notice notice = new Notice();
                notice.id = newId("n");
                notice.roomId = room.id;
                notice.applicant = q.user.ofId;
                notice.reason = reason;
                notice.content = java.util.Objects.toString(text(q.attrs, "content"), "");
                notice.toJid = toJid;
                notice.time = System.currentTimeMillis();
                notices.put(notice.id, notice);
                JsonObject data = new JsonObject();
                data.addProperty("id", notice.id);
                data.addProperty("content", notice.content);
                data.addProperty("nickName", q.user.nickName);
                data.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(notice.time)));
                data.addProperty("title", reason);
                data.addProperty("url", icon(q.user));
                data.addProperty("roomId", room.id);
                JsonObject content = new JsonObject();
                content.add("data", data);
                Map<String, String> m = new LinkedHashMap<>();
                m.put("type", String.valueOf(GROUP_NOTICE));
                m.put("content", b64(content.toString()));
                push(room.host, COMPONENT, STYLE_NORMAL, m);
                save();
                return error(0, "已发送申请，等待群主确认");
            }
            if (!host && !room.members.contains(q.user.ofId) && account(toJid) != q.user) {
                return error(-3, "你不是该群成员");
            }
            invite(room, q.user, toJid, text(q.attrs, "content"));
            save();
            return ok(null, null);
        });
        // a join notice: who is to join
        server.api("040005", true, q -> {
            Notice notice = notices.get(String.valueOf(text(q.attrs, "noticeId")));
            if (notice == null || rooms.get(notice.roomId) == null || !rooms.get(notice.roomId).host.equals(q.user.ofId)) {
                return error(1, "通知不存在");
            }
            JsonArray member = new JsonArray();
            for (String entry : notice.toJid.split(",")) {
                Accounts.Account account = account(entry);
                if (account != null) {
                    member.add(memberJson(account));
                }
            }
            JsonObject attrs = new JsonObject();
            attrs.addProperty("isConfirm", notice.confirmed ? "1" : "0");
            JsonObject domains = new JsonObject();
            domains.add("member", member);
            return ok(attrs, domains);
        });
        // the owner agrees to a join notice
        server.api("040006", true, q -> {
            Notice notice = notices.get(String.valueOf(text(q.attrs, "noticeId")));
            Room room = notice == null ? null : rooms.get(notice.roomId);
            if (room == null || !room.host.equals(q.user.ofId)) {
                return error(1, "通知不存在");
            }
            if (notice.confirmed) {
                return error(1, "已经确认过了");
            }
            notice.confirmed = true;
            invite(room, q.user, notice.toJid, notice.content);
            save();
            return ok(null, null);
        });
        // recommended groups (no keyword) or a search by topic or label, a page at a time
        server.api("040007", true, q -> {
            String keyword = text(q.attrs, "keyword");
            int page = text(q.attrs, "page") == null ? 0 : Integer.parseInt(text(q.attrs, "page"));
            List<Room> found = new ArrayList<>();
            for (Room room : rooms.values()) {
                boolean match = keyword == null || keyword.isEmpty() ? !room.members.contains(q.user.ofId)
                        : room.topic.contains(keyword) || room.groupLabels.contains(keyword);
                if (match) {
                    found.add(room);
                }
            }
            JsonArray groups = new JsonArray();
            for (int i = page * PAGE; i < found.size() && i < (page + 1) * PAGE; i++) {
                groups.add(roomJson(found.get(i), q.user));
            }
            JsonObject domains = new JsonObject();
            domains.add("groups", groups);
            return ok(null, domains);
        });
        // group files: add (the file was uploaded before), delete, list
        server.api("009001", true, q -> {
            JsonObject f = q.domains.has("roomfile") ? q.domains.getAsJsonObject("roomfile") : new JsonObject();
            Room room = rooms.get(String.valueOf(text(f, "roomId")));
            if (room == null || !room.members.contains(q.user.ofId)) {
                return error(1, "你不是该群成员");
            }
            GroupFile groupFile = new GroupFile();
            groupFile.code = text(f, "fileCode") == null ? newId("f") : text(f, "fileCode");
            groupFile.name = String.valueOf(text(f, "fileName"));
            groupFile.path = String.valueOf(text(f, "filePath"));
            groupFile.size = String.valueOf(text(f, "fileSize"));
            groupFile.icon = text(f, "smallIcon") == null ? "" : text(f, "smallIcon");
            groupFile.owner = q.user.ofId;
            groupFile.time = System.currentTimeMillis();
            room.files.add(0, groupFile);
            save();
            return ok(null, null);
        });
        server.api("009002", true, q -> {
            String code = text(q.attrs, "fileCode");
            for (Room room : rooms.values()) {
                for (GroupFile f : room.files) {
                    if (f.code.equals(code)) {
                        if (!f.owner.equals(q.user.ofId) && !room.host.equals(q.user.ofId)) {
                            return error(1, "只能删除自己上传的文件");
                        }
                        room.files.remove(f);
                        save();
                        return ok(null, null);
                    }
                }
            }
            return error(1, "文件不存在");
        });
        server.api("009003", true, q -> {
            Room room = room(q);
            if (room == null) {
                return GONE;
            }
            String search = text(q.attrs, "searchName") == null ? "" : text(q.attrs, "searchName");
            int page = text(q.attrs, "currentPage") == null ? 0 : Integer.parseInt(text(q.attrs, "currentPage"));
            List<GroupFile> found = new ArrayList<>();
            for (GroupFile f : room.files) {
                if (f.name.contains(search)) {
                    found.add(f);
                }
            }
            JsonArray list = new JsonArray();
            for (int i = page * PAGE; i < found.size() && i < (page + 1) * PAGE; i++) {
                GroupFile f = found.get(i);
                Accounts.Account owner = accounts.byOfIdLocked(f.owner);
                JsonObject json = new JsonObject();
                json.addProperty("fileName", f.name);
                json.addProperty("filePath", f.path);
                json.addProperty("fileType", f.name.contains(".") ? f.name.substring(f.name.lastIndexOf('.') + 1) : "");
                json.addProperty("fileSize", f.size);
                json.addProperty("smallIcon", f.icon);
                json.addProperty("fileCreateDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(f.time)));
                json.addProperty("userName", owner == null ? "" : owner.nickName);
                json.addProperty("fileCode", f.code);
                json.addProperty("jid", f.owner + "@" + LocalServer.IM_HOST);
                json.addProperty("isOwn", f.owner.equals(q.user.ofId) ? "1" : "0");
                list.add(json);
            }
            JsonObject attrs = new JsonObject();
            attrs.addProperty("roomId", room.id);
            JsonObject domains = new JsonObject();
            domains.add("fileInfoList", list);
            return ok(attrs, domains);
        });
        // 1:1 do-not-disturb
        server.api("006007", true, q -> {
            String fjid = text(q.attrs, "fjid");
            if (fjid == null || account(fjid) == null) {
                return error(1, "用户不存在");
            }
            List<String> list = chatUndisturb.computeIfAbsent(q.user.ofId, k -> new ArrayList<>());
            list.remove(fjid);
            if ("1".equals(text(q.attrs, "undisturb")) || "true".equals(text(q.attrs, "undisturb"))) {
                list.add(fjid);
            }
            save();
            return ok(null, null);
        });
        // a complaint about a contact (type 0) or a group (type 1), with screenshots
        server.api("103105", true, q -> {
            JsonObject d = q.domains;
            String content = text(d, "content");
            if (content == null || content.trim().isEmpty()) {
                return error(1, "请填写投诉内容");
            }
            Complaint complaint = new Complaint();
            complaint.from = q.user.ofId;
            complaint.type = String.valueOf(text(d, "type"));
            complaint.targetId = String.valueOf(text(d, "targetId"));
            complaint.content = content;
            if (d.has("imageList") && d.get("imageList").isJsonArray()) {
                d.getAsJsonArray("imageList").forEach(i -> complaint.images.add(text(i.getAsJsonObject(), "imageUrl")));
            }
            complaints.add(complaint);
            save();
            JsonObject reply = ok(null, null);
            reply.addProperty("m", "投诉已提交，我们会尽快处理");
            return reply;
        });
    }
}
