/*
 * Maps server JSON for public accounts into PublicAccountModel and SharePublicAccountModel objects
 * at three levels of detail: brief list entries, detail entries and full records. Full records
 * from parseAccount or parseAccountAndMenus may also write the account's version number through
 * VersionDao. parseAccountAndMenus also stores the account's menus through PublicAccountMenuParser
 * and PublicAccountMenuDao when the subscriptionFlag is 1. Menu entries for the forward, share and
 * copy actions are built from numeric codes, with names taken from Android string resources, which
 * is why a Context is held. buildForwardingJson writes a share model back out as JSON text, built
 * by hand.
 */
package app.data.json;

import android.content.Context;

import app.data.dao.LoginConfigDal;
import app.data.dao.PublicAccountMenuDao;
import app.data.dao.VersionDao;

import com.dorravex.OAConnect.data.constants.ServerConfig;
import com.dorravex.OAConnect.model.LoginConfig;
import com.dorravex.OAConnect.model.PublicAccountModel;
import com.dorravex.OAConnect.model.SharePublicAccountModel;
import com.dorravex.OAConnect.model.Version_Model;
import com.dorravex.OAConnect.model.publicAccountMenuModel;
import com.dorravex.OAConnect.ui.GlobalApplication;
import com.dorravex.OAConnect.ui.publicaccount.menu.PopMenuCommandEnum;
import com.dorravex.OAConnect.util.MyLogUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solvotro.yangyiniu.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class PublicAccountParser {

    LoginConfig loginConfig;
    /**
     * Set from GlobalApplication.globalContext in the constructor. buildDefaultMenus reads
     * resources through it, and parseAccountAndMenus passes it on to PublicAccountMenuParser.
     */
    Context context;

    public PublicAccountParser(LoginConfig loginConfigArg) {
        loginConfig = loginConfigArg;
        context = GlobalApplication.globalContext;
    }

    /**
     * Created lazily on the first getInstance call, using the login config loaded at that moment.
     * Later calls return the same object and never reload the config.
     */
    static PublicAccountParser instance;

    public static PublicAccountParser getInstance() {
        if (instance == null)
            instance = new PublicAccountParser(LoginConfigDal.loadLoginConfig());
        return instance;
    }

    /**
     * Only accountId is required, and each other key is copied when present. isEnable,
     * subscriptionFlag and createTime arrive as strings and go through Integer.parseInt or
     * Long.parseLong. Non-numeric text therefore throws NumberFormatException, which the list
     * methods do not catch because they catch only JSONException.
     */
    public PublicAccountModel parseAccount(JsonObject paramJson)
            throws JSONException {
        PublicAccountModel account = new PublicAccountModel();
        account.setaccount_accountid(paramJson.get("accountId").getAsString());
        if (paramJson.has("accountName")) {
            account.setaccount_name(paramJson.get("accountName").getAsString());
        }
        if (paramJson.has("accountSmallIcon")) {
            account.setaccount_headICO(paramJson.get("accountSmallIcon").getAsString());
        }
        if (paramJson.has("accountIcon")) {
            account.setaccount_mainico(paramJson.get("accountIcon").getAsString());
        }
        if (paramJson.has("manager")) {
            account.setaccount_manager(paramJson.get("manager").getAsString());
        }
        if (paramJson.has("contact")) {
            account.setaccount_contact(paramJson.get("contact").getAsString());
        }
        if (paramJson.has("accountType")) {
            account.setaccount_type(paramJson.get("accountType").getAsString());
        }
        if (paramJson.has("accountIntro")) {
            account.setaccount_intro(paramJson.get("accountIntro").getAsString());
        }
        if (paramJson.has("accountForce")) {
            account.setaccount_isforce(paramJson.get("accountForce").getAsString());
        }
        if (paramJson.has("accountJid")) {
            account.setaccount_JID(paramJson.get("accountJid").getAsString());
        }
        if (paramJson.has("isEnable")) {
            account.setaccount_isEnable(Integer.parseInt(paramJson.get("isEnable").getAsString()));
        }
        if (paramJson.has("createTime")) {
            account.setaccount_createDate(Long.parseLong(paramJson.get("createTime").getAsString()));
        }
        if (paramJson.has("serviceUrl")) {
            account.setAccount_serviceUrl(paramJson.get("serviceUrl").getAsString());
        }
        if (paramJson.has("adviseUrl")) {
            account.setaccount_adviseUrl(paramJson.get("adviseUrl").getAsString());
        }
        if (paramJson.has("messageUrl")) {
            account.setaccount_messageUrl(paramJson.get("messageUrl").getAsString());
        }
        if (paramJson.has("isHidden")) {
            account.setaccount_isHidden(paramJson.get("isHidden").getAsString());
        }
        if (paramJson.has("accountSpell")) {
            account.setaccount_py(paramJson.get("accountSpell").getAsString());
        }
        if (paramJson.has("attachMenu")) {
            account.setaccount_attachMenu(paramJson.get("attachMenu").getAsString());
        }
        if (paramJson.has("subscriptionFlag")) {
            account.setaccount_state(Integer.parseInt(paramJson.get("subscriptionFlag").getAsString()));
        }
        // A version is recorded only when both forceTime and accountVersion exist, and an empty
        // accountVersion is stored as -1. For example, accountId "12" with accountVersion "7"
        // saves the name "PublicAccountList12" with number 7.
        if (paramJson.has("forceTime") && paramJson.has("accountVersion")) {
            String version = paramJson.get("accountVersion").getAsString();
            int versionNumber = Integer.parseInt(version.equals("") ? "-1" : version);
            saveVersion("PublicAccountList" + account.getaccount_accountid(), versionNumber);
        }
        return account;
    }

    /**
     * Every occurrence of ServerConfig.imHost is removed from the name before saving. The int
     * version from the callers is widened to long.
     */
    private void saveVersion(String version_name, long versionNumber) {
        Version_Model model = new Version_Model();
        model.version_name = version_name.replace(ServerConfig.imHost, "");
        model.version_number = versionNumber;
        VersionDao.getInstance().saveVersion(model);
    }

    /**
     * Builds brief list entries through parseSimpleAccount, and a null array gives an empty list.
     * Only JSONException is caught, so a missing key or a non-object element throws a runtime
     * exception from Gson to the caller rather than returning a partial list.
     */
    public <T> List<T> parseAccountList(JsonArray paramJsonArray) {
        List<T> accountList = null;
        try {
            accountList = new ArrayList<T>();

            if (paramJsonArray == null) {
                return accountList;
            }

            for (int i = 0; i < paramJsonArray.size(); i++) {
                JsonObject json = paramJsonArray.get(i).getAsJsonObject();
                T t = (T) new PublicAccountModel();
                t = (T) parseSimpleAccount(json);
                accountList.add(t);
            }

        } catch (JSONException e) {
            MyLogUtil.write(e);
        }
        return accountList;
    }

    /**
     * Works like parseAccountList, but each element becomes a full record from parseAccount. That
     * may also save a version number for each account as a side effect.
     */
    public <T> List<T> parseFullAccountList(JsonArray paramJsonArray) {
        List<T> accountList = null;
        try {
            accountList = new ArrayList<T>();

            if (paramJsonArray == null) {
                return accountList;
            }

            for (int i = 0; i < paramJsonArray.size(); i++) {
                JsonObject json = paramJsonArray.get(i).getAsJsonObject();
                T t = (T) new PublicAccountModel();
                t = (T) parseAccount(json);
                accountList.add(t);
            }

        } catch (JSONException e) {
            MyLogUtil.write(e);
        }
        return accountList;
    }

    /**
     * All four keys (icon, accountId, summary and name) must be present. The summary is stored as
     * the account's intro.
     */
    private PublicAccountModel parseSimpleAccount(JsonObject paramJson)
            throws JSONException
    {
        PublicAccountModel account = new PublicAccountModel();

        account.setaccount_mainico(paramJson.get("icon").getAsString());
        account.setaccount_accountid(paramJson.get("accountId").getAsString());
        account.setaccount_intro(paramJson.get("summary").getAsString());
        account.setaccount_name(paramJson.get("name").getAsString());

        return account;
    }

    /**
     * Same loop and null handling as parseAccountList, using parseAccountDetail for each element.
     */
    public <T> List<T> parseAccountDetailList(JsonArray paramJsonArray) {
        List<T> accountList = null;
        try {
            accountList = new ArrayList<T>();

            if (paramJsonArray == null) {
                return accountList;
            }

            for (int i = 0; i < paramJsonArray.size(); i++) {
                JsonObject json = paramJsonArray.get(i).getAsJsonObject();
                T t = (T) new PublicAccountModel();
                t = (T) parseAccountDetail(json);
                accountList.add(t);
            }

        } catch (JSONException e) {
            MyLogUtil.write(e);
        }
        return accountList;
    }

    /**
     * Every key read here is required. attentionCount stays a string, while subscriptionFlag is
     * parsed to an int.
     */
    private PublicAccountModel parseAccountDetail(JsonObject paramJson)
            throws JSONException
    {
        PublicAccountModel account = new PublicAccountModel();

        account.setaccount_isforce(paramJson.get("accountForce").getAsString());
        account.setaccount_mainico(paramJson.get("accountIcon").getAsString());
        account.setaccount_accountid(paramJson.get("accountId").getAsString());
        account.setaccount_intro(paramJson.get("accountIntro").getAsString());
        account.setaccount_JID(paramJson.get("accountJid").getAsString());
        account.setaccount_name(paramJson.get("accountName").getAsString());
        account.setaccount_headICO(paramJson.get("accountSmallIcon").getAsString());
        account.setaccount_type(paramJson.get("accountType").getAsString());
        account.setAccount_attentionCount(paramJson.get("attentionCount").getAsString());
        account.setaccount_state(Integer.parseInt(paramJson.get("subscriptionFlag").getAsString()));
        return account;
    }

    /**
     * Builds full records as parseFullAccountList does, and stamps each one with the given
     * accountType as its service flag. Every account from one call therefore shares that value.
     */
    public <T> List<T> parseAccountListWithService(JsonArray arrayMainMenus, int accountType) {
        List<T> accountList = null;
        try {
            accountList = new ArrayList<T>();

            if (arrayMainMenus == null) {
                return accountList;
            }

            for (int i = 0; i < arrayMainMenus.size(); i++) {
                JsonObject json = arrayMainMenus.get(i).getAsJsonObject();
                T t = (T) new PublicAccountModel();
                t = (T) parseAccount(json);
                ((PublicAccountModel) t).setAccount_isService(accountType);
                accountList.add(t);
            }

        } catch (JSONException e) {
            MyLogUtil.write(e);
        }
        return accountList;
    }

    /**
     * 根据逗号分隔的命令编号构造默认菜单（转发、分享、复制链接）
     */
    public List<publicAccountMenuModel> buildDefaultMenus(String cmds, String accountId) {
        // Codes are split on commas without trimming, so "1, 2" matches only the first code. Codes
        // 1, 2 and 3 give forward, share and copy entries with menu ids -1, -2 and -3, level 3 and
        // order 1, so "1,3" yields forward then copy. Any other code, including the single empty
        // piece from an empty string, still adds a model with no fields set.
        String[] strs = cmds.split(",");
        List<publicAccountMenuModel> menusList = new ArrayList<publicAccountMenuModel>();
        for (String command : strs) {
            publicAccountMenuModel menuModel = new publicAccountMenuModel();
            if (command.equals("1")) {
                menuModel.menu_accountid = accountId;
                menuModel.menu_command_name = PopMenuCommandEnum.forward.toString();
                menuModel.menu_command_value = PopMenuCommandEnum.forward.toString();
                // Stores the drawable's integer resource id as decimal text.
                menuModel.menu_ico = String.valueOf(R.drawable.btn_account_transmitting);
                menuModel.menu_isenable = 1;
                menuModel.menu_level = 3;
                // The label is read from string resources through context, so this needs the
                // Context set in the constructor.
                menuModel.menu_name = context.getResources().getString(R.string.top_menu_fsgpy);
                menuModel.menu_notes = "";
                menuModel.menu_orders = 1;
                menuModel.menu_menuid = "-1";
            }

            if (command.equals("2")) {
                menuModel.menu_accountid = accountId;
                menuModel.menu_command_name = PopMenuCommandEnum.share.toString();
                menuModel.menu_command_value = PopMenuCommandEnum.share.toString();
                menuModel.menu_ico = String.valueOf(R.drawable.btn_account_share);
                menuModel.menu_isenable = 1;
                menuModel.menu_level = 3;
                menuModel.menu_name = context.getResources().getString(R.string.top_menu_fx);
                menuModel.menu_notes = "";
                menuModel.menu_orders = 1;
                menuModel.menu_menuid = "-2";
            }

            if (command.equals("3")) {
                menuModel.menu_accountid = accountId;
                menuModel.menu_command_name = PopMenuCommandEnum.copy.toString();
                menuModel.menu_command_value = PopMenuCommandEnum.copy.toString();
                menuModel.menu_ico = String.valueOf(R.drawable.btn_account_copytext);
                menuModel.menu_isenable = 1;
                menuModel.menu_level = 3;
                menuModel.menu_name = context.getResources().getString(R.string.top_menu_fzlj);
                menuModel.menu_notes = "";
                menuModel.menu_orders = 1;
                menuModel.menu_menuid = "-3";
            }
            menusList.add(menuModel);
        }
        return menusList;
    }

    /**
     * When accountId is absent, this returns an empty model and touches neither menus nor
     * versions. Otherwise, every key read without a has() check is required. accountIcon fills
     * both the main icon and the small icon.
     */
    public PublicAccountModel parseAccountAndMenus(JsonObject paramJson, JsonArray menuJsonArray) {
        PublicAccountModel accountModel = new PublicAccountModel();
        if (paramJson.has("accountId")) {
            accountModel.setaccount_accountid(paramJson.get("accountId").getAsString());
            accountModel.setaccount_name(paramJson.get("accountName").getAsString());
            // isEnable, subscriptionFlag and isService must be numeric strings, or
            // Integer.parseInt throws. Nothing in this method catches that exception.
            accountModel.setaccount_isEnable(Integer.parseInt(paramJson.get("isEnable").getAsString()));
            accountModel.setaccount_intro(paramJson.get("accountIntro").getAsString());
            accountModel.setaccount_manager(paramJson.get("manager").getAsString());
            accountModel.setaccount_state(Integer.parseInt(paramJson.get("subscriptionFlag").getAsString()));
            accountModel.setaccount_mainico(paramJson.get("accountIcon").getAsString());
            accountModel.setaccount_headICO(paramJson.get("accountIcon").getAsString());
            accountModel.setaccount_contact(paramJson.get("contact").getAsString());
            accountModel.setaccount_JID(paramJson.get("accountJid").getAsString());
            accountModel.setaccount_isforce(paramJson.get("accountForce").getAsString());
            accountModel.setaccount_type(paramJson.get("accountType").getAsString());
            accountModel.setaccount_adviseUrl(paramJson.get("adviseUrl").getAsString());
            accountModel.setaccount_messageUrl(paramJson.get("messageUrl").getAsString());
            accountModel.setAccount_isService(Integer.parseInt(paramJson.get("isService").getAsString()));
            accountModel.setAccount_serviceUrl(paramJson.get("serviceUrl").getAsString());

            // 是否允许关注主公号
            if (paramJson.has("isCanFocus")) {
                accountModel.setAccount_isCanFocus(paramJson.get("isCanFocus").getAsString());
            }

            if (paramJson.has("attachMenu")) {
                accountModel.setaccount_attachMenu(paramJson.get("attachMenu").getAsString());
            }
            if (paramJson.has("isHidden")) {
                accountModel.setaccount_isHidden(paramJson.get("isHidden").getAsString());
            }
            if (paramJson.has("accountSpell")) {
                accountModel.setaccount_py(paramJson.get("accountSpell").getAsString());
            }

            // Menus are stored only when the subscription state read back from the model is 1.
            // menuJsonArray is parsed with this parser's login config and context, and a null
            // array becomes an empty list passed to replaceMenus.
            if (accountModel.getaccount_state() == 1) {
                PublicAccountMenuParser pamp = new PublicAccountMenuParser(loginConfig, context);
                List<publicAccountMenuModel> menuList = pamp.parseMenuList(menuJsonArray, accountModel.account_accountid);
                PublicAccountMenuDao.getInstance().replaceMenus(menuList, accountModel.account_accountid);
            }

            // 保存版本号
            if (paramJson.has("accountVersion") && accountModel.getaccount_state() == 1) {
                String version = paramJson.get("accountVersion").getAsString();
                int versionNumber = Integer.parseInt(version.equals("") ? "-1" : version);
                saveVersion("PublicAccountList" + accountModel.getaccount_accountid(),
                        versionNumber);
            }
        }
        return accountModel;
    }

    /**
     * Returns the stored version for a name as text. It returns "-1" when none is stored or when
     * the lookup throws.
     */
    private String getVersionNumber(String versionName) {
        String version_number = "-1";
        try {
            Version_Model versionModel = VersionDao.getInstance().getByName(versionName);
            if (versionModel != null) {
                version_number = "" + versionModel.getversion_number();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version_number;
    }

    /**
     * All four keys are required, because a missing one makes Gson's get return null and
     * getAsString then throws.
     */
    public SharePublicAccountModel parseShareModel(JsonObject paramJson) {
        SharePublicAccountModel shareModel = new SharePublicAccountModel();
        shareModel.setcontent(paramJson.get("content").getAsString());
        shareModel.setimgurl(paramJson.get("imgurl").getAsString());
        shareModel.settitle(paramJson.get("title").getAsString());
        shareModel.seturl(paramJson.get("url").getAsString());
        return shareModel;
    }

    /**
     * Cuts the URL at the first "&isShare", dropping that parameter and everything after it, so
     * "page?id=5&isShare=1&x=2" becomes "page?id=5". The check is greater than zero, so a match at
     * position 0 leaves the URL unchanged.
     */
    public String stripShareSuffix(String url){
        if(url.indexOf("&isShare")>0){
            return  url.substring(0, url.indexOf("&isShare")) ;
        }else{
            return url;
        }

    }

    // 转义 JSON 字符串中的特殊字符，null 仍输出为 "null"
    private static String escapeJson(String value) {
        if (value == null) {
            return "null";
        }
        // Backslashes are doubled first, so the backslashes added afterwards for quotes and line
        // breaks are not doubled again.
        return value.replace("\\", "\\\\").replace("\"", "\\\"")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * Emits {"type": "forwarding","data": {...}} with title, content, imgurl and url in that
     * order. A null model yields all four as empty strings, and each non-null value is escaped by
     * escapeJson.
     */
    public String buildForwardingJson(SharePublicAccountModel sharePublicAccountModel) {
        StringBuilder builder = new StringBuilder("");
        builder.append("{");
        builder.append("\"type\": \"forwarding\",");
        builder.append("\"data\": {");
        if(sharePublicAccountModel!=null){
            builder.append("\"title\":\"" + escapeJson(sharePublicAccountModel.gettitle()) + "\",");
        }else{
            builder.append("\"title\":\"" + "" + "\",");
        }
        if(sharePublicAccountModel!=null){
            builder.append("\"content\": \"" + escapeJson(sharePublicAccountModel.getcontent()) + "\",");
        }else{
            builder.append("\"content\": \"" + "" + "\",");
        }
        if(sharePublicAccountModel!=null){
            builder.append("\"imgurl\":\"" + escapeJson(sharePublicAccountModel.getimgurl()) + "\",");
        }else{
            builder.append("\"imgurl\":\"" + "" + "\",");
        }
        if(sharePublicAccountModel!=null){
            // The URL is cut at its first "&isShare" by stripShareSuffix before it is escaped and
            // written out.
            builder.append("\"url\":\"" + escapeJson(stripShareSuffix(sharePublicAccountModel.geturl())) + "\"");
        }else{
            builder.append("\"url\":\"" + "" + "\"");
        }
        builder.append("}");
        builder.append("}");
        return builder.toString();
    }

}
