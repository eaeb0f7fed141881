/*
 * Parses review JSON text into AppraiseInfo objects, each with its nested praise, reply and image
 * lists. The three string entry points each parse the text with Gson and select one wrapper key:
 * "info", "list" or "detail". They pass each object to parseAppraiseInfo, which reads the flat
 * fields and hands the three nested arrays to parsePraiseList, parseReviewList and parseImageList.
 * The parser keeps no state besides its lazily created shared instance, so its methods can be
 * called in any order.
 */
package app.appraise.json;

import android.text.TextUtils;

import com.dorravex.OAConnect.model.appraise.AppraiseInfo;
import com.dorravex.OAConnect.model.appraise.AppraisePraiseInfo;
import com.dorravex.OAConnect.model.appraise.AppraiseReviewInfo;
import com.dorravex.OAConnect.model.server.ZntMyServerImageModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class AppraiseParser {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static AppraiseParser instance;

    public static AppraiseParser getInstance() {
        if (instance == null) {
            instance = new AppraiseParser();
        }
        return instance;
    }

    /**
     * Returns null for null or empty text, and also when the top-level object has no "info" key.
     * Otherwise it returns the model built from that inner object. The text must parse to a JSON
     * object, because the result is cast to JsonObject.
     */
    public AppraiseInfo parseInfo(String json) {
        if (!TextUtils.isEmpty(json)) {
            JsonParser jsonParser = new JsonParser();
            JsonObject jo = (JsonObject) jsonParser.parse(json);
            if (jo.has("info")) {
                jo = jo.getAsJsonObject("info");
                return parseAppraiseInfo(jo);
            }
        }
        return null;
    }

    /**
     * Returns null, not an empty list, when the text is empty, "list" is missing or the array has
     * no items, so callers have to null-check the result.
     */
    public List<AppraiseInfo> parseInfoList(String json) {
        if (!TextUtils.isEmpty(json)) {
            JsonParser jsonParser = new JsonParser();
            JsonObject jo = (JsonObject) jsonParser.parse(json);
            if (jo.has("list")) {
                JsonArray array = jo.getAsJsonArray("list");
                if (array != null && array.size() > 0) {
                    List<AppraiseInfo> list = new ArrayList<AppraiseInfo>();
                    for (int i = 0; i < array.size(); i++) {
                        jo = (JsonObject) array.get(i);
                        AppraiseInfo info = parseAppraiseInfo(jo);
                        // Copies the received totals into the temp fields, so the temp counts
                        // start out equal to them; for example, zanTotal 3 gives tempZanTotal 3.
                        // parseInfo and parseDetail do not set these temp fields.
                        info.setTempZanTotal(info.getZanTotal());
                        info.setTempCommentTotal(info.getCommentTotal());
                        list.add(info);
                    }
                    return list;
                }
            }
        }

        return null;
    }

    /**
     * Works like parseInfo but reads the "detail" wrapper key, returning null when the text is
     * empty or the key is absent.
     */
    public AppraiseInfo parseDetail(String json) {
        if (!TextUtils.isEmpty(json)) {
            JsonParser jsonParser = new JsonParser();
            JsonObject jo = (JsonObject) jsonParser.parse(json);
            if (jo.has("detail")) {
                jo = jo.getAsJsonObject("detail");
                return parseAppraiseInfo(jo);
            }
        }
        return null;
    }

    /**
     * 解析大小图
     */
    public List<ZntMyServerImageModel> parseImageList(JsonArray jsonArray) {
        // Always returns a list, which is empty for a null or empty array, so the result can be
        // set on the model directly.
        List<ZntMyServerImageModel> list = new ArrayList<ZntMyServerImageModel>();

        if (jsonArray != null && jsonArray.size() > 0) {
            for (int i = 0; i < jsonArray.size(); i++) {
                JsonObject jo = (JsonObject) jsonArray.get(i);
                ZntMyServerImageModel model = new ZntMyServerImageModel();
                // Each entry must be a JSON object. A missing "big" or "small" key leaves that URL
                // unset, but the model is still added, so list positions match array positions.
                if (jo.has("big")) {
                    model.setBigImage(jo.get("big").getAsString());
                }
                if (jo.has("small")) {
                    model.setSmallImage(jo.get("small").getAsString());
                }
                list.add(model);
            }
        }

        return list;
    }

    /**
     * 解析网评信息
     */
    public AppraiseInfo parseAppraiseInfo(JsonObject jo) {
        // Each field is copied only when its key is present, so absent keys leave the AppraiseInfo
        // defaults. The server key "ownerId" is stored as archiveId, and "isDel" is stored as the
        // delete flag.
        AppraiseInfo info = new AppraiseInfo();
        if (jo.has("commentId")) {
            info.setCommentId(jo.get("commentId").getAsString());
        }
        if (jo.has("ownerId")) {
            info.setArchiveId(jo.get("ownerId").getAsString());
        }
        if (jo.has("ownerHead")) {
            info.setHeadIcon(jo.get("ownerHead").getAsString());
        }
        if (jo.has("ownerName")) {
            info.setName(jo.get("ownerName").getAsString());
        }
        if (jo.has("createDate")) {
            info.setCreateDate(jo.get("createDate").getAsString());
        }
        if (jo.has("score")) {
            info.setScore(jo.get("score").getAsFloat());
        }
        if (jo.has("content")) {
            info.setContent(jo.get("content").getAsString());
        }
        if (jo.has("isPraised")) {
            info.setPraised(jo.get("isPraised").getAsBoolean());
        }
        if (jo.has("isDel")) {
            info.setDelete(jo.get("isDel").getAsBoolean());
        }

        if (jo.has("imgTotal")) {
            info.setImgTotal(jo.get("imgTotal").getAsInt());
        }
        if (jo.has("zanTotal")) {
            info.setZanTotal(jo.get("zanTotal").getAsInt());
        }
        if (jo.has("commentTotal")) {
            info.setCommentTotal(jo.get("commentTotal").getAsInt());
        }

        //点赞列表
        if (jo.has("praise")) {
            // The setters for the nested lists are called only when their key exists. A present
            // but empty array still sets an empty list.
            JsonArray array = jo.getAsJsonArray("praise");
            info.setPraiseList(parsePraiseList(array));
        }

        //评论列表
        if (jo.has("comment")) {
            JsonArray array = jo.getAsJsonArray("comment");
            info.setReviewList(parseReviewList(array));
        }

        //配图列表
        if (jo.has("imgList")) {
            JsonArray array = jo.getAsJsonArray("imgList");
            info.setImgList(parseImageList(array));
        }

        return info;
    }

    /**
     * 解析点赞列表
     */
    public List<AppraisePraiseInfo> parsePraiseList(JsonArray jsonArray) {
        // Follows the same pattern as parseImageList: null or empty input gives an empty list, and
        // one AppraisePraiseInfo is added per entry even when both keys are missing.
        List<AppraisePraiseInfo> list = new ArrayList<AppraisePraiseInfo>();

        if (jsonArray != null && jsonArray.size() > 0) {
            for (int i = 0; i < jsonArray.size(); i++) {
                JsonObject jo = (JsonObject) jsonArray.get(i);
                AppraisePraiseInfo praiseInfo = new AppraisePraiseInfo();
                if (jo.has("archiveId")) {
                    praiseInfo.setArchiveId(jo.get("archiveId").getAsString());
                }

                if (jo.has("nickName")) {
                    praiseInfo.setNickName(jo.get("nickName").getAsString());
                }
                list.add(praiseInfo);
            }
        }

        return list;
    }

    /**
     * 解析网评点评论
     */
    public List<AppraiseReviewInfo> parseReviewList(JsonArray jsonArray) {
        // Builds one AppraiseReviewInfo per entry, copying the content, parentId, fromId,
        // fromName, replyId, toId and toName keys when present; null or empty input gives an empty
        // list.
        List<AppraiseReviewInfo> list = new ArrayList<AppraiseReviewInfo>();
        if (jsonArray != null && jsonArray.size() > 0) {
            for (int i = 0; i < jsonArray.size(); i++) {
                JsonObject jo = (JsonObject) jsonArray.get(i);
                AppraiseReviewInfo reviewInfo = new AppraiseReviewInfo();
                if (jo.has("content")) {
                    reviewInfo.setContent(jo.get("content").getAsString());
                }

                if (jo.has("parentId")) {
                    reviewInfo.setParentId(jo.get("parentId").getAsString());
                }

                if (jo.has("fromId")) {
                    reviewInfo.setFromId(jo.get("fromId").getAsString());
                }

                if (jo.has("fromName")) {
                    reviewInfo.setFromName(jo.get("fromName").getAsString());
                }

                if (jo.has("replyId")) {
                    reviewInfo.setReplyId(jo.get("replyId").getAsString());
                }

                if (jo.has("toId")) {
                    reviewInfo.setToId(jo.get("toId").getAsString());
                }

                if (jo.has("toName")) {
                    reviewInfo.setToName(jo.get("toName").getAsString());
                }

                list.add(reviewInfo);
            }
        }

        return list;
    }

}
