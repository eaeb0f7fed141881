/*
 * Holds one shake result entry (user id, name, avatar, distance and a remark) and fills those
 * fields from the JSON text kept in json_content.
 */
package com.dorravex.OAConnect.model.circle.shake;

import org.json.JSONException;
import org.json.JSONObject;

public class ShakeAShakeModel {
    public int id = 0;
    public String dataid = "";// 摇一摇用户ID
    public String title = "";// 摇一摇用户姓名
    public String imageurl = "";// 摇一摇用户头像URL
    public String content = "";// 摇一摇用户距离
    public String remark = "";// 备注
    public String json_content = "";
    public int type = 1;
    public String url = "";

    /**
     * Parses json_content, reads the value under "attrs" as a string, parses that string again as
     * JSON and copies five of its values into the fields, then returns this so a call can be
     * chained. Without "attrs" nothing changes. On bad JSON or a missing key the JSONException is
     * only printed, and fields copied before the failure keep their new values.
     */
    public ShakeAShakeModel getShakeUser() {
        try {
            JSONObject json = new JSONObject(json_content);
            if (json.has("attrs")) {
                String shareObj = json.getString("attrs");// 获取message的具体内容
                JSONObject info = new JSONObject(shareObj);
                dataid = info.getString("archiveId");
                title = info.getString("nickName");
                imageurl = info.getString("headIcon");
                content = info.getString("distance");
                remark = info.getString("sex");// 备注
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }
}
