/*
 * Builds and reads the JSON exchanged with the server for organizations. Both create bodies split
 * members into a "user" group of archive ids and a "createUser" group of name and phone for
 * members without one. The update body lists every archive id instead. The parse methods copy only
 * the keys present in a reply.
 */
package com.dorravex.OAConnect.ui.organize.json;

import android.text.TextUtils;

import com.dorravex.OAConnect.model.organize.OrganizeMemberModel;
import com.dorravex.OAConnect.model.organize.OrganizeModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

/**
 * 组织JSON构建器
 * 专用于组织相关的JSON数据构建和解析
 */
public class OrganizeJsonBuilder {
    
    private static OrganizeJsonBuilder instance;
    
    /**
     * The instance is created lazily on the first call and reused afterwards.
     */
    public static OrganizeJsonBuilder getInstance() {
        if (instance == null) {
            instance = new OrganizeJsonBuilder();
        }
        return instance;
    }
    
    /**
     * 构建创建组织的JSON数据
     * @param organizeModel 组织模型
     * @param members 成员列表
     * @return JSON对象
     */
    public JsonObject buildOrganizeJson(OrganizeModel organizeModel, ArrayList<OrganizeMemberModel> members) {
        // Only this body carries the industry and area. For member A with archiveId "a1" and
        // member B without one, named "B" with phone "p", members becomes
        // [{type:user,data:["a1"]},{type:createUser,data:[{name:"B",phone:"p"}]}]. Both groups are
        // always present, with empty data arrays when no member fits.
        JsonObject paramsJsonObj = new JsonObject();
        paramsJsonObj.addProperty("title", organizeModel.title);
        paramsJsonObj.addProperty("headIcon", organizeModel.headIcon);
        paramsJsonObj.addProperty("multiIndustry", organizeModel.multiIndustry);
        paramsJsonObj.addProperty("province", organizeModel.province);
        paramsJsonObj.addProperty("city", organizeModel.city);
        paramsJsonObj.addProperty("country", organizeModel.country);
        
        // 构建成员数据结构
        JsonArray membersArray = new JsonArray();
        
        // 收集已有档案ID的用户数据
        JsonObject userJsonObj = new JsonObject();
        userJsonObj.addProperty("type", "user");
        JsonArray user_data = new JsonArray();
        // TextUtils.isEmpty treats an empty archive id like null, so the two loops put each member
        // in exactly one group.
        for (int i = 0; i < members.size(); i++) {
            if (!TextUtils.isEmpty(members.get(i).archiveId)) {
                user_data.add(members.get(i).archiveId);
            }
        }
        userJsonObj.add("data", user_data);
        membersArray.add(userJsonObj);
        
        // 收集需要创建档案的用户数据
        JsonObject createJsonObj = new JsonObject();
        createJsonObj.addProperty("type", "createUser");
        JsonArray createArray = new JsonArray();
        for (int i = 0; i < members.size(); i++) {
            if (TextUtils.isEmpty(members.get(i).archiveId)) {
                JsonObject millUserJson = new JsonObject();
                millUserJson.addProperty("name", members.get(i).name);
                millUserJson.addProperty("phone", members.get(i).getPhone());
                createArray.add(millUserJson);
            }
        }
        createJsonObj.add("data", createArray);
        membersArray.add(createJsonObj);
        
        paramsJsonObj.add("members", membersArray);
        return paramsJsonObj;
    }
    
    /**
     * 构建带组织ID的组织JSON
     * @param oid 组织ID
     * @param organizeModel 组织模型
     * @param members 成员列表
     * @return JSON对象
     */
    public JsonObject buildOrganizeJsonWithId(String oid, OrganizeModel organizeModel, ArrayList<OrganizeMemberModel> members) {
        // Uses the same member grouping as buildOrganizeJson, but adds the organization id and
        // carries only the title and icon, with no industry or area.
        JsonObject muiltJsonObj = new JsonObject();
        muiltJsonObj.addProperty("oid", oid);
        muiltJsonObj.addProperty("title", organizeModel.title);
        muiltJsonObj.addProperty("headIcon", organizeModel.headIcon);
        
        // 构建成员数据结构（与创建时的成员结构相同）
        JsonArray membersArray = new JsonArray();
        
        // 收集已有档案ID的用户数据
        JsonObject userJsonObj = new JsonObject();
        userJsonObj.addProperty("type", "user");
        JsonArray user_data = new JsonArray();
        for (int i = 0; i < members.size(); i++) {
            if (!TextUtils.isEmpty(members.get(i).archiveId)) {
                user_data.add(members.get(i).archiveId);
            }
        }
        userJsonObj.add("data", user_data);
        membersArray.add(userJsonObj);
        
        // 收集需要创建档案的用户数据
        JsonObject createJsonObj = new JsonObject();
        createJsonObj.addProperty("type", "createUser");
        JsonArray createArray = new JsonArray();
        for (int i = 0; i < members.size(); i++) {
            if (TextUtils.isEmpty(members.get(i).archiveId)) {
                JsonObject millUserJson = new JsonObject();
                millUserJson.addProperty("name", members.get(i).name);
                millUserJson.addProperty("phone", members.get(i).getPhone());
                createArray.add(millUserJson);
            }
        }
        createJsonObj.add("data", createArray);
        membersArray.add(createJsonObj);
        
        muiltJsonObj.add("members", membersArray);
        return muiltJsonObj;
    }
    
    /**
     * 解析成员列表JSON
     * @param jsonObject 包含成员数据的JSON对象
     * @return 成员列表
     */
    public ArrayList<OrganizeMemberModel> parseMembers(JsonObject jsonObject) {
        // The admin, when present, always comes first and is flagged isAdmin; entries of infos
        // follow in array order. Keys missing from an entry leave those fields at their defaults.
        ArrayList<OrganizeMemberModel> members = new ArrayList<>();
        if (jsonObject.has("admin")) {
            JsonObject adminObj = jsonObject.getAsJsonObject("admin");
            OrganizeMemberModel model = new OrganizeMemberModel();
            if (adminObj.has("archiveId")) {
                model.archiveId = adminObj.get("archiveId").getAsString();
            }
            if (adminObj.has("headIcon")) {
                model.icon = adminObj.get("headIcon").getAsString();
            }
            if (adminObj.has("name")) {
                model.name = adminObj.get("name").getAsString();
            }
            model.isAdmin = true;
            members.add(model);
        }
        if (jsonObject.has("infos")) {
            JsonArray memberArray = jsonObject.getAsJsonArray("infos");
            for (int i = 0; i < memberArray.size(); i++) {
                // Each infos element must be an object, or this cast throws ClassCastException.
                JsonObject memberObj = (JsonObject) memberArray.get(i);
                OrganizeMemberModel member = new OrganizeMemberModel();
                if (memberObj.has("headIcon")) {
                    member.icon = memberObj.get("headIcon").getAsString();
                }
                if (memberObj.has("name")) {
                    member.name = memberObj.get("name").getAsString();
                }
                if (memberObj.has("archiveId")) {
                    member.archiveId = memberObj.get("archiveId").getAsString();
                }
                members.add(member);
            }
        }
        return members;
    }
    
    /**
     * 构建成员更新的JSON数据
     * @param oid 组织ID
     * @param organizeModel 组织模型
     * @param type 操作类型
     * @param members 成员列表
     * @return JSON对象
     */
    public JsonObject buildMemberUpdateJson(String oid, OrganizeModel organizeModel, String type, ArrayList<OrganizeMemberModel> members) {
        // Unlike the create bodies, archiveIds takes every member's archive id in list order, with
        // no filtering or grouping; the type string is passed through as given.
        JsonObject muiltJsonObj = new JsonObject();
        muiltJsonObj.addProperty("oid", oid);
        muiltJsonObj.addProperty("title", organizeModel.title);
        muiltJsonObj.addProperty("headIcon", organizeModel.headIcon);
        muiltJsonObj.addProperty("type", type);
        
        // 构建archiveIds列表
        JsonArray archiveIdsArray = new JsonArray();
        for (int i = 0; i < members.size(); i++) {
            archiveIdsArray.add(members.get(i).archiveId);
        }
        muiltJsonObj.add("archiveIds", archiveIdsArray);
        
        return muiltJsonObj;
    }
    
    /**
     * 解析组织信息
     * @param attrs 包含组织信息的JSON对象
     * @param organizeModel 要填充的组织模型
     * @return 填充后的组织模型
     */
    public OrganizeModel parseOrganizeModel(JsonObject attrs, OrganizeModel organizeModel) {
        // Fills the given model in place and returns that same instance; a key missing from attrs
        // keeps the model's current value.
        if (attrs.has("oid")) {
            organizeModel.oid = attrs.get("oid").getAsString();
        }
        if (attrs.has("datetime")) {
            organizeModel.datetime = attrs.get("datetime").getAsString();
        }
        if (attrs.has("auth")) {
            organizeModel.auth = attrs.get("auth").getAsString();
        }
        if (attrs.has("adminJID")) {
            organizeModel.adminJID = attrs.get("adminJID").getAsString();
        }
        if (attrs.has("adminName")) {
            organizeModel.adminName = attrs.get("adminName").getAsString();
        }
        if (attrs.has("adminPhone")) {
            organizeModel.adminPhone = attrs.get("adminPhone").getAsString();
        }
        return organizeModel;
    }
    
    /**
     * 合并成员档案ID
     * @param attrs 包含用户数据的JSON对象
     * @param members 成员列表（引用传递）
     * @return 更新后的成员列表
     */
    public ArrayList<OrganizeMemberModel> mergeArchiveIds(JsonObject attrs, ArrayList<OrganizeMemberModel> members) {
        // For each users entry, t1 is read as the archive id and t2 as the phone of a probe model.
        // The probe is matched with contains and indexOf, so OrganizeMemberModel.equals decides
        // the match. Only the first equal member gets the id, unmatched entries are dropped, and
        // the list passed in is changed and returned.
        if (attrs.has("users")) {
            JsonArray usersArray = attrs.getAsJsonArray("users");
            for (int i = 0; i < usersArray.size(); i++) {
                JsonObject userObj = (JsonObject) usersArray.get(i);
                OrganizeMemberModel tempModel = new OrganizeMemberModel();
                if (userObj.has("t1")) {
                    tempModel.archiveId = userObj.get("t1").getAsString();
                }
                if (userObj.has("t2")) {
                    tempModel.phone = userObj.get("t2").getAsString();
                }
                
                // 更新成员列表中相同成员的archiveId
                if (members.contains(tempModel)) {
                    int memberIndex = members.indexOf(tempModel);
                    members.get(memberIndex).archiveId = tempModel.archiveId;
                }
            }
        }
        return members;
    }
}
