/*
 * Builds the rows of a local search screen from the database. search(key, searchType) picks the
 * groups to query from a comma-joined type list. Each private searchX method turns DAO results
 * into SearchModel rows tagged with their group name. addGroup puts a title row before each
 * non-empty group and, when previewing, cuts it to GROUP_PREVIEW rows plus a see-more row. The
 * second search overload either goes the same way or, when plain, joins the bare rows with no
 * title or see-more rows. Groups come in the same order either way: contacts, group chats, public
 * accounts, chat records.
 */
package com.dorravex.OAConnect.manager.bll.search;

import android.text.TextUtils;

import app.cache.contact.ContactDao;
import app.data.dao.ChatMessageDao;
import app.data.dao.ChatRoomDao;
import app.data.dao.GroupChatMessageDao;
import app.data.dao.PublicAccountDao;

import com.dorravex.OAConnect.model.ChatRoomModel;
import com.dorravex.OAConnect.model.PublicAccountModel;
import com.dorravex.OAConnect.model.chat.ChatMessage;
import com.dorravex.OAConnect.model.chat.ChatRoomMessage;
import com.dorravex.OAConnect.model.contact.Contacts_Model;
import com.dorravex.OAConnect.model.search.SearchModel;
import com.dorravex.OAConnect.ui.search.SearchTypes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Searches the local database: contacts, group chats, public accounts and chat records, by the
 * groups of SearchGroupEnum.
 */
public class SearchLocalManager {

    /** Rows shown per group when every group is searched at once; more gives a see-more row. */
    private static final int GROUP_PREVIEW = 3;

    /**
     * Created lazily by the synchronized getInstance; apart from this field the manager holds no
     * state, so one instance serves every caller.
     */
    private static SearchLocalManager instance;

    public static synchronized SearchLocalManager getInstance() {
        if (instance == null) {
            instance = new SearchLocalManager();
        }
        return instance;
    }

    /**
     * The results of the types in searchType (comma-joined group names; "contacts" and "group" stand
     * for user and room), each group under its title row. An empty type or the search-all type
     * searches every group and shows the first rows of each, with a see-more row.
     */
    public List<SearchModel> search(String key, String searchType) {
        List<SearchModel> result = new ArrayList<>();
        // all is true for a null or empty searchType as well as for the search-all type; then
        // types stays empty and every group test below passes through the all flag alone.
        boolean all = TextUtils.isEmpty(searchType) || SearchTypes.SEARCH_ALL_TYPES.equals(searchType);
        // The split parts are compared with equals, so "user,room" selects both groups, but "
        // room" with a leading space selects nothing.
        List<String> types = all ? new ArrayList<String>() : Arrays.asList(searchType.split(","));
        if (all || types.contains(SearchGroupEnum.user.toString()) || types.contains("contacts")) {
            addGroup(result, "联系人", searchContacts(key), all);
        }
        if (all || types.contains(SearchGroupEnum.room.toString()) || types.contains("group")) {
            addGroup(result, "群聊", searchRooms(key), all);
        }
        if (all || types.contains(SearchGroupEnum.public_account.toString())) {
            addGroup(result, "服务号", searchPublicAccounts(key), all);
        }
        // One-to-one and group chat hits come from one query, so asking for either chat or
        // groupChat returns both kinds.
        if (all || types.contains(SearchGroupEnum.chat.toString()) || types.contains(SearchGroupEnum.groupChat.toString())) {
            addGroup(result, "聊天记录", searchChatRecords(key), all);
        }
        return result;
    }

    /**
     * Contacts only (userOnly), or every group; without title and see-more rows when plain.
     */
    public List<SearchModel> search(String key, boolean userOnly, boolean plain) {
        if (!plain) {
            // With userOnly the type is "user", which is not the search-all case, so every
            // matching contact follows its title with no see-more row; otherwise "" gives the
            // previewed layout of every group.
            return search(key, userOnly ? SearchGroupEnum.user.toString() : "");
        }
        // searchContacts builds a new list each call, so appending the other groups to it touches
        // no shared data.
        List<SearchModel> result = searchContacts(key);
        if (!userOnly) {
            result.addAll(searchRooms(key));
            result.addAll(searchPublicAccounts(key));
            result.addAll(searchChatRecords(key));
        }
        return result;
    }

    /**
     * Example with preview and 5 rows: a title row, rows 0 to 2, then a see-more row are added.
     * Without preview, size equals rows.size(), so no see-more row appears. An empty group adds
     * nothing, not even its title.
     */
    private void addGroup(List<SearchModel> result, String label, List<SearchModel> rows, boolean preview) {
        if (rows.isEmpty()) {
            return;
        }
        result.add(new SearchModel(label, 1));
        int size = preview ? Math.min(rows.size(), GROUP_PREVIEW) : rows.size();
        result.addAll(rows.subList(0, size));
        if (size < rows.size()) {
            SearchModel more = new SearchModel();
            more.setGroup(SearchGroupEnum.seeMore.toString());
            // The see-more text ends with the group's own label, so each see-more row names its
            // group.
            more.setSeeMoreData("查看更多" + label);
            result.add(more);
        }
    }

    private List<SearchModel> searchContacts(String key) {
        List<SearchModel> rows = new ArrayList<>();
        for (Contacts_Model contact : ContactDao.getInstance().findByKeyword(key, false)) {
            SearchModel model = new SearchModel();
            model.setGroup(SearchGroupEnum.user.toString());
            model.setTitle(contact.getContacts_showName());
            // A null or empty enterprise name is stored as "", so the content line is never null.
            model.setContent(TextUtils.isEmpty(contact.getEnterpriseName()) ? "" : contact.getEnterpriseName());
            model.setImagePath(contact.getHeadIcon());
            model.setSubjectId(contact.getArchiveId());
            model.setDataID(contact.getJid());
            rows.add(model);
        }
        return rows;
    }

    private List<SearchModel> searchRooms(String key) {
        List<SearchModel> rows = new ArrayList<>();
        for (ChatRoomModel room : ChatRoomDao.getInstance().getAllRooms()) {
            // Rooms are filtered here, not in the DAO: a room matches when its topic or its pinyin
            // field contains key, ignoring case; a null field never matches.
            if (!contains(room.getroom_topic(), key) && !contains(room.getroom_pingyin(), key)) {
                continue;
            }
            SearchModel model = new SearchModel();
            model.setGroup(SearchGroupEnum.room.toString());
            // A null auth type is stored as "", as with the enterprise name of contacts.
            model.setGroup_authType(room.getRoom_authType() == null ? "" : room.getRoom_authType());
            model.setTitle(room.getroom_topic());
            model.setImagePath(room.getroom_headico());
            model.setSubjectId(room.getroom_roomid());
            model.setDataID(room.getroom_roomid());
            rows.add(model);
        }
        return rows;
    }

    private List<SearchModel> searchPublicAccounts(String key) {
        List<SearchModel> rows = new ArrayList<>();
        for (PublicAccountModel account : PublicAccountDao.getInstance().searchByKeyword(key)) {
            SearchModel model = new SearchModel();
            model.setGroup(SearchGroupEnum.public_account.toString());
            model.setTitle(account.getaccount_name());
            model.setContent(account.getaccount_intro());
            model.setImagePath(account.getaccount_headICO());
            model.setServerURL(account.getAccount_serviceUrl());
            model.setSubjectId(account.getaccount_accountid());
            model.setDataID(account.getaccount_accountid());
            rows.add(model);
        }
        return rows;
    }

    private List<SearchModel> searchChatRecords(String key) {
        List<SearchModel> rows = new ArrayList<>();
        for (ChatMessage message : ChatMessageDao.getInstance().searchByContent(key)) {
            // A message I sent belongs to the chat with its receiver, else with its sender.
            String jid = "0".equals(message.getmsg_source()) ? message.getmsg_to() : message.getmsg_from();
            Contacts_Model contact = ContactDao.getInstance().findByBareJid(jid);
            SearchModel model = new SearchModel();
            model.setGroup(SearchGroupEnum.chat.toString());
            model.setTitle(TextUtils.isEmpty(contact.getContacts_showName()) ? jid : contact.getContacts_showName());
            model.setContent(message.getmsg_content());
            model.setImagePath(contact.getHeadIcon());
            model.setDataID(jid);
            model.setMsgID(message.getmsg_id());
            rows.add(model);
        }
        // Group-chat hits are appended after all one-to-one hits, so in preview mode the first
        // three rows of this group are one-to-one hits whenever there are at least three of them.
        for (ChatRoomMessage message : GroupChatMessageDao.getInstance().searchByContent(key)) {
            SearchModel model = new SearchModel();
            model.setGroup(SearchGroupEnum.groupChat.toString());
            // Group hits carry no contact, so the title is the room topic looked up by room id,
            // and no image is set.
            model.setTitle(ChatRoomDao.getInstance().getRoomTopic(message.getmsg_roomid()));
            model.setContent(message.getmsg_content());
            model.setDataID(message.getmsg_roomid());
            model.setMsgID(message.getmsg_id());
            rows.add(model);
        }
        return rows;
    }

    /**
     * text may be null, but key must not be, since it is lowered too. Example: text "Sales Team"
     * and key "team" give true.
     */
    private static boolean contains(String text, String key) {
        return text != null && text.toLowerCase().contains(key.toLowerCase());
    }
}
