/*
 * Turns a public account's menu JSON into a flat list of menu models and passes that list to
 * PublicAccountMenuDao. saveMenusFromJson reads the account id and the top-level array.
 * parseMenuList walks each top-level menu and one level of its sub-menus. parseMenu fills one
 * model from one object, and each child is linked to its parent by the parent's menu id and level.
 */
package app.data.json;

import android.content.Context;

import app.data.dao.PublicAccountMenuDao;

import com.dorravex.OAConnect.model.LoginConfig;
import com.dorravex.OAConnect.model.publicAccountMenuModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class PublicAccountMenuParser {

	LoginConfig loginConfig;
	Context context;
    public PublicAccountMenuParser(LoginConfig loginConfigArg,Context contextArg){
    	loginConfig=loginConfigArg;
    	context=contextArg;
    }
    
    /**
     * Sub-menus are added before their parent. For [{menuId:"A",
     * subMenuList:[{menuId:"A1"},{menuId:"A2"}]}] the result is A1 and A2 (parent id "A", level
     * 2), then A (parent id "", level 1). Any exception, such as a null array or a missing menuId,
     * ends the loop, and the menus parsed so far are returned.
     */
    public <T> List<T> parseMenuList(JsonArray paramJsonArray,String accountId) {
		List<T> menuList = null;
		try {
			menuList = new ArrayList<T>();

			for (int i = 0; i < paramJsonArray.size(); i++) {
				JsonObject json = paramJsonArray.get(i).getAsJsonObject();
				T t = (T) new publicAccountMenuModel();
				t = (T) parseMenu(json,accountId,"",1);
				publicAccountMenuModel m = (publicAccountMenuModel)t;
				// 分析子菜单
				if (json.has("subMenuList")) {
					JsonArray innerMenuList = json.getAsJsonArray("subMenuList");
					for (int j = 0; j < innerMenuList.size(); j++) {
						JsonObject innerJson = innerMenuList.get(j).getAsJsonObject();
						// The child's default level is the parent's final level plus one, and the
						// parent's level may itself come from its menuLevel key. A child's own
						// menuLevel still wins inside parseMenu.
						menuList.add((T) parseMenu(innerJson, accountId,m.getmenu_menuid(),m.getmenu_level()+1));
					}
				}
				
				menuList.add(t);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		try{
			if(menuList!=null&&menuList.size()>0){
				if (!accountId.equals("")) {
					PublicAccountMenuDao.getInstance().countByAccountAndLevel(accountId, "1");
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return menuList;
	}
    
    /**
     * Only menuId is required, and every other key is optional. The three numeric fields arrive as
     * strings and go through Integer.parseInt, so non-numeric text throws NumberFormatException to
     * the caller.
     */
    private publicAccountMenuModel parseMenu(JsonObject paramJson,String accountId,String menufid,int level) {

		publicAccountMenuModel menu = new publicAccountMenuModel();
		menu.setmenu_menuid(paramJson.get("menuId").getAsString());
		menu.setmenu_menufid(menufid);
		menu.setmenu_accountid(accountId);
		if(paramJson.has("menuName"))	
			menu.setmenu_name(paramJson.get("menuName").getAsString());
		if(paramJson.has("menuType"))
			menu.setmenu_type(paramJson.get("menuType").getAsString());
		if(paramJson.has("commandName"))
			menu.setmenu_command_name(paramJson.get("commandName").getAsString());
		if(paramJson.has("commandValue"))
			menu.setmenu_command_value(paramJson.get("commandValue").getAsString());
		if(paramJson.has("menuNotes"))
			menu.setmenu_notes(paramJson.get("menuNotes").getAsString());
		if(paramJson.has("menuOrders"))
			menu.setmenu_orders(Integer.parseInt(paramJson.get("menuOrders").getAsString()));
		if(paramJson.has("isEnable"))
			menu.setmenu_isenable(Integer.parseInt(paramJson.get("isEnable").getAsString()));
		if(paramJson.has("menuLevel"))
			menu.setmenu_level(Integer.parseInt(paramJson.get("menuLevel").getAsString()));
		else
			menu.setmenu_level(level);
		return menu;
	}
    
    /**
     * The text must be a JSON object holding accountId and a "menulist" array. Parse and cast
     * errors are not caught here, while errors inside the array are absorbed by parseMenuList.
     */
    public void saveMenusFromJson(String jsonData) {

		JsonParser jp = new JsonParser();
		JsonElement je = jp.parse(jsonData);
		JsonObject json = (JsonObject) je;
		String pubAccid = json.get("accountId").getAsString();
		List<publicAccountMenuModel> pubMenus = parseMenuList(json.getAsJsonArray("menulist"),pubAccid);
		PublicAccountMenuDao.getInstance().replaceMenusForAccount(pubAccid, pubMenus);
	}
}
