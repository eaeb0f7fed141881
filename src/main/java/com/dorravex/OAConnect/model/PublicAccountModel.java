/*
 * Holds one public or subscribed account as public fields, and is Serializable so it can be passed
 * or stored whole. Identity rests only on account_accountid: equals and hashCode both use it,
 * which makes instances usable as set members and map keys keyed by account id. The getters return
 * fixed defaults when StringUtil.notEmpty or StringUtil.empty judges a value missing. Most strings
 * fall back to "", but account_mainico falls back to "test", and the click count, order and enable
 * flag fall back to 1. The state falls back to 2 (0 also becomes 2), and the mark falls back to
 * AccountMarkEnum.isNull.
 */
package com.dorravex.OAConnect.model;

import com.dorravex.OAConnect.data.AccountMarkEnum;
import com.dorravex.OAConnect.util.StringUtil;

import java.io.Serializable;

/**
 * 公众号或订阅公众号
 */
public class PublicAccountModel implements Serializable {
	/**
	 * Fixed so that serialized instances stay readable only while the field layout stays
	 * compatible. Changing it makes objects serialized earlier fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -1356622561550248587L;

	/**
	 * account_type is held as a String, not as this enum.
	 */
	public enum Account_typeEnum { // 公众号类型

		/**
		 * 平台消息
		 */
		push,

		/**
		 * 聊天
		 */
		chat,

		/**
		 * 功能
		 */
		function,
	}

	public int account_id = -1;// 主键
	/**
	 * The only field that equals and hashCode read. It must not be null, and must not change while
	 * the object sits in a HashSet or serves as a HashMap key.
	 */
	public String account_accountid = ""; // 公众号ID
	public String account_name = "";// 公众号名称
	public String account_headICO = ""; // 公众号头像
	public String account_mainico = "";// 公众号大图
	public String account_manager = ""; // 公众号管理员
	public String account_contact = "";// 公众号联系方式
	public String account_type = ""; // 公众号类型

	public String account_intro = "";// 公众号介绍
	/**
	 * Starts at 2. getaccount_state also reports a stored 0 as 2.
	 */
	public int account_state = 2;// 公众号状态

	public String account_notes = "";// 公众号描述
	/**
	 * A string flag. getaccount_isforce returns "0" when it is missing.
	 */
	public String account_isforce = "0";// 公众号是否强制关注
	public String account_attachMenu = "";// 公众号菜单
	public String account_JID = ""; // 公众号联系人JID
	public int account_clickNumber;// 公众号点击次数
	public int account_order;// 公众号排序
	public long account_forceTime;
	public long account_createDate;
	public String account_adviseUrl = "";

	public String account_messageUrl = "";
	public String account_serviceUrl = "";
	public int account_isService = 0;// 是否客服号

	/**
	 * Both start as null, and their getters return them without a fallback.
	 */
	public String account_attentionCount;
	public String account_isCanFocus;
	public String account_isHidden = "0";

	/**
	 * May be null. getaccount_mark substitutes AccountMarkEnum.isNull so callers get a constant.
	 */
	public AccountMarkEnum account_mark;// 公众号标签
	public String account_py = "";
	public int account_isEnable;

	/**
	 * Two accounts are equal when their account_accountid strings match; all other fields are
	 * ignored. The exact class check means an instance of a subclass is never equal to a
	 * PublicAccountModel. Throws NullPointerException if this object's account_accountid is null.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o != null) {
			Class c = o.getClass();
			if (PublicAccountModel.class == c) {
				PublicAccountModel account = (PublicAccountModel) o;
				return account_accountid.equals(account.account_accountid);
			} else {
				return false;
			}
		}
		return false;
	}

	public String getAccount_attentionCount() {
		return account_attentionCount;
	}

	public String getAccount_isCanFocus() {
		return account_isCanFocus;
	}

	public int getAccount_isService() {
		// Returns 0 when StringUtil.empty reports the int as empty.
		if (StringUtil.empty(account_isService)) {
			return 0;
		}
		return account_isService;
	}

	public String getAccount_serviceUrl() {
		if (StringUtil.empty(account_serviceUrl)) {
			return "";
		}
		return account_serviceUrl;
	}

	public String getaccount_JID() {
		if (StringUtil.notEmpty(account_JID)) {
			// The JID goes through StringUtil.Replace_Clent_Source, the same step
			// LoginConfig.getJID applies.
			return StringUtil.Replace_Clent_Source(account_JID);
		}
		return "";
	}

	public String getaccount_accountid() {
		if (StringUtil.notEmpty(account_accountid)) {
			return account_accountid;
		}
		return "";
	}

	public String getaccount_adviseUrl() {
		if (StringUtil.notEmpty(account_adviseUrl)) {
			return account_adviseUrl;
		}
		return "";
	}

	/**
	 * 获取公众号菜单
	 */
	public String getaccount_attachMenu() {
		if (StringUtil.notEmpty(account_attachMenu)) {
			return account_attachMenu;
		}
		return "";
	}

	public int getaccount_clickNumber() {
		if (StringUtil.notEmpty(account_clickNumber)) {
			return account_clickNumber;
		}
		// Falls back to 1, not 0. getaccount_order and getaccount_isEnable do the same.
		return 1;
	}

	public String getaccount_contact() {
		if (StringUtil.notEmpty(account_contact)) {
			return account_contact;
		}
		return "";
	}

	public long getaccount_createDate() {
		if (StringUtil.notEmpty(account_createDate)) {
			return account_createDate;
		}
		return 0;
	}

	public long getaccount_forceTime() {
		if (StringUtil.notEmpty(account_forceTime)) {
			return account_forceTime;
		}
		return 0;
	}

	/**
	 * 公众号头像
	 */
	public String getaccount_headICO() {
		if (StringUtil.notEmpty(account_headICO)) {
			return account_headICO;
		}
		return "";
	}

	public int getaccount_id() {
		// account_id starts at -1. This returns 0 only when StringUtil.empty reports it empty, and
		// otherwise returns the stored id.
		if (StringUtil.empty(account_id)) {
			return 0;
		} else {
			return account_id;
		}
	}

	/**
	 * 获取公众号介绍
	 */
	public String getaccount_intro() {
		if (StringUtil.notEmpty(account_intro)) {
			return account_intro;
		}
		return "";
	}

	/**
	 * 是否可用
	 */
	public int getaccount_isEnable() {
		if (StringUtil.notEmpty(account_isEnable)) {
			return account_isEnable;
		}
		return 1;
	}

	public String getaccount_isHidden() {
		if (StringUtil.notEmpty(account_isHidden)) {
			return account_isHidden;
		}
		return "";
	}

	/**
	 * 是否强制关注
	 */
	public String getaccount_isforce() {
		if (StringUtil.notEmpty(account_isforce)) {
			return account_isforce;
		}
		return "0";
	}

	public String getaccount_mainico() {
		if (StringUtil.notEmpty(account_mainico)) {
			return account_mainico;
		}
		// Falls back to "test" rather than "".
		return "test";
	}

	public String getaccount_manager() {
		if (StringUtil.notEmpty(account_manager)) {
			return account_manager;
		}
		return "";
	}

	public AccountMarkEnum getaccount_mark() {
		if (StringUtil.notEmpty(account_mark)) {
			return account_mark;
		}
		return AccountMarkEnum.isNull;
	}

	public String getaccount_messageUrl() {
		if (StringUtil.notEmpty(account_messageUrl)) {
			return account_messageUrl;
		}
		return "";
	}

	public String getaccount_name() {
		if (StringUtil.notEmpty(account_name)) {
			return account_name;
		}
		return "";
	}

	public String getaccount_notes() {
		if (StringUtil.notEmpty(account_notes)) {
			return account_notes;
		}
		return "";
	}

	public int getaccount_order() {
		if (StringUtil.notEmpty(account_order)) {
			return account_order;
		}
		return 1;
	}

	public String getaccount_py() {
		if (StringUtil.notEmpty(account_py)) {
			return account_py;
		}
		return "";
	}

	/**
	 * 公众号关注状态，0按默认值2返回
	 */
	public int getaccount_state() {
		if (StringUtil.notEmpty(account_state)) {
			// For example, a stored 0 gives 2, a stored 3 gives 3, and a value notEmpty rejects
			// also gives 2.
			if (account_state == 0) {
				return 2;
			} else {
				return account_state;
			}

		}
		return 2;
	}

	public String getaccount_type() {
		if (StringUtil.notEmpty(account_type)) {
			return account_type;
		}
		return "";
	}

	@Override
	public int hashCode() {
		// Matches equals by hashing only account_accountid. Throws NullPointerException when that
		// field is null.
		return this.account_accountid.hashCode();
	}

	public void setAccount_attentionCount(String account_attentionCount) {
		this.account_attentionCount = account_attentionCount;
	}

	public void setAccount_isCanFocus(String account_isCanFocus) {
		this.account_isCanFocus = account_isCanFocus;
	}

	public void setAccount_isService(int account_isService) {
		this.account_isService = account_isService;
	}

	public void setAccount_serviceUrl(String account_serviceUrl) {
		this.account_serviceUrl = account_serviceUrl;
	}

	public void setaccount_JID(String account_JID) {
		this.account_JID = account_JID;
	}

	public void setaccount_accountid(String account_accountid) {
		this.account_accountid = account_accountid;
	}

	public void setaccount_adviseUrl(String account_adviseUrl) {
		this.account_adviseUrl = account_adviseUrl;
	}

	public void setaccount_attachMenu(String account_attachMenu) {
		this.account_attachMenu = account_attachMenu;
	}

	public void setaccount_clickNumber(int account_clickNumber) {
		this.account_clickNumber = account_clickNumber;
	}

	public void setaccount_contact(String account_contact) {
		this.account_contact = account_contact;
	}

	public void setaccount_createDate(long account_createDate) {
		this.account_createDate = account_createDate;
	}

	public void setaccount_forceTime(long account_forceTime) {
		this.account_forceTime = account_forceTime;
	}

	public void setaccount_headICO(String account_headICO) {
		this.account_headICO = account_headICO;
	}

	public void setaccount_id(int account_id) {
		this.account_id = account_id;
	}

	public void setaccount_intro(String account_intro) {
		this.account_intro = account_intro;
	}

	public void setaccount_isEnable(int account_isEnable) {
		this.account_isEnable = account_isEnable;
	}

	public void setaccount_isHidden(String account_isHidden) {
		this.account_isHidden = account_isHidden;
	}

	public void setaccount_isforce(String account_isforce) {
		this.account_isforce = account_isforce;
	}

	public void setaccount_mainico(String account_mainico) {
		this.account_mainico = account_mainico;
	}

	public void setaccount_manager(String account_manager) {
		this.account_manager = account_manager;
	}

	public void setaccount_mark(AccountMarkEnum account_mark) {
		this.account_mark = account_mark;
	}

	public void setaccount_messageUrl(String account_messageUrl) {
		this.account_messageUrl = account_messageUrl;
	}

	public void setaccount_name(String account_name) {
		this.account_name = account_name;
	}

	public void setaccount_notes(String account_notes) {
		this.account_notes = account_notes;
	}

	public void setaccount_order(int account_order) {
		this.account_order = account_order;
	}

	public void setaccount_py(String account_py) {
		this.account_py = account_py;
	}

	public void setaccount_state(int account_state) {
		this.account_state = account_state;
	}

	public void setaccount_type(String account_type) {
		this.account_type = account_type;
	}
}
