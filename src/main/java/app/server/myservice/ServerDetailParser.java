/*
 * Builds ZntMyServerModel objects from JSON strings using Gson's tree parser. parseDetail fills
 * the image, item and comment lists, and parseModel fills the profile and location fields, so a
 * caller needing both combines two models. parseImages is shared by parseDetail and callable on
 * its own, and comments are handed to AppraiseParser. Missing required keys or non-object elements
 * throw out of these methods.
 */
package app.server.myservice;

import android.text.TextUtils;

import app.appraise.json.AppraiseParser;

import com.dorravex.OAConnect.model.appraise.AppraiseInfo;
import com.dorravex.OAConnect.model.server.ZntMyServerImageModel;
import com.dorravex.OAConnect.model.server.ZntMyServerModel;
import com.dorravex.OAConnect.model.server.ZntServerTypeItemModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class ServerDetailParser {

    private static ServerDetailParser instance;

    /**
     * Created on the first call; the parser holds no state, so every call is independent.
     */
    public static ServerDetailParser getInstance() {
        if (instance == null) {
            instance = new ServerDetailParser();
        }
        return instance;
    }

    /**
     * A null or empty string returns null. Otherwise a model is always returned, with each section
     * set only when its key is present. An absent "items" leaves items unset, while "items":[]
     * sets an empty list.
     */
    public ZntMyServerModel parseDetail(String result) {
        ZntMyServerModel myServerModel = null;
        if (!TextUtils.isEmpty(result)) {
            JsonParser jp = new JsonParser();
            // Malformed JSON or a top-level array makes this line throw rather than return null.
            JsonObject object = (JsonObject) jp.parse(result);
            myServerModel = new ZntMyServerModel();
            if (object.has("imgList")) {
                JsonArray imageArray = object.getAsJsonArray("imgList");
                myServerModel.setImgList(parseImages(imageArray));
            }
            if (object.has("items")) {
                List<ZntServerTypeItemModel> items = new ArrayList<ZntServerTypeItemModel>();
                JsonArray itemsArray = object.getAsJsonArray("items");
                if (itemsArray != null && itemsArray.size() > 0) {
                    for (int i = 0; i < itemsArray.size(); i++) {
                        JsonObject sjo = (JsonObject) itemsArray.get(i);
                        ZntServerTypeItemModel item = new ZntServerTypeItemModel();
                        // id, title, price and priceUnit are all required; a missing one makes get
                        // return null and getAsString throw.
                        item.setId(sjo.get("id").getAsString());
                        item.setTitle(sjo.get("title").getAsString());
                        item.setPrice(sjo.get("price").getAsString());
                        item.setPriceUnit(sjo.get("priceUnit").getAsString());
                        items.add(item);
                    }
                }
                myServerModel.setItems(items);
            }
            if (object.has("comments")) {
                List<AppraiseInfo> appraises = new ArrayList<AppraiseInfo>();
                JsonArray appraiseArray = object.getAsJsonArray("comments");
                if (appraiseArray != null && appraiseArray.size() > 0) {
                    for (int i = 0; i < appraiseArray.size(); i++) {
                        JsonObject sjo = (JsonObject) appraiseArray.get(i);
                        // Each comment object is converted by AppraiseParser, so its required keys
                        // are set there.
                        appraises.add(AppraiseParser.getInstance().parseAppraiseInfo(sjo));
                    }
                }
                myServerModel.setAppraises(appraises);
            }
        }
        return myServerModel;
    }

    /**
     * Null or empty input returns null. Every field from sid to longitude must be present, while
     * isComment, score and isMore are optional and keep the model's defaults when absent.
     */
    public ZntMyServerModel parseModel(String result) {
        ZntMyServerModel myServerModel = null;
        if (!TextUtils.isEmpty(result)) {
            JsonParser jp = new JsonParser();
            JsonObject object = (JsonObject) jp.parse(result);
            myServerModel = new ZntMyServerModel();
            myServerModel.setSid(object.get("sid").getAsString());
            myServerModel.setJid(object.get("jid").getAsString());
            myServerModel.setArchiveId(object.get("archiveId").getAsString());
            myServerModel.setHeadIcon(object.get("headIcon").getAsString());
            myServerModel.setNickName(object.get("nickName").getAsString());
            myServerModel.setPhoneno(object.get("phoneno").getAsString());
            myServerModel.setArea(object.get("area").getAsString());
            myServerModel.setContact(object.get("contact").getAsString());
            myServerModel.setDesc(object.get("desc").getAsString());
            myServerModel.setDatetime(object.get("datetime").getAsString());
            myServerModel.setAddress(object.get("address").getAsString());
            myServerModel.setProvince(object.get("province").getAsString());
            myServerModel.setCity(object.get("city").getAsString());
            // The "district" value is stored through setCountry.
            myServerModel.setCountry(object.get("district").getAsString());
            myServerModel.setLatitude(object.get("latitude").getAsString());
            myServerModel.setLongitude(object.get("longitude").getAsString());
            if (object.has("isComment")) {
                myServerModel.setAppraised(object.get("isComment").getAsBoolean());
            }
            if (object.has("score")) {
                // score is read as a float; a numeric string such as "4.5" also parses.
                myServerModel.setScore(object.get("score").getAsFloat());
            }
            if (object.has("isMore")) {
                myServerModel.setMore(object.get("isMore").getAsBoolean());
            }
        }
        return myServerModel;
    }

    /**
     * A null or empty array gives an empty list. Each element must be an object holding both "big"
     * and "small", or the call throws.
     */
    public List<ZntMyServerImageModel> parseImages(JsonArray array) {
        List<ZntMyServerImageModel> images = new ArrayList<ZntMyServerImageModel>();
        if (array != null && array.size() > 0) {
            for (int i = 0; i < array.size(); i++) {
                ZntMyServerImageModel image = new ZntMyServerImageModel();
                JsonObject jo = (JsonObject) array.get(i);
                image.setBigImage(jo.get("big").getAsString());
                image.setSmallImage(jo.get("small").getAsString());
                images.add(image);
            }
        }
        return images;
    }

}
