/*
 * Keeps an in-memory map from System_Name to System_Config_Model in front of System_ConfigManager.
 * The map is static and filled lazily. The first lookup on an empty map loads every table row, and
 * a miss then falls back to a single-row database query. DeleteSystem_Config_Model removes one
 * entry from both the map and the table, then reloads all rows into the map.
 */
package com.dorravex.System;

import android.content.Context;

import com.dorravex.OAConnect.data.ChatAccountType;
import com.dorravex.OAConnect.model.System_Config_Model;
import com.dorravex.OAConnect.ui.GlobalApplication;

import java.util.HashMap;
import java.util.List;

public class System_Config_CacheManager {
    private static System_Config_CacheManager System_Config_CacheManager_dal;

    /**
     * Static, so all instances share it, but each constructor call replaces it with a new empty
     * map.
     */
    private static HashMap<String, System_Config_Model> System_Config_List_Cache;
    Context mCtx;
    private String LoginJID = "";

    public System_Config_CacheManager(){
        mCtx = GlobalApplication.globalContext;
        System_Config_List_Cache = new HashMap<>();
    }

    public static System_Config_CacheManager getInstance(){
        if (System_Config_CacheManager_dal==null)
            System_Config_CacheManager_dal = new System_Config_CacheManager();
        return System_Config_CacheManager_dal;
    }

    /*实现动态删除对应内存中缓存的数据*/
    public void DeleteSystem_Config_Model(String key, String chat_jid, String chat_id,String index,String type) {
        // A Chat type with index "0" deletes by chat_jid, and a Chat with any other index deletes
        // by key. Every other type deletes by chat_id. For example, type Chat with index "2"
        // removes key.
        if (type.equals(ChatAccountType.Chat.toString())) {
            if (index.equals("0")) {
                System_Config_List_Cache.remove(chat_jid);
                System_ConfigManager.getInstance().delSystem_Name(chat_jid);
            }else{
                System_Config_List_Cache.remove(key);
                System_ConfigManager.getInstance().delSystem_Name(key);
            }
        }else {
            System_Config_List_Cache.remove(chat_id);
            System_ConfigManager.getInstance().delSystem_Name(chat_id);
        }
        // The reload only adds or overwrites entries, so the removed name stays absent unless the
        // table still holds it.
        InitData();
    }
    /**从数据库中架构数据*/
    public void InitData(){
        try {
            //获取本地存储配置列表
            List<System_Config_Model> System_Config_list = System_ConfigManager.getInstance().getListAll();

            for (int i=0;i<System_Config_list.size();i++){
                System_Config_Model System_Config_first = System_Config_list.get(i);
                //存放本地缓存
                System_Config_List_Cache.put(System_Config_first.getSystem_Name(),System_Config_first);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**通过配置名获取配置信息*/
    public System_Config_Model getSystem_Config_Model(String key_name) {
        // An empty map triggers a full load from the table before the lookup.
        if (System_Config_List_Cache.size()<=0){
            //从数据库放到内存中
            InitData();
        }
        System_Config_Model System_Config_Model_first = System_Config_List_Cache.get(key_name);
        // A miss queries the database and caches the result even when it is null. A stored null
        // reads back as a miss, so the query runs again on each later call.
        if(System_Config_Model_first==null) {
            System_Config_Model_first = System_ConfigManager.getInstance().getModel(key_name);
            System_Config_List_Cache.put(key_name, System_Config_Model_first);
        }
        return System_Config_Model_first;
    }


    /**
     * Overwrites any entry with the same System_Name; save_System_Config calls this before its
     * database write.
     */
    public void put(System_Config_Model System_Config_Model){
        System_Config_List_Cache.put(System_Config_Model.getSystem_Name(),System_Config_Model);
    }
}
