/*
 * Holds fixed settings for the industry build of the app: application id strings, an icon address,
 * feature switches and mall page addresses taken from ServerConfig. The three switch methods each
 * return a constant true, so callers always take the enabled path. addProperty adds the user's
 * stored label ids to a request JSON object. getMePageMallUrl maps a personal-centre entry index
 * to one of four ServerConfig addresses.
 */
package com.dorravex.OAConnect.util;

import com.dorravex.OAConnect.data.constants.ServerConfig;
import com.google.gson.JsonObject;

public class IndustryUtil {

    /**
     * Application id strings; no method in this class reads them.
     */
    public static final String APPID_ZNT = "com.dorravex.OAConnect";

    public static final String APPID_ZLW = "com.solvotro.zlw";

    public static final String APPID_TLW = "com.solvotro.tlw";

    public static final String APPID_QLW = "com.solvotro.qlw";

    public static final String APPID_GJW = "com.solvotro.gjw";

    public static final String APPID_YLW = "com.solvotro.yu";

    public static final String APPID_YYN = "com.solvotro.yangyiniu";

    public static final String APPID_DLW = "com.solvotro.dlw";

    public static final String APPID_XZD = "com.solvotro.xinzhidao";

    public static final String APPID_HYB = "com.solvotro.hangyebao";

    /**
     * 行业应用图标地址
     *
     * @return
     */
    public static String getIndustryIconUrl() {
        return "https://mobile-files.example/d4d4085f-9d04-4721-bcc5-683a05d06a61.png";
    }

    /**
     * 是否是行业APP
     *
     * @return true开启、false关闭
     */
    public static boolean isIndustryApp() {
        // Fixed at true, so any code that branches on it always treats the build as an industry
        // app.
        return true;
    }

    /**
     * 是否是YYN APP
     *
     * @return
     */
    public static boolean isYynApp() {
        return true;
    }

    /**
     * 是否开启注册
     */
    public static boolean isOpenRegister(){
        return true;
    }

    /**
     * 行业接口添加新的参数
     *
     * @param jsonObject
     */
    public static JsonObject addProperty(JsonObject jsonObject) {
        // The stored label ids, or an empty string when none are saved, go in under "labels"; the
        // same object is changed and returned, so the caller's reference sees the new property
        // too.
        String userLablesIds = ShareUtilMain.getString("USER_LABEL_IDS", "");
        jsonObject.addProperty("labels", userLablesIds);
        return jsonObject;
    }

    /**
     * 获取商城首页地址
     *
     * @return
     */
    public static String getMallUrl() {
        // Reads ServerConfig.yynHostUrl at call time, so a later change to that field is picked
        // up.
        return ServerConfig.yynHostUrl;
    }


    /**
     * 获取个人中心跳转商城地址
     *
     * @param type
     * @return
     */
    public static String getMePageMallUrl(int type) {
        String userInfoUrl = "";

        // Index 0 gives the order list, 1 the account query, 2 the recommend page and 3 the bill
        // page address; any other value matches no case, so the initial empty string is returned,
        // e.g. type 4 yields "".
        switch (type) {
            case 0:
                userInfoUrl = ServerConfig.orderListNewUrl;
                break;
            case 1:
                userInfoUrl = ServerConfig.accountQueryUrl;
                break;
            case 2:
                userInfoUrl = ServerConfig.recommendPageUrl;
                break;
            case 3:
                userInfoUrl = ServerConfig.billPageWithYynUrl;
                break;

        }
        return userInfoUrl;
    }

}
