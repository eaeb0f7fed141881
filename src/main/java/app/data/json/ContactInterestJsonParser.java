/*
 * Reads a response whose data array lists contacts and turns each element into a
 * ContactInterestModel through parseContactInterest. The list keeps the array order. It uses
 * org.json, and one shared instance comes from getInstance.
 */
package app.data.json;

import com.dorravex.OAConnect.model.ContactInterestModel;
import com.dorravex.OAConnect.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactInterestJsonParser {

	static ContactInterestJsonParser instance;

	public static ContactInterestJsonParser getInstance() {
		if (instance == null) {
			instance = new ContactInterestJsonParser();
		}
		return instance;
	}

	public ContactInterestModel parseContactInterest(JSONObject json)
			throws JSONException {
		ContactInterestModel contactInterestModel = new ContactInterestModel();

		// Each of id, icon and name is copied only when the key exists and StringUtil.notEmpty
		// accepts its value; otherwise the setter is not called.
		if (json.has("id") && StringUtil.notEmpty(json.getString("id"))) {
			contactInterestModel.setUserId(json.getString("id"));
		}
		if (json.has("icon") && StringUtil.notEmpty(json.getString("icon"))) {
			contactInterestModel.setUserIcon(json.getString("icon"));
		}
		if (json.has("name") && StringUtil.notEmpty(json.getString("name"))) {
			contactInterestModel.setUserName(json.getString("name"));
		}


		return contactInterestModel;
	}

	public List<ContactInterestModel> parseContactInterests(String response)
			throws Exception {
		List<ContactInterestModel> contactList = new ArrayList<ContactInterestModel>();
		// A JSONException, such as a response without data or a non-object element, is printed,
		// and the contacts parsed before it are returned.
		try {
			JSONObject obj = new JSONObject(response);
			JSONArray array = obj.getJSONArray("data");
			for (int i = 0; i < array.length(); i++) {
				ContactInterestModel model = parseContactInterest(array
                        .getJSONObject(i));
				contactList.add(model);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return contactList;
	}
}
