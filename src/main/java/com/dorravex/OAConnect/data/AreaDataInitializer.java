/*
 * Brings the local area table up to the area data version bundled with the app.
 * checkAndLoadAreaData looks up the version row named AreaData and, when that row is missing or
 * holds a lower number, clears the area table. loadAreaDataFromAssets then parses the bundled area
 * JSON and hands it to AreaDataLoader inside one database transaction. The version row is written
 * only after that transaction reports success, so a load that does not succeed is tried again on
 * the next run.
 */
package com.dorravex.OAConnect.data;

import app.data.dao.AreaDao;
import app.data.dao.VersionDao;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.Version_Model;
import com.dorravex.OAConnect.ui.GlobalApplication;
import com.dorravex.OAConnect.util.FileUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.solvotro.base.data.db.BaseDao;
import com.solvotro.base.util.LogUtils;

/**
 * 地区数据初始化
 */

public class AreaDataInitializer extends BaseDao {

    /**
     * Key of this data set's row in the version table; both the lookup and the final save use it,
     * so a new value finds no row and takes the first-load path.
     */
    public static final String AREA_DATA_VERSION_NAME = "AreaData";
    //地区数据版本
    public static final int AREA_DATA_VERSION = 3;

    /**
     * Reads the asset text, parses it and returns whatever runInTransaction returns for the
     * loader; a top-level JSON object instead of an array fails the cast and throws to the caller.
     */
    private boolean loadAreaDataFromAssets() {
        String areaData = FileUtil.getFileFromAssets(GlobalApplication.globalContext, "data/area.json");
        JsonParser parser = new JsonParser();
        JsonArray jsonArray = (JsonArray) parser.parse(areaData);
        LogUtils.info(initTag() + "===jsonArray.size:" + jsonArray.size());
        AreaDataLoader areaDataLoader = new AreaDataLoader(this, jsonArray);
        return DatabaseManager.getInstance().runInTransaction(areaDataLoader);
    }

    /**
     * 初始化地区数据
     */
    public boolean checkAndLoadAreaData() {
        // Three cases: no version row means clear, load and record; a stored number at or above
        // AREA_DATA_VERSION means do nothing; a lower number means clear, load and record. With
        // version 3, a stored 2 reloads, while a stored 3 or 4 is skipped.
        try {
            Version_Model version = VersionDao.getInstance().getByName(AREA_DATA_VERSION_NAME);
            //如果是空，则使用进行本地数据版本初始化
            boolean isUpdate = false;
            Version_Model newVersion = null;
            if (version == null) {
                //先删除旧数据
                AreaDao.create(GlobalApplication.globalContext).deleteAll();
                newVersion = new Version_Model();
                newVersion.setversion_name(AREA_DATA_VERSION_NAME);
                newVersion.setversion_number(Long.valueOf(AREA_DATA_VERSION));
                isUpdate = true;
            } else if (version.getversion_number() >= AREA_DATA_VERSION) {
                isUpdate = false;
            } else {
                //先删除旧数据
                AreaDao.create(GlobalApplication.globalContext).deleteAll();
                //更新版本号
                newVersion = new Version_Model();
                newVersion.setversion_name(AREA_DATA_VERSION_NAME);
                newVersion.setversion_number(Long.valueOf(AREA_DATA_VERSION));
                isUpdate = true;
            }
            LogUtils.info(initTag() + "----AreaDataInitV2--isUpdate:" + isUpdate);
            if (isUpdate && loadAreaDataFromAssets()) {
                VersionDao.getInstance().saveVersion(newVersion);
            }

        } catch (Exception e) {
            // Any exception from the DAOs, the asset read or the JSON parse ends up here; it is
            // printed and the method still returns true, so callers learn nothing from the result.
            e.printStackTrace();
        }
        //直接返回true
        return true;
    }
}
