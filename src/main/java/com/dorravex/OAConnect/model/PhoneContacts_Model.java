/*
 * Holds one phone contact as public fields. Its getters return "" or 0 when StringUtil.notEmpty
 * rejects a value. getPhoneContacts_State does more than read: it recomputes the contact's state
 * from the archive id and a ContactDao lookup, and writes the result back into the field.
 * getDefaultPhoneContacts_State returns the stored state without that lookup.
 */
package com.dorravex.OAConnect.model;

import app.cache.contact.ContactDao;

import com.dorravex.OAConnect.util.StringUtil;
import com.solvotro.base.util.LogUtils;

/**
 * 手机通讯录
 */
public class PhoneContacts_Model {
	public int PhoneContacts_ID = -1;// 主键
	public String PhoneContacts_Name = "";// 手机通讯录姓名
	public String PhoneContacts_PhoneNumber = "";// 手机通讯录手机号码
	/**
	 * getPhoneContacts_State produces 0, 1, 2 or 3. It sets 2 or 3 from the contact store when an
	 * archive id exists, and keeps 1 only when there is none.
	 */
	public int PhoneContacts_State = 0;// 联系人状态：2有归档ID非好友，3已是好友
	public int PhoneContacts_IsSync = 0;// 是否同步
	public String PhoneContacts_NickName = "";// 手机联系人昵称
	public String PhoneContacts_JID = "";// 手机联系人JID
	public String PhoneContacts_ArchivesID = "";// 手机联系人归档ID
	public int PhoneContacts_isVisible = 1;// 是否可见
	public int PhoneContacts_Number = 0;// 手机通讯录序号
	public String PhoneContacts_fullspell = "";// 全拼索引

	/**
	 * Returns and logs the stored state as it is, skipping the database lookup and the rewrite
	 * that getPhoneContacts_State performs.
	 */
	public int getDefaultPhoneContacts_State() {
		LogUtils.i("PhoneContacts_State---[" + PhoneContacts_State + "]="
				+ PhoneContacts_PhoneNumber);
		return PhoneContacts_State;
	}

	public String getPhoneContacts_ArchivesID() {
		if (StringUtil.notEmpty(PhoneContacts_ArchivesID)) {
			return PhoneContacts_ArchivesID;
		}
		return "";
	}

	public int getPhoneContacts_ID() {
		return PhoneContacts_ID;
	}

	public int getPhoneContacts_IsSync() {
		// The int getters call StringUtil.notEmpty on the number and return 0 when it reports
		// empty.
		if (StringUtil.notEmpty(PhoneContacts_IsSync)) {
			return PhoneContacts_IsSync;
		}
		return 0;
	}

	public String getPhoneContacts_JID() {
		if (StringUtil.notEmpty(PhoneContacts_JID)) {
			return PhoneContacts_JID;
		}
		return "";
	}

	public String getPhoneContacts_Name() {
		if (StringUtil.notEmpty(PhoneContacts_Name)) {
			return PhoneContacts_Name;
		}
		return "";
	}

	public String getPhoneContacts_NickName() {
		if (StringUtil.notEmpty(PhoneContacts_NickName)) {
			return PhoneContacts_NickName;
		}
		return "";
	}

	public int getPhoneContacts_Number() {
		if (StringUtil.notEmpty(PhoneContacts_Number)) {
			return PhoneContacts_Number;
		}
		return 0;
	}

	public String getPhoneContacts_PhoneNumber() {
		if (StringUtil.notEmpty(PhoneContacts_PhoneNumber)) {
			return PhoneContacts_PhoneNumber;
		}
		return "";
	}

	/**
	 * Each call logs the inputs, queries ContactDao and overwrites PhoneContacts_State, so a value
	 * given to setPhoneContacts_State can change here. For example, state 3 with an empty archive
	 * id becomes 0.
	 */
	public int getPhoneContacts_State() {
		LogUtils.e("PhoneContacts_ArchivesID---1="
				+ PhoneContacts_ArchivesID);
		LogUtils.i("PhoneContacts_PhoneNumber---2="
				+ PhoneContacts_PhoneNumber);

		if (StringUtil.notEmpty(PhoneContacts_ArchivesID)) {// 是否存在存档ID
			boolean state = ContactDao.getInstance()
					.existsByArchiveIdJoined(getPhoneContacts_ArchivesID().trim());
			if (state) {
				// 是好友
				PhoneContacts_State = 3;
			} else {
				// 非好友
				PhoneContacts_State = 2;
			}

		} else {
			// 无归档ID，只保留状态1，其余归0
			if (PhoneContacts_State == 1) {
				PhoneContacts_State = 1;
			} else {
				// Any other value drops to 0, including a 2 or 3 left from an earlier call whose
				// archive id has since been cleared.
				PhoneContacts_State = 0;
			}
		}
		LogUtils.i("PhoneContacts_archivesID-3-PhoneContacts_State:"
				+ PhoneContacts_State);
		return PhoneContacts_State;
	}

	public String getPhoneContacts_fullspell() {
		// Returned without a fallback, so it may be null after setPhoneContacts_fullspell(null).
		return PhoneContacts_fullspell;
	}

	/**
	 * The field starts at 1, but this getter falls back to 0, not 1, when notEmpty rejects it.
	 */
	public int getPhoneContacts_isVisible() {
		if (StringUtil.notEmpty(PhoneContacts_isVisible)) {
			return PhoneContacts_isVisible;
		}
		return 0;
	}

	public void setPhoneContacts_ArchivesID(String phoneContacts_ArchivesID) {
		PhoneContacts_ArchivesID = phoneContacts_ArchivesID;
	}

	public void setPhoneContacts_ID(int phoneContacts_ID) {
		PhoneContacts_ID = phoneContacts_ID;
	}

	public void setPhoneContacts_IsSync(int phoneContacts_IsSync) {
		PhoneContacts_IsSync = phoneContacts_IsSync;
	}

	public void setPhoneContacts_JID(String phoneContacts_JID) {
		PhoneContacts_JID = phoneContacts_JID;
	}

	public void setPhoneContacts_Name(String phoneContacts_Name) {
		PhoneContacts_Name = phoneContacts_Name;
	}

	public void setPhoneContacts_NickName(String phoneContacts_NickName) {
		PhoneContacts_NickName = phoneContacts_NickName;
	}

	public void setPhoneContacts_Number(int phoneContacts_Number) {
		PhoneContacts_Number = phoneContacts_Number;
	}

	public void setPhoneContacts_PhoneNumber(String phoneContacts_PhoneNumber) {
		PhoneContacts_PhoneNumber = phoneContacts_PhoneNumber;
	}

	public void setPhoneContacts_State(int phoneContacts_State) {
		PhoneContacts_State = phoneContacts_State;
	}

	public void setPhoneContacts_fullspell(String phoneContacts_fullspell) {
		PhoneContacts_fullspell = phoneContacts_fullspell;
	}

	public void setPhoneContacts_isVisible(int phoneContacts_isVisible) {
		PhoneContacts_isVisible = phoneContacts_isVisible;
	}

}
