/*
 * Turns server contact data into Contacts_Model objects, SearchUserInfo search results and plain
 * archiveId maps. Gson input goes through parseContactList, which passes each element to
 * parseContact, and through parseSearchUsers, parseArchiveContacts and parseContactInfos. org.json
 * input goes through parseContactResponse, which checks ret and hands oaUserInfo to
 * parseContactJson. The constructor loads the login config, and both single-contact parsers use
 * its session id to strip the jid, so a parser holds whatever config existed when it was built.
 * The org.json path also skips empty values, gives userType and contacts_state a default and
 * decodes departmentName; the Gson path does none of these.
 */
package app.data.json;

import android.content.Context;

import app.data.dao.LoginConfigDal;

import com.dorravex.OAConnect.model.LoginConfig;
import com.dorravex.OAConnect.model.SearchUserInfo;
import com.dorravex.OAConnect.model.contact.Contacts_Model;
import com.dorravex.OAConnect.ui.GlobalApplication;
import com.dorravex.OAConnect.util.StringUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solvotro.base.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactJsonParser {

	Context context = GlobalApplication.globalContext;
	/**
	 * Loaded once per instance; a later change to the stored login config is not seen by an
	 * existing parser.
	 */
	private LoginConfig loginConfig;

	public ContactJsonParser() {
		loginConfig = LoginConfigDal.loadLoginConfig();
	}



    /**
	 * 
	 * @Title: parseContactList
	 * @Description: 解析联系任列表 返回联系人集合
	 * @throws Exception
	 */
	public <T> List<T> parseContactList(JsonArray jsonArray) throws Exception {
		// A null array gives an empty list. Only JSONException is caught, so Gson errors from
		// parseContact, such as a non-object element or a wrong-typed field, reach the caller.
		List<T> list = null;

		try {
			list = new ArrayList<T>();
			if (null == jsonArray)
				return list;
			for (int i = 0; i < jsonArray.size(); i++) {
				// Unchecked cast: each element is a Contacts_Model whatever T the caller declares.
				list.add((T) parseContact(jsonArray.get(i)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 
	 * @Title: parseContact
	 * @Description: 解析联系人 返回联系人实体
	 * @throws JSONException
	 */
	public Contacts_Model parseContact(JsonElement jsonElement) throws JSONException {
		// Throws IllegalStateException when the element is not a JSON object.
		JsonObject json = jsonElement.getAsJsonObject();
		Contacts_Model contacts = new Contacts_Model();

		// Every key is copied whenever it is present, even with an empty value; only headIcon must
		// also pass StringUtil.notEmpty.
		if (json.has("realName")) {
			contacts.setRealName(json.get("realName").getAsString());
		}
		// replace removes every occurrence of the session id, e.g. with session id X, the jid aXbX
		// becomes ab; a null session id makes replace throw.
		if (json.has("jid")) {
			// strip the session id from the jid
			contacts.setJid(json.get("jid").getAsString().replace(loginConfig.getSessionId(), ""));
		}
		if (json.has("headIcon") && StringUtil.notEmpty(json.get("headIcon").getAsString())) {
			contacts.setHeadIcon(json.get("headIcon").getAsString());
		}
		if (json.has("mainUrl")) {
			contacts.setMainUrl(json.get("mainUrl").getAsString());
		}
		if (json.has("enterpriseName")) {
			contacts.setEnterpriseName(json.get("enterpriseName").getAsString());
		}
		if (json.has("departmentName")) {
			contacts.setDepartmentName(json.get("departmentName").getAsString());
		}
		if (json.has("postionName")) {
			contacts.setPostionName(json.get("postionName").getAsString());
		}
		if (json.has("email")) {
			contacts.setEmail(json.get("email").getAsString());
		}

		if (json.has("mobilePhone")) {
			contacts.setMobilePhone(json.get("mobilePhone").getAsString());
		}

		if (json.has("contacts_state")) {
			contacts.setcontacts_state(json.get("contacts_state").getAsString());
		}
		if (json.has("fullSpell")) {
			contacts.setFullSpell(json.get("fullSpell").getAsString());
		}

		if (json.has("loginName")) {
			contacts.setLoginName(json.get("loginName").getAsString());
		}
		if (json.has("isEnable")) {
			contacts.setIsEnable(json.get("isEnable").getAsString());
		}
		if (json.has("isJoined")) {
			contacts.setIsJoined(json.get("isJoined").getAsString());
		}
		if (json.has("customerName")) {
			contacts.setCustomerName(json.get("customerName").getAsString());
		}
		if (json.has("areaName")) {
			contacts.setAreaName(json.get("areaName").getAsString());
		}
		if (json.has("archiveId")) {
			contacts.setArchiveId(json.get("archiveId").getAsString());
		}
		if (json.has("archiveId_key")) {
			contacts.setcontacts_archiveId_key(json.get("archiveId_key").getAsString());
		}
		if (json.has("customerId")) {
			contacts.setCustomerId(json.get("customerId").getAsString());
		}
		if (json.has("customerId_key")) {
			contacts.setCustomerId_key(json.get("customerId_key").getAsString());
		}
		if (json.has("remarkName")) {
			contacts.setRemarkName(json.get("remarkName").getAsString());
		}
		if (json.has("sex")) {
			contacts.setSex(json.get("sex").getAsString());
		}
		if (json.has("areaId")) {
			contacts.setAreaId(json.get("areaId").getAsString());
		}
		if (json.has("isPublic")) {
			contacts.setIsPublic(json.get("isPublic").getAsString());
		}
		if (json.has("nickName")) {
			contacts.setNickName(json.get("nickName").getAsString());
		}
		return contacts;
	}



	public Contacts_Model parseContactResponse(String response) throws Exception {
		try {
			JSONObject obj = new JSONObject(response);
			// A ret greater than zero is rethrown as an Exception whose message is msg, e.g.
			// {"ret":2,"msg":"m"} throws "m"; zero or below goes on to read oaUserInfo.
			int ret = obj.getInt("ret");
			if (ret > 0) {
				throw new Exception(obj.getString("msg"));
			}
			obj = obj.getJSONObject("oaUserInfo");
			return parseContactJson(obj);

		} catch (JSONException e) {
			// A JSONException, for example a missing ret or oaUserInfo, is printed and the method
			// returns null, so callers must handle both a thrown Exception and null.
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * 解析JSONObject
	 * @throws JSONException
     */
	public Contacts_Model parseContactJson(JSONObject json) throws JSONException {
		Contacts_Model contacts = new Contacts_Model();

		// Each key is copied only when present and accepted by StringUtil.notEmpty, so empty
		// values leave the model's defaults in place.
		if (json.has("realName") && StringUtil.notEmpty(json.getString("realName"))) {
			contacts.setRealName(json.getString("realName"));
		}
		if (json.has("jid") && StringUtil.notEmpty(json.getString("jid"))) {
			// The jid is stripped of the session id in the same way as in parseContact.
			contacts.setJid(json.getString("jid").replace(loginConfig.getSessionId(), ""));
		}
		if (json.has("headIcon") && StringUtil.notEmpty(json.getString("headIcon"))) {
			contacts.setHeadIcon(json.getString("headIcon"));
		}
		if (json.has("mainUrl") && StringUtil.notEmpty(json.getString("mainUrl"))) {
			contacts.setMainUrl(json.getString("mainUrl"));
		}
		if (json.has("enterpriseName") && StringUtil.notEmpty(json.getString("enterpriseName"))) {
			contacts.setEnterpriseName(json.getString("enterpriseName"));
		}
		if (json.has("departmentName") && StringUtil.notEmpty(json.getString("departmentName"))) {
			// Only this parser passes departmentName through StringUtil.DeCodeBase64String;
			// parseContact stores the value as received.
			contacts.setDepartmentName(StringUtil.DeCodeBase64String(json.getString("departmentName")));
		}
		if (json.has("postionName") && StringUtil.notEmpty(json.getString("postionName"))) {
			contacts.setPostionName(json.getString("postionName"));
		}
		if (json.has("email") && StringUtil.notEmpty(json.getString("email"))) {
			contacts.setEmail(json.getString("email"));
		}

		if (json.has("mobilePhone") && StringUtil.notEmpty(json.getString("mobilePhone"))) {
			contacts.setMobilePhone(json.getString("mobilePhone"));
		}
		// When userType is missing or rejected by notEmpty it becomes "1", and contacts_state
		// below falls back to "1" in the same way, so both are always set on return.
		if (json.has("userType") && StringUtil.notEmpty(json.getString("userType"))) {
			contacts.setUserType(json.getString("userType"));
		} else {
			contacts.setUserType("1"); //默认值
		}

		if (json.has("contacts_state") && StringUtil.notEmpty(json.getString("contacts_state"))) {
			contacts.setcontacts_state(json.getString("contacts_state"));
		} else {
			contacts.setcontacts_state("1");
		}
		if (json.has("fullSpell") && StringUtil.notEmpty(json.getString("fullSpell"))) {
			contacts.setFullSpell(json.getString("fullSpell"));
		}

		if (json.has("loginName") && StringUtil.notEmpty(json.getString("loginName"))) {
			contacts.setLoginName(json.getString("loginName"));
		}
		if (json.has("isEnable") && StringUtil.notEmpty(json.getString("isEnable"))) {
			contacts.setIsEnable(json.getString("isEnable"));
		}
		if (json.has("isJoined") && StringUtil.notEmpty(json.getString("isJoined"))) {
			contacts.setIsJoined(json.getString("isJoined"));
		}
		if (json.has("customerName") && StringUtil.notEmpty(json.getString("customerName"))) {
			contacts.setCustomerName(json.getString("customerName"));
		}
		if (json.has("areaName") && StringUtil.notEmpty(json.getString("areaName"))) {
			contacts.setAreaName(json.getString("areaName"));
		}
		if (json.has("archiveId") && StringUtil.notEmpty(json.getString("archiveId"))) {
			contacts.setArchiveId(json.getString("archiveId"));
		}
		if (json.has("archiveId_key") && StringUtil.notEmpty(json.getString("archiveId_key"))) {
			contacts.setcontacts_archiveId_key(json.getString("archiveId_key"));
		}
		if (json.has("customerId") && StringUtil.notEmpty(json.getString("customerId"))) {
			contacts.setCustomerId(json.getString("customerId"));
		}
		if (json.has("customerId_key") && StringUtil.notEmpty(json.getString("customerId_key"))) {
			contacts.setCustomerId_key(json.getString("customerId_key"));
		}
		if (json.has("remarkName") && StringUtil.notEmpty(json.getString("remarkName"))) {
			contacts.setRemarkName(json.getString("remarkName"));
		}
		if (json.has("sex") && StringUtil.notEmpty(json.getString("sex"))) {
			contacts.setSex(json.getString("sex"));
		}
		if (json.has("areaId") && StringUtil.notEmpty(json.getString("areaId"))) {
			contacts.setAreaId(json.getString("areaId"));
		}
		if (json.has("isPublic") && StringUtil.notEmpty(json.getString("isPublic"))) {
			contacts.setIsPublic(json.getString("isPublic"));
		}
		if (json.has("nickName") && StringUtil.notEmpty(json.getString("nickName"))) {
			contacts.setNickName(json.getString("nickName"));
		}
		return contacts;
	}


	/**
	 * archiveId, fullSpell, headIcon, jid, loginName, nickName and userType are read without has()
	 * checks, so an entry that lacks any of them throws out of the method, as does a null array.
	 * The other keys are optional. Nothing is caught here.
	 */
	public <T> List<T> parseSearchUsers(JsonArray jsonArray) {
		List<T> list = new ArrayList<T>();
		for (int i = 0; i < jsonArray.size(); i++) {
			SearchUserInfo seartant = new SearchUserInfo();
			JsonObject json = jsonArray.get(i).getAsJsonObject();
			LogUtils.info(json.toString());
			seartant.setarchiveId(json.get("archiveId").getAsString());
			if (json.has("enterpriseName")) {
				seartant.setenterpriseName(json.get("enterpriseName").getAsString());
			}
			// The fullSpell value is stored through setPinying.
			seartant.setPinying(json.get("fullSpell").getAsString());
			seartant.setheadIcon(json.get("headIcon").getAsString());
			if (json.has("isEnable")) {
				seartant.setisEnable(json.get("isEnable").getAsString());
			}
			if (json.has("isPublic")) {
				seartant.setIsPublic(json.get("isPublic").getAsString());
			}
			if (json.has("mobilePhone")) {
				seartant.setMobilePhone(json.get("mobilePhone").getAsString());
			}
			// Unlike the contact parsers, the jid is stored as received, without removing the
			// session id.
			seartant.setJID(json.get("jid").getAsString());
			seartant.setloginName(json.get("loginName").getAsString());
			seartant.setNickName(json.get("nickName").getAsString());
			// userType is stored as the contacts_type of the search result.
			seartant.setcontacts_type(json.get("userType").getAsString());
			if (json.has("remarkName")) {
				seartant.setRemarkname(json.get("remarkName").getAsString());
			}
			if (json.has("realName")) {
				seartant.setreadname(json.get("realName").getAsString());
			}


			list.add((T) seartant);
		}
		return list;
	}

    /**
     * All fourteen keys are read unconditionally, so every entry must carry each of them with a
     * non-null value, or the method throws. A null array also throws. The jid is kept as received.
     */
    public <T> List<T> parseArchiveContacts(JsonArray jsonArray) {
        List<T> list = new ArrayList<T>();
        for (int i = 0; i < jsonArray.size(); i++) {
            Contacts_Model seartant = new Contacts_Model();
            JsonObject json = jsonArray.get(i).getAsJsonObject();
            seartant.setArchiveId(json.get("archiveId").getAsString());
            seartant.setFullSpell(json.get("fullSpell").getAsString());
            seartant.setHeadIcon(json.get("headIcon").getAsString());
            seartant.setIsPublic(json.get("isPublic").getAsString());
            seartant.setMobilePhone(json.get("mobilePhone").getAsString());
            seartant.setJid(json.get("jid").getAsString());
            seartant.setLoginName(json.get("loginName").getAsString());
            seartant.setNickName(json.get("nickName").getAsString());
            seartant.setUserType(json.get("userType").getAsString());

            seartant.setRemarkName(json.get("remarkName").getAsString());
            seartant.setRealName(json.get("realName").getAsString());
            seartant.setAuthentication(json.get("authentication").getAsString());
            seartant.setTag(json.get("tag").getAsString());
            seartant.setUnDisturb(json.get("unDisturb").getAsString());
            list.add((T) seartant);
        }
        return list;
    }

	/**
	 * 解析 infos 中用户的 archiveId 与 authentication
     */
	public List<HashMap<String, String>> parseContactInfos(JsonObject jsonObject) {
		List<HashMap<String, String>> contactsList = new ArrayList<HashMap<String, String>>();
		// An absent or empty infos array returns an empty list rather than null.
		if (!jsonObject.has("infos")) {
			return contactsList;
		}
		// getAsJsonArray casts the value, so an infos value that is not an array throws
		// ClassCastException.
		JsonArray jsonArray = jsonObject.getAsJsonArray("infos");
		if (null == jsonArray) {
			return contactsList;
		}
		if (jsonArray.size() <= 0) {
			return contactsList;
		}
		for (int i = 0; i < jsonArray.size(); i++) {
			JsonObject json = jsonArray.get(i).getAsJsonObject();
			LogUtils.info(json.toString());
			HashMap<String, String> contacts = new HashMap<String, String>();
			// Each map holds exactly two entries, archiveId and authentication, and both keys are
			// required. The maps keep the order of the array.
			contacts.put("archiveId", json.get("archiveId").getAsString());
			contacts.put("authentication", json.get("authentication").getAsString());
			contactsList.add(contacts);
		}

		return contactsList;

	}
}
