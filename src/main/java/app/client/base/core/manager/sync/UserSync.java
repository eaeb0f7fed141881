/*
 * Parses JSON arrays of contacts with ContactJsonParser and writes them to ContactDao, through
 * syncContacts in removeUsers and through insertListAndEvict in addUsers. Each method returns true
 * once parsing and storing finish. If anything throws, it returns false after printing the stack
 * trace, so callers never receive an exception.
 */
package app.client.base.core.manager.sync;

import app.data.dao.LoginConfigDal;
import app.cache.contact.ContactDao;
import app.data.json.ContactJsonParser;

import com.dorravex.OAConnect.model.LoginConfig;
import com.google.gson.JsonArray;
import com.solvotro.base.util.LogUtils;

import java.util.List;

public class UserSync {
	static UserSync instance;
	public static UserSync getInstance(){
		if (instance == null) {
			instance = new UserSync();
		}
		return instance;
	}
	
	public UserSync() {
		 loginConfig = LoginConfigDal.loadLoginConfig();
	}
	
	public boolean removeUsers(JsonArray arr){
		try {
			List users =new ContactJsonParser().parseContactList(arr);
			ContactDao.getInstance().syncContacts(users);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public LoginConfig loginConfig;
	public boolean addUsers(JsonArray arr){
		try {
			LogUtils.debug("--------------addUserList----start----");
			List users =new ContactJsonParser().parseContactList(arr);
			ContactDao.getInstance().insertListAndEvict(users);
			LogUtils.debug("--------------addUserList----end----");
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			// The exception text is also logged, so it appears next to the start and end markers
			// in the debug log.
			LogUtils.debug("--------------addUserList--------EX:"+e.toString()+"-------");
		}
		return false;
	}
}
