/*
 * Compares the device's phone contacts with the stored ones and returns the new numbers to upload
 * as a comma-separated string, saving them locally. It also stores the contact-sync version and an
 * add-name flag, and searches stored contacts by name or number. syncContacts first drops cache
 * entries whose numbers are no longer on the device, then asks the DAO whether each device number
 * is already synced.
 */
package app.manager;

import app.data.dao.LoginConfigDal;
import app.data.dao.VersionDao;
import app.cache.contact.PhoneContactsDao;
import app.state.cache.PhoneContactsCache;

import com.dorravex.OAConnect.model.PhoneContacts_Model;
import com.dorravex.OAConnect.model.Version_Model;
import com.dorravex.OAConnect.util.ShareUtilUser;
import com.dorravex.System.contacts.bll.PhoneContacts;
import com.dorravex.System.contacts.model.ContactInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PhoneContactsSync {
	private static PhoneContactsSync instance;
	private ChangeListener listener;

	private PhoneContactsSync() {

	}

	public static PhoneContactsSync getInstance() {
		if (instance == null) {
			// Uses the PhoneContactsCache class object as the monitor for creating this singleton.
			synchronized (PhoneContactsCache.class) {
				if (instance == null) {
					instance = new PhoneContactsSync();
				}
			}
		}
		return instance;
	}

	public int getAddName() {
		return ShareUtilUser.getInt("PhoneContractsAddName", 0);
	}

	public String getVersion() {
		Version_Model versionModel = VersionDao.getInstance().getByName("PhoneContractsVersion");
		if (versionModel != null) {
			return versionModel.getversion_number() + "";
		}
		// -1 signals that no contact-sync version has been saved yet.
		return "-1";
	}

	public String syncContacts() {
		try {
			HashMap<String, String> adds = new HashMap<String, String>();

			PhoneContacts phoneContacts = PhoneContacts.getInstance();
			HashMap<String, ContactInfo> phones = phoneContacts.getContacts();
			// An empty or missing device list clears all stored contacts and reports nothing to
			// upload.
			if (phones == null || phones.size() == 0) {
				PhoneContactsDao.getInstance().clearAll();
				return "";
			}
			removeStaleContacts(phones);
			String result = "";// 需要上传需要采集用户手机号码
			Iterator<String> iterator = phones.keySet().iterator();
			while (iterator.hasNext()) {
				String key = iterator.next();
				if (!PhoneContactsDao.getInstance().isSyncCompleted(key)) {
					// 判断数据库中是否保存号码，没保存则是新增号码
					ContactInfo phone = phones.get(key);
					if (phone != null) {// 需要上传服务器采集用户手机号码
						adds.put(key, phone.getName());
						// The logged-in user's own number is put into adds but left out of the
						// upload string.
						if (!key.equals(LoginConfigDal.loadLoginConfig().getLoginUserInfo().getmobilePhone())) {
							if (!result.trim().equals("")) {
								result += ",";
							}
							result += key;
						}

					}

				}
			}

			// Contacts are saved only when the result holds at least one number. If the only new
			// number is the user's own, nothing is saved and the empty listener runs.
			if (result.trim().length() > 0) {
				PhoneContactsCache.getInstance().loadIfEmpty();
				PhoneContactsDao.getInstance().saveContacts(adds);
				return result;
			}

			// 没有需要上传的号码
			if (emptyListener != null) {
				emptyListener.onEmpty();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached after any exception and when there are no new numbers, so both cases return an
		// empty string.
		return "";

	}

	public void setListener(ChangeListener listener) {
		this.listener = listener;
	}

	public List<PhoneContacts_Model> searchContacts(String keyword) {
		// 转义单引号，避免破坏查询语句
		String escaped = keyword == null ? null : keyword.replace("'", "''");
		return PhoneContactsDao.getInstance().query(
				"PhoneContracts_Name like '%" + escaped + "%' or PhoneContracts_PhoneNumber like '%"
						+ escaped + "%'", new String[] {}, "");
	}

	/**
	 * Walks the cached numbers and removes from the cache those that no longer appear in the
	 * device map.
	 */
	public void removeStaleContacts(HashMap<String, ContactInfo> phones) {
		Set<String> keySet = PhoneContactsCache.getInstance().getContacts().keySet();
		Iterator<String> iterator = keySet.iterator();
		while (iterator.hasNext()) {
			String key = iterator.next();
			ContactInfo value = phones.get(key);
			if (value == null) {
				PhoneContactsDao.getInstance().countByPhoneNumber(key);
				PhoneContactsCache.getInstance().removeByNumber(key);
			}
		}
	}

	public interface ChangeListener {
		public void onChanged();
	}

	private EmptyListener emptyListener;

	public interface EmptyListener {
		public void onEmpty();
	}

	public void saveVersion(Long version) {
		Version_Model versionModel = new Version_Model();
		versionModel.setversion_name("PhoneContractsVersion");
		versionModel.setversion_number(version);
		VersionDao.getInstance().saveVersion(versionModel);
	}

	public void setAddName(int addName) {
		ShareUtilUser.setInt("PhoneContractsAddName", addName);
	}
}
