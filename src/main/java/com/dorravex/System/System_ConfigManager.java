/*
 * Reads and writes named settings in the System_Config table through DatabaseManager. Each row's
 * System_Name, System_Type, System_Value and System_Enable columns are mapped into a
 * System_Config_Model. Callers share one lazily created instance. Saves put the model into
 * System_Config_CacheManager's in-memory map before writing the table. setDefalutSystem seeds the
 * notification switches and the bell entry, and getSystemMsgConfig later reads those switches as
 * the exact strings "true" or "false". The name lookups getModel and getList return null while
 * Utils.getDataBaseName() is empty, so callers must handle null.
 */
package com.dorravex.System;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.System_Config_Model;
import com.dorravex.OAConnect.ui.GlobalApplication;
import com.dorravex.OAConnect.util.StringUtil;
import com.dorravex.OAConnect.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class System_ConfigManager {
    private final Context mCtx;

    /**
     * Shared instance, created by the first getInstance call and reused afterwards.
     */
    static System_ConfigManager System_Config_dal;

    public System_ConfigManager(Context context) {
        this.mCtx = context;
    }

    /**
     * Both Update and the insert branch of save_System_Config use these four named columns. No _id
     * is put, so rows are matched by System_Name.
     */
    private ContentValues getColumnes(System_Config_Model System_Config_first) {
        ContentValues values = new ContentValues();
        values.put("System_Name", System_Config_first.System_Name);
        values.put("System_Type", System_Config_first.System_Type);
        values.put("System_Value", System_Config_first.System_Value);
        values.put("System_Enable", System_Config_first.System_Enable);
        return values;
    }

    /**
     * The first call binds the instance to GlobalApplication.globalContext, and later calls return
     * that same object.
     */
    public static System_ConfigManager getInstance() {
        if (System_Config_dal == null) {
            System_Config_dal = new System_ConfigManager(GlobalApplication.globalContext);
        }
        return System_Config_dal;
    }

    /**
     * 推送设置
     */
    public static boolean getSystemMsgConfig(int messageType) {
        // The overall notice switch is read first because types 1 and 2 depend on it. A missing
        // row, or any value other than exactly "true", counts as off.
        System_Config_Model notice_config = System_ConfigManager.getInstance().getModel("me_new_message_notice_slidButton");
        boolean noticeEnabled = notice_config != null && notice_config.getSystem_Value().equals("true");

        // Type 0 is the notice switch alone. Types 1 and 2 need both the notice switch and their
        // own switch. For example, notice "true" with sound "false" makes type 1 false. Any type
        // above 3 or below 0 returns false.
        if (messageType == 0) {
            return noticeEnabled;
        } else if (messageType == 1) {
            //声音
            notice_config = System_ConfigManager.getInstance().getModel("me_new_message_sound_slidButton");
            return noticeEnabled && notice_config != null && notice_config.getSystem_Value().equals("true");
        } else if (messageType == 2) {
            //震动
            notice_config = System_ConfigManager.getInstance().getModel("me_new_message_shock_slidButton");
            return noticeEnabled && notice_config != null && notice_config.getSystem_Value().equals("true");

        } else if (messageType == 3) {
            //扬声器
            notice_config = System_ConfigManager.getInstance().getModel("me_new_message_receiver_slidButton");
            // Type 3 ignores the notice switch. With notice "false" and receiver "true" it still
            // returns true.
            return notice_config != null && notice_config.getSystem_Value().equals("true");

        } else {
            return false;
        }
    }

    /**
     * Returns 1 when at least one row with this System_Name changed, and -1 when none matched or
     * an exception was caught. The changed-row count itself is not returned, so two matching rows
     * still give 1.
     */
    public long Update(System_Config_Model System_Config_first) {
        long updateResult = -1;
        try {
            ContentValues values = getColumnes(System_Config_first);
            // The "" + concatenation turns a null name into the text "null" instead of passing
            // null as the argument.
            int updateNum = DatabaseManager.getInstance().updateRows("System_Config", values, "System_Name=?", new String[]{"" + System_Config_first.System_Name});
            if (updateNum > 0)
                updateResult = 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return updateResult;

    }


    /**
     * 删除所有
     */
    public void delAll() {
        // Only the table is emptied; models already held by System_Config_CacheManager stay in
        // memory.
        String sql = "delete from System_Config";
        DatabaseManager.getInstance().execSqlNoArgs(sql);
    }

    /**
     * 根据_id（唯一标识）删除记录
     * 备注：如果需要更换唯一标识，需要更换搜索字段
     */
    public void delById(String _id) {
        // Deletes rows whose _id column equals the given value.
        DatabaseManager.getInstance().deleteWhereEquals("System_Config", "_id", _id);
    }


    /**
     * 根据 System_Name 删除记录
     */
    public int delSystem_Name(String System_Name) {
        // Returns the number of rows deleted, or 0 without touching the database when
        // StringUtil.empty reports the name empty.
        int iDeleteid = 0;
        if (!StringUtil.empty(System_Name)) {
            iDeleteid = DatabaseManager.getInstance().deleteWhere("System_Config", "System_Name=?", new String[]{System_Name + ""});
        }
        return iDeleteid;
    }
    /**
     * 根据 System_Type 删除记录
     */
    public int delSystem_Type(String System_Type) {
        // Same pattern as delSystem_Name, but matching System_Type, so it can remove many settings
        // at once.
        int iDeleteid = 0;
        if (!StringUtil.empty(System_Type)) {
            iDeleteid = DatabaseManager.getInstance().deleteWhere("System_Config", "System_Type=?", new String[]{System_Type + ""});
        }
        return iDeleteid;
    }

    /**
     * 检查该系统配置是否存在
     */
    public Boolean examine(String System_Name) {
        // True only when getList finds at least one row. Because getList returns null when no
        // database is named, the answer is false then.
        Boolean isExist = false;
        String where = "System_Name=?";
        String[] args = {System_Name + ""};

        List<System_Config_Model> list = getList(where, args, "");

        if (list != null && list.size() > 0) {
            isExist = true;
        }

        return isExist;
    }


    /**
     * 设置模块
     */
    public List<System_Config_Model> getList(String where, String[] whereArgs, String by) {

        List<System_Config_Model> data = new ArrayList<System_Config_Model>();


        // where and by must be non-null, or .equals throws. An empty where omits the WHERE clause,
        // and a non-empty by adds a descending ORDER BY. For example, where "System_Name=?" and by
        // "" yields "select * from System_Config  where  System_Name=?".
        String sql = "select * from System_Config " + (where.equals("") ? "" : " where  " + where) + (by.equals("") ? "" : "order by  " + by + " desc");
        //查询
        if (Utils.getDataBaseName().equals("")) {
            return null;
        }
        // Each cursor row becomes one model, with columns looked up by name.
        data = DatabaseManager.getInstance().queryList(new DatabaseManager.RowMapper<System_Config_Model>() {
            @Override
            public System_Config_Model mapRow(Cursor cursor) {
                System_Config_Model System_Config_Model = new System_Config_Model();
                System_Config_Model.setSystem_Name(cursor.getString(cursor.getColumnIndex("System_Name")));
                System_Config_Model.setSystem_Type(cursor.getString(cursor.getColumnIndex("System_Type")));
                System_Config_Model.setSystem_Value(cursor.getString(cursor.getColumnIndex("System_Value")));
                System_Config_Model.setSystem_Enable(cursor.getString(cursor.getColumnIndex("System_Enable")));

                return System_Config_Model;
            }
        }, sql, whereArgs);

        return data;
    }


    /**
     * 得到配置列表
     */
    public List<System_Config_Model> getListAll() {

        // Unlike getList, there is no database-name check, no filter and no ordering; every row is
        // returned.
        List<System_Config_Model> data = new ArrayList<System_Config_Model>();


        String sql = "select * from System_Config ";
        //查询
        data = DatabaseManager.getInstance().queryList(new DatabaseManager.RowMapper<System_Config_Model>() {
            @Override
            public System_Config_Model mapRow(Cursor cursor) {
                System_Config_Model System_Config_Model = new System_Config_Model();
                System_Config_Model.setSystem_Name(cursor.getString(cursor.getColumnIndex("System_Name")));
                System_Config_Model.setSystem_Type(cursor.getString(cursor.getColumnIndex("System_Type")));
                System_Config_Model.setSystem_Value(cursor.getString(cursor.getColumnIndex("System_Value")));
                System_Config_Model.setSystem_Enable(cursor.getString(cursor.getColumnIndex("System_Enable")));

                return System_Config_Model;
            }
        }, sql, null);

        return data;
    }


    /**
     * 通过消息发送方获取消息列表
     */
    public List<System_Config_Model> getMessageListByFrom(String msg_from, int pageIndex, int pageSize) {

        // An empty sender returns null before any query runs.
        if (StringUtil.empty(msg_from)) {
            return null;
        }

        // Pages start at 1: the offset is pageSize*(pageIndex-1). For example, pageIndex 2 with
        // pageSize 20 gives offset 20 and limit 20, which is rows 21 to 40 in msg_time descending
        // order.
        String sql = "select System_Name," +
                "System_Type," +
                "System_Value," +
                "System_Enable " +
                "from System_Config where msg_from=? order by msg_time desc limit ? , ? ";

        //因为下标是从0开始
        String[] whereArr = {
                msg_from + "",
                (pageSize * (pageIndex - 1)) + "",
                pageSize + ""
        };

        //查询
        List<System_Config_Model> data = DatabaseManager.getInstance().queryList(new DatabaseManager.RowMapper<System_Config_Model>() {
            @Override
            public System_Config_Model mapRow(Cursor cursor) {
                System_Config_Model System_Config_first = new System_Config_Model();
                System_Config_first.setSystem_Name(cursor.getString(cursor.getColumnIndex("System_Name")));
                System_Config_first.setSystem_Type(cursor.getString(cursor.getColumnIndex("System_Type")));
                System_Config_first.setSystem_Value(cursor.getString(cursor.getColumnIndex("System_Value")));
                System_Config_first.setSystem_Enable(cursor.getString(cursor.getColumnIndex("System_Enable")));
                return System_Config_first;
            }
        }, sql, whereArr);

        return data;
    }

    /**
     * 根据系统配置明查系统配置的记录
     */
    public System_Config_Model getModel(String System_Name) {
        // Returns null when no database is named.
        List<System_Config_Model> data = new ArrayList<>();
        if (Utils.getDataBaseName().equals("")) {
            return null;
        }
        String sql = "select System_Name,System_Type,System_Value,System_Enable " +
                "from System_Config " +
                "where System_Name=?  ";

        String[] whereArr = {
                System_Name + ""
        };

        //查询
        data = DatabaseManager.getInstance().queryList(new DatabaseManager.RowMapper<System_Config_Model>() {
            @Override
            public System_Config_Model mapRow(Cursor cursor) {
                System_Config_Model System_Config_first = new System_Config_Model();
                System_Config_first.setSystem_Name(cursor.getString(cursor.getColumnIndex("System_Name")));
                System_Config_first.setSystem_Type(cursor.getString(cursor.getColumnIndex("System_Type")));
                System_Config_first.setSystem_Value(cursor.getString(cursor.getColumnIndex("System_Value")));
                System_Config_first.setSystem_Enable(cursor.getString(cursor.getColumnIndex("System_Enable")));
                return System_Config_first;
            }
        }, sql, whereArr);
        // If several rows share the name, only the first returned is used. No match gives null.
        if (data.size() > 0) {
            return data.get(0);
        } else {
            return null;
        }
    }

    /**
     * Returns Update's 1 or -1 for an existing name, or replaceRow's result for a new one. For
     * example, a name examine does not find goes straight to replaceRow.
     */
    public long save_System_Config(System_Config_Model System_Config_first) {
        ContentValues values = getColumnes(System_Config_first);
        //放入内存缓冲
        System_Config_CacheManager.getInstance().put(System_Config_first);
        long row = 0;
        //判断是否存在
        if (examine(System_Config_first.getSystem_Name())) {
            //那就更新
            row = Update(System_Config_first);
        } else {
            //否则插入
            row = DatabaseManager.getInstance().replaceRow("System_Config", values);
        }
        return row;
    }

    /*一些常见配置的默认条目*/
    public void setDefalutSystem() {
        // Each default is written only when its name is missing, so values the user already chose
        // are never overwritten. Notice, sound and shock start as "true".
        if (!examine("me_new_message_notice_slidButton")) {
            System_Config_Model notice_button = new System_Config_Model();
            notice_button.setSystem_Name("me_new_message_notice_slidButton");
            notice_button.setSystem_Value("true");
            notice_button.setSystem_Type("system_config");
            notice_button.setSystem_Enable("true");
            save_System_Config(notice_button);
        }

        if (!examine("me_new_message_sound_slidButton")) {
            System_Config_Model sound_button = new System_Config_Model();
            sound_button.setSystem_Name("me_new_message_sound_slidButton");
            sound_button.setSystem_Value("true");
            sound_button.setSystem_Type("system_config");
            sound_button.setSystem_Enable("true");
            save_System_Config(sound_button);
        }

        if (!examine("me_new_message_shock_slidButton")) {
            System_Config_Model shock_button = new System_Config_Model();
            shock_button.setSystem_Name("me_new_message_shock_slidButton");
            shock_button.setSystem_Value("true");
            shock_button.setSystem_Type("system_config");
            shock_button.setSystem_Enable("true");
            save_System_Config(shock_button);
        }

        // The receiver switch starts as "false", so getSystemMsgConfig(3) returns false until it
        // is changed.
        if (!examine("me_new_message_receiver_slidButton")) {
            System_Config_Model shock_button = new System_Config_Model();
            shock_button.setSystem_Name("me_new_message_receiver_slidButton");
            shock_button.setSystem_Value("false");
            shock_button.setSystem_Type("system_config");
            shock_button.setSystem_Enable("true");
            save_System_Config(shock_button);
        }
        if (!examine("bell_name")) {
            // bell_name stores the system's default notification sound URI as text, and its
            // System_Type holds a display label instead of "system_config".
            Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            System_Config_Model bell_name = new System_Config_Model();
            bell_name.setSystem_Name("bell_name");
            bell_name.setSystem_Enable("true");
            bell_name.setSystem_Type("跟随系统");
            bell_name.setSystem_Value(uri.toString());
            save_System_Config(bell_name);
        }

    }
    /*根据配置名和配置类型查系统配置的记录*/
    public System_Config_Model getModel(String System_Name, String System_type) {
        // Works like the one-argument getModel but must also match System_Type. It returns the
        // first such row, or null.
        List<System_Config_Model> data = new ArrayList<>();
        if (Utils.getDataBaseName().equals("")) {
            return null;
        }
        String sql = "select System_Name,System_Type,System_Value,System_Enable " +
                "from System_Config " +
                "where System_Name=? and System_Type=? ";

        String[] whereArr = {
                System_Name + "",
                System_type
        };

        //查询
        data = DatabaseManager.getInstance().queryList(new DatabaseManager.RowMapper<System_Config_Model>() {
            @Override
            public System_Config_Model mapRow(Cursor cursor) {
                System_Config_Model System_Config_first = new System_Config_Model();
                System_Config_first.setSystem_Name(cursor.getString(cursor.getColumnIndex("System_Name")));
                System_Config_first.setSystem_Type(cursor.getString(cursor.getColumnIndex("System_Type")));
                System_Config_first.setSystem_Value(cursor.getString(cursor.getColumnIndex("System_Value")));
                System_Config_first.setSystem_Enable(cursor.getString(cursor.getColumnIndex("System_Enable")));
                return System_Config_first;
            }
        }, sql, whereArr);
        if (data.size() > 0) {
            return data.get(0);
        } else {
            return null;
        }
    }
}
