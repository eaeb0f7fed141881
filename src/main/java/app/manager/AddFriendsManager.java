/*
 * Turns friend and contact data from server responses into local records. saveContacts stores a
 * parsed add-friends list under a login type. addFriend and addFriendWithJid each parse one
 * contact response and save it through ContactDao, marked either as a joined friend or as not
 * joined under a given jid. The singleton is created lazily without locking.
 */
package app.manager;

import android.content.Context;

import app.data.dao.AddFriendsDao;
import app.cache.contact.ContactDao;
import app.data.json.AddFriendsJsonParser;
import app.data.json.ContactJsonParser;

import com.dorravex.OAConnect.model.contact.Contacts_Model;
import com.dorravex.OAConnect.model.dbn_AddFriends_Model;
import com.dorravex.OAConnect.ui.GlobalApplication;
import com.google.gson.JsonArray;
import com.solvotro.base.util.LogUtils;

import java.util.List;

public class AddFriendsManager
{
	private static AddFriendsManager instance;
	private final Context context = GlobalApplication.globalContext;

	public static AddFriendsManager getInstance() {
		if (instance == null) {
			instance = new AddFriendsManager();
		}
		return instance;
	}

	public boolean saveContacts(JsonArray jsonArray, int loginType) {
		List<dbn_AddFriends_Model> modellist = AddFriendsJsonParser.getInstance().parseAddFriendsList(jsonArray);
		LogUtils.info("verify-1-modellist-size:" + modellist.size());
		// An empty parse result returns false without touching the DAO; otherwise the DAO's save
		// result is returned.
		if (modellist != null && modellist.size() > 0)
		{
			return AddFriendsDao.getInstance().saveList(modellist, loginType);
		}
		return false;
	}

	public void addFriend(String data)
	{
		ContactJsonParser parser = new ContactJsonParser();
		// Parse or save failures are caught and only printed, so the caller gets no signal that
		// nothing was stored.
		try
		{
			LogUtils.debug("AddFriendsManagerBLL-jsondata:"+data);
			Contacts_Model parserReturn = parser.parseContactResponse(data);
			if(null != parserReturn)
			{
				// Marks the contact as joined and tags it with a fixed friend label before saving.
				parserReturn.setIsJoined("1");
				parserReturn.setTag("好友");
				ContactDao.getInstance().saveContact(parserReturn);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public void addFriendWithJid(String data, String jid)
	{
		ContactJsonParser parser = new ContactJsonParser();
		try
		{
			Contacts_Model parserReturn = parser.parseContactResponse(data);

			// The jid supplied by the caller replaces the parsed one.
			parserReturn.setJid(jid);
			LogUtils.debug("AddFriendsManagerBLL-contacts_jid:"+jid);
			if(null != parserReturn)
			{
				// Unlike addFriend, the contact is saved as not joined and no tag is set.
				parserReturn.setIsJoined("0");
				ContactDao.getInstance().saveContact(parserReturn);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
}
