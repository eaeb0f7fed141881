/*
 * Keeps login details in the private SharedPreferences file ZNTLogOutConfig. The last logout name,
 * icon and login type are stored as three strings. Recent login models are stored as one JSON
 * string under LOGIN_NAME_LIST. Each call re-fetches prefs into a static field, using the
 * application context captured by the constructor. The writers lock on the instance before editing
 * and committing.
 */
package app.data.dao;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dorravex.OAConnect.data.LoginType;
import com.dorravex.OAConnect.model.LogOutConfigModel;
import com.dorravex.OAConnect.ui.GlobalApplication;
import com.solvotro.base.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class LoginHistoryStore {
    String prefsName = "ZNTLogOutConfig";

    private static SharedPreferences prefs;
    private static Context context;

    static LoginHistoryStore instance;
    private static final String loginNameListKey = "LOGIN_NAME_LIST";

    /**
     * Unlike ChatRoomDao, creation here is not synchronized, so concurrent first calls can each
     * build an instance. Such instances share the static context and prefs.
     */
    public static LoginHistoryStore getInstance() {
        if (instance == null)
            instance = new LoginHistoryStore();
        return instance;
    }

    public LoginHistoryStore() {
        context = GlobalApplication.globalContext;
    }

    /**
     * 获取退出配置信息
     */
    public LogOutConfigModel getLogOutConfig() {
        synchronized (this) {
            prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            String logOutName = prefs.getString("LogOutName", "");
            String logOutICO = prefs.getString("LogOutICO", "");
            String loginType = prefs.getString("LoginType", "");
            LogOutConfigModel mode = new LogOutConfigModel();
            mode.setLogOutICO(logOutICO);
            mode.setLogOutName(logOutName);
            mode.setLoginType(LoginType.getEnum(loginType));
            return mode;
        }
    }

    /**
     * 获取用户名集合
     */
    public List<LogOutConfigModel> getLoginNameList() {
        try {
            prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            String loginNameListStr = prefs.getString(loginNameListKey, "");
            // A missing key or a parse failure both yield a new empty list, never null. This read
            // takes no lock of its own.
            if (TextUtils.isEmpty(loginNameListStr)) return new ArrayList<>();
            List<LogOutConfigModel> logOutConfigModels = JsonUtils.parseJsonArray(loginNameListStr, LogOutConfigModel.class);
            return logOutConfigModels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * 保存退出配置信息
     */
    public void saveLogOutConfig(LogOutConfigModel mode) {
        synchronized (this) {
            prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("LogOutName", mode.getLogOutName());
            editor.putString("LogOutICO", mode.getLogOutICO());
            // getLoginType must be non-null because toString is called on it. commit writes
            // synchronously.
            editor.putString("LoginType", mode.getLoginType().toString());
            editor.commit();
        }
    }

    /**
     * 添加用户名
     */
    public void addLoginName(LogOutConfigModel loginModel) {
        // 微信，QQ互联不保留用户名数据
        String loginTypeStr = LoginConfigDal.loadLoginConfig().getLoginType().toString();
        // The check uses the type in the stored login config, not the one on loginModel.
        if (LoginType.WX.toString().equals(loginTypeStr) || LoginType.QQ.toString().equals(loginTypeStr)) return;

        synchronized (this) {
            prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            List<LogOutConfigModel> loginNameList = getLoginNameList();
            // The list holds at most five entries, newest first; contains and remove rely on
            // LogOutConfigModel.equals. With [A,B,C,D,E], adding F drops E and gives [F,A,B,C,D].
            // Adding C moves it to the front, giving [C,A,B,D,E].
            if (loginNameList.size() >= 5) {//最多保存5个
                loginNameList.remove(loginNameList.contains(loginModel) ? loginModel : loginNameList.get(loginNameList.size()-1));
                loginNameList.add(0, loginModel);
            } else {
                if (loginNameList.contains(loginModel))
                    loginNameList.remove(loginModel);
                loginNameList.add(0, loginModel);
            }
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(loginNameListKey, JsonUtils.toJson((Object) loginNameList));
            editor.commit();
        }
    }

    /**
     * Overwrites the stored list as a whole, with no size limit or duplicate check.
     */
    public void saveLoginNameList(List<LogOutConfigModel> loginNameList) {
        synchronized (this) {
            prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(loginNameListKey, JsonUtils.toJson((Object) loginNameList));
            editor.commit();
        }
    }

}
