/*
 * Stores per-account menus from server JSON arrays whose elements are objects carrying an
 * accountId and, optionally, a menulist array. saveMenus and saveAllMenus load the login config
 * once per call and build one parser, then parse each element's menu list and pass it to
 * replaceMenusForAccount for that account. None of these methods catch exceptions, so an element
 * that is not an object or lacks accountId stops the loop and propagates to the caller.
 */
package app.client.base.core.manager.sync;

import app.data.dao.LoginConfigDal;
import app.data.dao.PublicAccountMenuDao;
import app.data.json.PublicAccountMenuParser;

import com.dorravex.OAConnect.model.LoginConfig;
import com.dorravex.OAConnect.ui.GlobalApplication;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

public class MenuSync {
	private static MenuSync instance;

	public static MenuSync getInstance() {
		if (instance == null) {
			instance = new MenuSync();
		}
		return instance;
	}

	/**
	 * 保存或更新公众号的菜单（仅含menulist的项），和refreshAccounts配合使用
	 * 
	 * @param array
	 */
	public void saveMenus(JsonArray array) {
		// A null or empty array does nothing and skips loading the login config.
		if (array != null && array.size() > 0) {
			LoginConfig loginconfig = LoginConfigDal.loadLoginConfig();
			PublicAccountMenuParser parser = new PublicAccountMenuParser(loginconfig, GlobalApplication.globalContext);

			for (int i = 0; i < array.size(); i++) {
				JsonObject json = array.get(i).getAsJsonObject();
				String accountId = json.get("accountId")
						.getAsString();

				// Elements without menulist are skipped, so replaceMenusForAccount is not called
				// for them and whatever menus that account already has stored stay untouched.
				if (!json.has("menulist")) {
					continue;
				}
				JsonArray menus = json.getAsJsonArray("menulist");
				List lst = parser.parseMenuList(menus,
						accountId);

				PublicAccountMenuDao.getInstance().replaceMenusForAccount(
						accountId, lst);

			}
		}
	}

	// 移除菜单
	public void removeMenus(JsonArray array) {
		if (array != null && array.size() > 0) {
			for (int i = 0; i < array.size(); i++) {
				JsonObject json = array.get(i).getAsJsonObject();
				String accountId = json.get("accountId")
						.getAsString();
				PublicAccountMenuDao.getInstance().countByAccount(accountId);

			}

		}
	}

	public void removeMenusLocal(JsonArray array) {
		if (array != null && array.size() > 0) {
			for (int i = 0; i < array.size(); i++) {
				JsonObject json = array.get(i).getAsJsonObject();
				String accountId = json.get("accountId").getAsString();

				PublicAccountMenuDao.getInstance().countByAccount(accountId);

			}

		}
	}

	/**
	 * 保存列表中每个公众号的菜单
	 * 
	 * @param data
	 */
	public void saveAllMenus(JsonArray data) {
		if (data != null && data.size() > 0) {
			LoginConfig loginconfig = LoginConfigDal.loadLoginConfig();
			PublicAccountMenuParser parser = new PublicAccountMenuParser(loginconfig, GlobalApplication.globalContext);

			for (int i = 0; i < data.size(); i++) {
				JsonObject json = data.get(i).getAsJsonObject();
				String accountId = json.get("accountId").getAsString();

				// Unlike saveMenus there is no has check here, so an element lacking menulist
				// passes null to parseMenuList.
				JsonArray menus = json.getAsJsonArray("menulist");
				List lst = parser.parseMenuList(menus, accountId);

				PublicAccountMenuDao.getInstance().replaceMenusForAccount(accountId, lst);

			}
		}
	}

}
