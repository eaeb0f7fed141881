/*
 * Converts server JSON into CollectionModel objects, and a model back into a forwarding JSON
 * string. parseCollectionList copies each saved entry's fields and flags it as synced.
 * parseCollectionIds builds models that hold only a collectID. parseCollection reads one item's
 * stored data string: it picks message fields by msgType when the type is 4, and reads content
 * fields otherwise. buildForwardingJson goes the other way and writes a model's title, content,
 * image and site URL into a JSON text by concatenation. One shared instance is created lazily by
 * getInstance.
 */
package app.data.json;

import android.content.Context;
import android.text.TextUtils;

import com.dorravex.OAConnect.model.collection.CollectionModel;
import com.dorravex.OAConnect.ui.GlobalApplication;
import com.dorravex.OAConnect.util.StringUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvotro.base.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class CollectionJsonParser {
    /**
     * Created on the first getInstance call and returned by every later call; the check and the
     * assignment are not synchronized.
     */
    private static CollectionJsonParser instance;
    Context context = GlobalApplication.globalContext;

    public static CollectionJsonParser getInstance() {
        if (instance == null) {
            instance = new CollectionJsonParser();
        }
        return instance;
    }

    /**
     * 列表
     */
    public <T> List<T> parseCollectionList(JsonArray jsonArray) {
        List<T> list = null;
        // Any exception is caught and printed, such as an element that is not an object or a field
        // of the wrong type, so the caller gets the entries parsed before the failure instead of
        // an exception.
        try {
            list = new ArrayList<>();
            // A null array yields an empty list, never null.
            if (null == jsonArray) return list;
            for (int i = 0; i < jsonArray.size(); i++) {
                JsonObject json = jsonArray.get(i).getAsJsonObject();
                CollectionModel collection = new CollectionModel();
                // Each key is copied only when present, so a missing key leaves the model's
                // default value for that field.
                if (json.has("collectID"))
                    collection.collectID = json.get("collectID").getAsString();
                if (json.has("collectType"))
                    collection.collectType = json.get("collectType").getAsInt();
                if (json.has("datetime"))
                    collection.datetime = json.get("datetime").getAsString();
                if (json.has("originId"))
                    collection.originId = json.get("originId").getAsString();
                if (json.has("originImg"))
                    collection.originImg = json.get("originImg").getAsString();
                if (json.has("originName"))
                    collection.originName = json.get("originName").getAsString();
                if (json.has("data"))
                    collection.data = json.get("data").getAsJsonObject().toString();
                // Every entry built by this method gets isSync set to 1.
                collection.isSync = 1;
                // The cast is unchecked, so nothing confirms that T is CollectionModel; a mismatch
                // only surfaces when the caller reads an element.
                list.add((T) collection);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 单个收藏
     */
    public CollectionModel parseCollection(int type, String dataJson) {
        CollectionModel collection = new CollectionModel();
        LogUtils.info("dataJson--------------" + dataJson);
        // A null or empty string returns a blank model rather than null.
        if (TextUtils.isEmpty(dataJson))
            return collection;
        // This method catches nothing, so malformed JSON, a non-object root or a missing required
        // key propagates to the caller.
        JsonObject json = new JsonParser().parse(dataJson).getAsJsonObject();
        // type 4: message payload selected by msgType; other types carry content fields
        if (type == 4) {
            // For type 4, msgType and data must both be present. Values 1 to 5 select the fields
            // to read, and any other msgType leaves only msgType set.
            int msgType = json.get("msgType").getAsInt();
            JsonObject jsonObject = json.get("data").getAsJsonObject();
            collection.msgType = msgType;
            switch (msgType) {
                // Cases 1 to 4 read their keys without has() checks, so Gson's get returns null
                // for a missing key and the following getAsString throws.
                case 1://1.文本
                    collection.text = jsonObject.get("text").getAsString();
                    break;
                case 2://2.音频
                    collection.url = jsonObject.get("url").getAsString();
                    collection.time = jsonObject.get("time").getAsString();
                    break;
                case 3://3.图片
                    collection.url = jsonObject.get("url").getAsString();
                    break;
                case 4://4.地理位置
                    collection.lat = jsonObject.get("lat").getAsString();
                    collection.lng = jsonObject.get("lng").getAsString();
                    collection.address = jsonObject.get("address").getAsString();
                    break;
                case 5://5.视频
                    if (jsonObject.has("property")) {
                        // For video, the property value is stored in time. Each of the six keys is
                        // optional here.
                        collection.time = jsonObject.get("property").getAsString();
                    }
                    if (jsonObject.has("url")) {
                        collection.url = jsonObject.get("url").getAsString();
                    }
                    if (jsonObject.has("preImg")) {
                        collection.preImg = jsonObject.get("preImg").getAsString();
                    }
                    if (jsonObject.has("size")) {
                        collection.size = jsonObject.get("size").getAsString();
                    }
                    if (jsonObject.has("ratio")) {
                        collection.ratio = jsonObject.get("ratio").getAsString();
                    }
                    if (jsonObject.has("path")) {
                        collection.path = jsonObject.get("path").getAsString();
                    }
                    break;

            }
        } else {
            if (json.has("content1"))
                collection.content1 = json.get("content1").getAsString();
            if (json.has("content2"))
                collection.content2 = json.get("content2").getAsString();
            if (json.has("imgUrl"))
                collection.imgUrl = json.get("imgUrl").getAsString();
            // id is stored as resourceId only when the key exists and both the element and its
            // string form pass StringUtil.notEmpty.
            if (json.has("id") && StringUtil.notEmpty(json.get("id")) && StringUtil.notEmpty(json.get("id").getAsString()))
                collection.resourceId = json.get("id").getAsString();
            if (json.has("siteUrl"))
                collection.siteUrl = json.get("siteUrl").getAsString();
        }
        return collection;
    }

    /**
     * Returns the given model unchanged, including null.
     */
    public CollectionModel wrapCollection(CollectionModel model) {
        return model;
    }

    /**
     * 返回收藏列表的ids
     */
    public List<CollectionModel> parseCollectionIds(JsonArray jsonArray) {
        List<CollectionModel> list = null;
        try {
            // A null array yields an empty list.
            list = new ArrayList<>();
            if (null == jsonArray) return list;
            for (int i = 0; i < jsonArray.size(); i++) {
                CollectionModel collection = new CollectionModel();
                // Each element is taken as a plain id string; a non-primitive element throws, and
                // the catch returns the ids collected so far.
                collection.collectID = jsonArray.get(i).getAsString();
                list.add(collection);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public String buildForwardingJson(CollectionModel message) {
        // Values go between quotes exactly as stored. A null field inside a non-null model is
        // written as null by string concatenation. For example, content1 A, content2 B, imgUrl i
        // and siteUrl u give {"type": "forwarding","data": {"title":"A","content":
        // "B","imgurl":"i","url":"u"}}. A null message gives empty strings for all four.
        StringBuilder json = new StringBuilder("");

        json.append("{");
        json.append("\"type\": \"forwarding\",");
        json.append("\"data\": {");
        if (message != null) {
            json.append("\"title\":\"" + message.content1 + "\",");
        } else {
            json.append("\"title\":\"\",");

        }

        if (message != null) {
            json.append("\"content\": \"" + message.content2 + "\",");
        } else {
            json.append("\"content\": \"\",");

        }
        if (message != null) {
            json.append("\"imgurl\":\"" + message.imgUrl + "\",");
        } else {
            json.append("\"imgurl\":\"\",");

        }

        if (message != null) {
            // url is the last field, so it takes no trailing comma before the two closing braces.
            json.append("\"url\":\"" + message.siteUrl + "\"");
        } else {
            json.append("\"url\":\"\"");

        }
        json.append("}");
        json.append("}");

        return json.toString();
    }
}
