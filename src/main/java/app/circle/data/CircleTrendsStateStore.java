/*
 * Keeps a count of new circle trend states in the version table, under one name. setStateNumber
 * writes positive values, getStateNumber adds up every row stored under that name, and
 * clearStateNumber asks VersionDao to reset them. The writes in saveVersion and the sum in
 * getStateNumber are synchronized on the shared instance.
 */
package app.circle.data;

import app.data.dao.VersionDao;

import com.dorravex.OAConnect.model.Version_Model;

import java.util.List;

public class CircleTrendsStateStore {

    String trendsStateNumberKey = "CircleTrendsStateNumber";// 圈子里面的最新动态状态数值

    private synchronized void saveVersion(String key, long value) {
        Version_Model model = new Version_Model();
        model.setversion_name(key);
        model.setversion_number(value);
        VersionDao.getInstance().saveVersion(model);
    }

    static CircleTrendsStateStore instance = null;

    public static synchronized CircleTrendsStateStore getInstance() {
        if (instance == null) {
            instance = new CircleTrendsStateStore();
        }
        return instance;
    }

    //累加所有保存的最新动态状态数值
    public synchronized int getStateNumber() {
        int totalNum = 0;
        List<Version_Model> models = VersionDao.getInstance().listByName(trendsStateNumberKey);
        if (models != null) {
            for (int i = 0; i < models.size(); i++) {
                // Each row's long value is added and the running sum is narrowed to int. For
                // example, rows 3 and 5 give 8, and no rows or a null list give 0.
                totalNum = (int) (totalNum + models.get(i).getversion_number());
            }
        }
        return totalNum;
    }

    //保存最新动态状态数值
    public void setStateNumber(int stateNumber) {
        // Zero and negative values are ignored, so nothing is written for them.
        if (stateNumber <= 0) return;

        saveVersion(trendsStateNumberKey, stateNumber);
    }

    //重置最新动态状态数值
    public void clearStateNumber() {
        VersionDao.getInstance().resetVersionNumber(trendsStateNumberKey);
    }
}
