/*
 * Robolectric tests that write records through each DAO singleton and read them back with its
 * finders. The tests cover conversation-list merging, pinning and unread counts, blacklist and
 * version lookups, sync-record deletion, organization updates, group notice read state, contact
 * keys, and group and member search. Each test builds model objects with setters, saves them, and
 * asserts on the values returned by the finders.
 */
package app.data.dao;

import com.dorravex.OAConnect.data.ChatAccountType;
import com.dorravex.OAConnect.data.SynchronousDataStateEnum;
import com.dorravex.OAConnect.model.BlackListModel;
import com.dorravex.OAConnect.model.ChatRoomMemberModel;
import com.dorravex.OAConnect.model.ChatRoomModel;
import com.dorravex.OAConnect.model.Version_Model;
import com.dorravex.OAConnect.model.chat.ChatMessageList;
import com.dorravex.OAConnect.model.chat.ChatRoomMessage;
import com.dorravex.OAConnect.model.chat.group.GroupNoticeModel;
import com.dorravex.OAConnect.model.contact.Contacts_Model;
import com.dorravex.OAConnect.model.organize.OrganizeModel;
import com.dorravex.OAConnect.ui.GlobalApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.cache.contact.ContactDao;
import app.cache.notice.GroupNoticeDao;
import app.cache.organize.OrganizeDao;
import app.im.group.GroupMessageReceiver;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Each DAO family stores what its callers give it and reads it back, in the per-user database. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class)
public class DaoFamiliesTest {

    /**
     * Builds a one-to-one chat entry; the test passes "1" as the source for a received message and
     * "0" for a sent one.
     */
    private static ChatMessageList chat(String from, String to, String source, long time, String content) {
        ChatMessageList list = new ChatMessageList();
        list.setmsgList_account_type(ChatAccountType.Chat.toString());
        list.setmsgList_from(from);
        list.setmsgList_to(to);
        list.setmsgList_Source(source);
        list.setmsgList_datetime(time);
        list.setmsgList_content(content);
        return list;
    }

    @Test
    public void conversationListKeepsOneRowPerConversation() {
        ChatMessageListDao dao = ChatMessageListDao.getInstance();
        // The test relies on the conversation table starting empty.
        assertTrue(dao.findAll().isEmpty());
        // a receives from b, then answers b: both directions meet in one row.
        ChatMessageList received = chat("b", "a", "1", 100, "hi");
        dao.save(received);
        ChatMessageList stored = dao.findByMsgKey(dao.buildKey(received));
        // Saving a received message leaves the stored row with one unread message.
        assertEquals(1, stored.getmsgList_UnReadCount());
        ChatMessageList sent = chat("a", "b", "0", 200, "hello");
        // Copying the stored count into the sent message before saving lets the test check that
        // the merged row keeps the value it was given.
        sent.setmsgList_UnReadCount(stored.getmsgList_UnReadCount());
        dao.save(sent);
        List<ChatMessageList> all = dao.findAll();
        // Both directions of the same pair produce one key, so the sent message replaces the
        // received one in a single row.
        assertEquals(1, all.size());
        assertEquals("hello", all.get(0).getmsgList_content());
        assertEquals(1, all.get(0).getmsgList_UnReadCount());

        // A pinned conversation comes first, whatever its time.
        ChatMessageList group = new ChatMessageList();
        group.setmsgList_account_type(ChatAccountType.GroupChat.toString());
        group.setmsgList_publicid("room1");
        group.setmsgList_Source("1");
        group.setmsgList_datetime(300);
        dao.save(group);
        // Before any pinning, the group, at time 300, sorts ahead of the chat, at time 200.
        assertEquals("room1", dao.findAll().get(0).getmsgList_publicid());
        dao.updateChatSetting("a", "b", 0, 500);
        assertEquals("hello", dao.findAll().get(0).getmsgList_content());
        dao.markRead("room1");
        assertEquals(0, dao.findGroupByPublicId("room1").getmsgList_UnReadCount());

        // Deleting with the jids in the order ("b","a") removes the row that ("a","b") would find,
        // which leaves only the group.
        dao.deleteChatBetween("b", "a");
        assertNull(dao.findChatByJids("a", "b"));
        assertEquals(1, dao.findAll().size());
        // An unknown public id yields a default entry with zero unread, not null.
        assertEquals(0, dao.findOrDefaultByPublicId("nobody").getmsgList_UnReadCount());
    }

    @Test
    public void blacklistAndVersionsReadBack() {
        BlackListModel model = new BlackListModel();
        model.setBlacklist_archiveId("arc1");
        model.setBlacklist_jid("jid1");
        model.setBlacklist_nickName("张三");
        BlackListDao.getInstance().insert(model);
        // Blacklist entries are found by archive id through findByKey and by jid through
        // existsByJid; an unknown key returns null.
        assertEquals("张三", BlackListDao.getInstance().findByKey("arc1").getBlacklist_nickName());
        assertTrue(BlackListDao.getInstance().existsByJid("jid1"));
        assertNull(BlackListDao.getInstance().findByKey("nobody"));

        // A version name never saved returns null; once saved, its number is read back.
        assertNull(VersionDao.getInstance().getByName("PriceTable"));
        Version_Model version = new Version_Model();
        version.setversion_name("PriceTable");
        version.setversion_number(3L);
        VersionDao.getInstance().saveVersion(version);
        assertEquals(3L, VersionDao.getInstance().getByName("PriceTable").getversion_number());
    }

    @Test
    public void syncRecordRemovedByItsValue() {
        SynchronousDao dao = SynchronousDao.getInstance();
        dao.addSynchronousState("DBN_Lable", "Lable_ID", "5", SynchronousDataStateEnum.SynchronousDataUpdate);
        dao.addSynchronousState("DBN_Lable", "Lable_ID", "6", SynchronousDataStateEnum.SynchronousDataUpdate);
        // Two sync records on the same table and field differ only in value; deleting by "5"
        // reports one removed row and leaves the "6" record.
        assertEquals(1, dao.deleteByFrom("5"));
        assertEquals("6", dao.findAll().get(0).getSynchronous_FeildValue());
        assertEquals(1, dao.count4());
    }

    @Test
    public void organizationsAndGroupNoticesReadBack() {
        OrganizeModel org = new OrganizeModel();
        org.setOid("7");
        org.setTitle("养殖场");
        OrganizeDao.getInstance().save(org);
        org.setTitle("新养殖场");
        // Saving the same oid a second time updates the row rather than adding one, so the second
        // title is read back.
        OrganizeDao.getInstance().save(org);
        assertEquals("新养殖场", OrganizeDao.getInstance().getByOid("7").title);
        assertNull(OrganizeDao.getInstance().getByOid("8"));

        GroupNoticeModel notice = new GroupNoticeModel();
        notice.setNoticeId("n1");
        notice.setNotice_roomId("room1");
        notice.setNotice_isRead("0");
        GroupNoticeDao.getInstance().save(notice);
        // A notice saved with isRead "0" counts as unread until markAllRead runs.
        assertEquals(1, GroupNoticeDao.getInstance().countUnread());
        GroupNoticeDao.getInstance().markAllRead();
        assertEquals(0, GroupNoticeDao.getInstance().countUnread());
    }

    @Test
    public void organizationDateAndContactCustomerKeyReadBack() {
        OrganizeModel org = new OrganizeModel();
        org.setOid("9");
        // The date string and join flag, one set as a field and one through a setter, both survive
        // the save and reload.
        org.datetime = "2024-05-01 08:00";
        org.setIsJoin("1");
        OrganizeDao.getInstance().save(org);
        OrganizeModel stored = OrganizeDao.getInstance().getByOid("9");
        assertEquals("2024-05-01 08:00", stored.datetime);
        assertEquals("1", stored.isJoin);

        Contacts_Model contact = new Contacts_Model();
        contact.setArchiveId("arc9");
        contact.setcontacts_archiveId_key("archive-key");
        contact.setCustomerId_key("customer-key");
        ContactDao.getInstance().saveContact(contact);
        // A contact saved with both keys gives back its customer key when looked up by archive id.
        assertEquals("customer-key", ContactDao.getInstance().findByArchiveId("arc9").getCustomerId_key());
    }

    @Test
    public void groupsFoundByNameAndMembersKeptUpToDate() {
        ChatRoomModel room = new ChatRoomModel();
        room.setroom_roomid("room2");
        room.setroom_topic("养殖交流");
        room.setroom_pingyin("yangzhijiaoliu");
        ChatRoomDao.getInstance().saveRoom(room);
        // Searching with the first part of the room's topic finds the one saved room.
        assertEquals(1, ChatRoomDao.getInstance().searchRooms("养殖").size());

        // A synced member writes in the group under a new name: the name follows, the nick name stays.
        ChatRoomMemberModel member = new ChatRoomMemberModel();
        member.setmember_roomid("room2");
        member.setmember_JID("jid2");
        member.setmember_name("张三");
        member.setmember_nickName("老张");
        ChatRoomMemberDao.getInstance().saveOrUpdate(member);
        ChatRoomMessage message = new ChatRoomMessage();
        message.setmsg_roomid("room2");
        message.setmsg_fromJID("jid2");
        message.setmsg_fromName("张三丰");
        // The message's sender name replaces the stored member name, while a search by the
        // unchanged nick name still finds the member.
        GroupMessageReceiver.getInstance().saveMemberFromMessage(message);
        assertEquals("张三丰", ChatRoomMemberDao.getInstance().findNormalMember("room2", "jid2").member_name);
        assertEquals(1, ChatRoomMemberDao.getInstance().searchMembers("room2", "老张").size());
    }
}
