/*
 * Converts chat message JSON text into model objects and builds outgoing message JSON strings.
 * parseMsgDataJson is the entry point for reading: it resolves type and childType, then passes the
 * same raw string to parseSystemMessage for system messages or to parseChatMessages for the rest.
 * For notice messages it also adds a card, built by parseCard from the card node or else from the
 * first data item. Parse errors are printed and swallowed, so callers get partly filled models or
 * empty lists, and null only for an empty input string. The build methods concatenate JSON in the
 * shape parseChatMessages reads back, using cardType 1, 2 and 3 for user, public account and
 * company cards.
 */
package app.data.json;

import android.content.Context;
import android.text.TextUtils;

import com.dorravex.OAConnect.data.CardTypeEnum;
import com.dorravex.OAConnect.data.MsgDataJsonChildTypeEnum;
import com.dorravex.OAConnect.data.MsgDataJsonDataFunctionEnum;
import com.dorravex.OAConnect.data.MsgDataJsonDataSystemFunctionEnum;
import com.dorravex.OAConnect.data.MsgDataJsonEnum;
import com.dorravex.OAConnect.manager.bll.upload.UploadManager;
import com.dorravex.OAConnect.model.PublicAccountModel;
import com.dorravex.OAConnect.model.SharePublicAccountModel;
import com.dorravex.OAConnect.model.UploadModel;
import com.dorravex.OAConnect.model.chat.MsgDataJsonItemBaseModel;
import com.dorravex.OAConnect.model.chat.MsgDataJsonItemCardModel;
import com.dorravex.OAConnect.model.chat.MsgDataJsonItemModel;
import com.dorravex.OAConnect.model.chat.MsgDataJsonItemSystemModel;
import com.dorravex.OAConnect.model.chat.MsgDataJsonModel;
import com.dorravex.OAConnect.model.contact.Contacts_Model;
import com.dorravex.OAConnect.util.StringUtil;
import com.solvotro.base.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageJsonParser {


    /**
     * Single shared instance, created by the first getInstance call; the parser keeps no other
     * state, so every caller shares it.
     */
    private static MessageJsonParser instance;




    public static MessageJsonParser getInstance() {


        if (instance == null) {
            instance = new MessageJsonParser();

        }
        return instance;
    }

    /**
     * Takes the whole message string and reads its card node. getJSONObject throws when card is
     * missing or is not an object, so that case returns an empty model. On a JSONException, the
     * fields set before the failure stay set and the model is still returned, never null. function
     * is read as an integer string and mapped through function_enum.
     */
    private MsgDataJsonItemCardModel parseCard(String carddata) {

        MsgDataJsonItemCardModel msgDataJsonbean = new MsgDataJsonItemCardModel();
        try {
            // 把整体的json解析出来
            JSONObject jsonObject = new JSONObject(carddata);

            JSONObject data = jsonObject.getJSONObject("card");

            // The has plus notEmpty guard means a missing key and an empty value both leave the
            // field unset; every field read in this class uses the same guard.
            if (data.has("function") && StringUtil.notEmpty(data.getString("function"))) {
                msgDataJsonbean.setFunction(MsgDataJsonItemCardModel.function_enum.getFunctionEnum(Integer.parseInt(data.getString("function"))));
            }

            if (data.has("expand") && StringUtil.notEmpty(data.getString("expand"))) {

                msgDataJsonbean.setExpand(data.getString("expand"));
            }

            if (data.has("topTitle") && StringUtil.notEmpty(data.getString("topTitle"))) {


                // Card text fields arrive Base64-encoded, unlike the data items in
                // parseChatMessages, so they are decoded before filterText; expand, centerImg and
                // url are stored as received.
                msgDataJsonbean.setTopTitle(filterText(StringUtil.DeCodeBase64String(data.getString("topTitle"))));
            }

            if (data.has("centerTopTxt") && StringUtil.notEmpty(data.getString("centerTopTxt"))) {


                msgDataJsonbean.setCenterTopTxt(filterText(StringUtil.DeCodeBase64String(data.getString("centerTopTxt"))));
            }

            if (data.has("centerImg") && StringUtil.notEmpty(data.getString("centerImg"))) {

                msgDataJsonbean.setCenterImgUrl(data.getString("centerImg"));
            }

            if (data.has("centerBottomTxt") && StringUtil.notEmpty(data.getString("centerBottomTxt"))) {
                msgDataJsonbean.setCenterBottomTxt(filterText(StringUtil.DeCodeBase64String(data.getString("centerBottomTxt"))));
            }

            if (data.has("bottomTitle") && StringUtil.notEmpty(data.getString("bottomTitle"))) {
                msgDataJsonbean.setBottomTitle(filterText(StringUtil.DeCodeBase64String(data.getString("bottomTitle"))));
            }

            if (data.has("url") && StringUtil.notEmpty(data.getString("url"))) {

                msgDataJsonbean.setUrl(data.getString("url"));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return msgDataJsonbean;
    }

    /**
     * Runs text through StringUtil.stringFilter. It is applied to content and most title fields,
     * never to URLs, ids or times.
     */
    private String filterText(String content) {
        return StringUtil.stringFilter(content);
    }

    /**
     * Drops one leading U+FEFF byte-order mark so the JSON parser sees the opening brace first;
     * null or empty input comes back unchanged. Only the single-object branch of parseChatMessages
     * calls it.
     */
    private String stripBom(String json) {
        if (TextUtils.isEmpty(json)) {
            return json;
        }
        if (json.startsWith("\uFEFF")) {
            return json.substring(1);
        }
        return json;
    }

    /**
     * JSON消息解析
     */
    public MsgDataJsonModel parseMsgDataJson(String jsons) {

        MsgDataJsonModel msgData = new MsgDataJsonModel();

        try {
            // An empty string yields null rather than an empty model; parse failures after this
            // point still return the model built so far.
            if (jsons.equals("")) return null;
            JSONObject jsonObject = new JSONObject(jsons);

            if (jsonObject.has("type") && StringUtil.notEmpty(jsonObject.getString("type"))) {
                // type is trimmed before the enum lookup but childType is not, so a padded
                // childType reaches getEnum as it is.
                msgData.setType(MsgDataJsonEnum.getEnum(jsonObject.getString("type").trim()));
            }

            if (jsonObject.has("childType") && StringUtil.notEmpty(jsonObject.getString("childType"))) {
                msgData.setChildType(MsgDataJsonChildTypeEnum.getEnum(jsonObject.getString("childType")));
            }

            // data is parsed only when type resolved to a non-null enum, so an unknown type leaves
            // data unset. Both branches receive the original string and parse it again, not the
            // object built here.
            if (jsonObject.has("data") && StringUtil.notEmpty(jsonObject.getString("data")) && msgData.getType() != null) {
                String jsonType = msgData.getType().toString();


                if (jsonType.equals(MsgDataJsonEnum.system.toString())) {

                    msgData.setData(parseSystemMessage(jsons));
                } else {
                    // baseModel only fixes the generic type of the returned list to
                    // MsgDataJsonItemBaseModel; parseChatMessages never reads it.
                    MsgDataJsonItemBaseModel baseModel = new MsgDataJsonItemBaseModel();
                    msgData.setData(parseChatMessages(baseModel, jsons, jsonType));
                }
            }

            // The card step runs after data has been set because its fallback reads the first data
            // item.
            if (msgData.getType() != null && msgData.getType().toString().equals(MsgDataJsonEnum.notice.toString())) {

                if (jsonObject.has("card") && StringUtil.notEmpty(jsonObject.getString("card"))) {


                    // parseCard receives the whole message and finds the card node itself.
                    msgData.setCardData(parseCard(jsons));

                } else {
                    // 没有 card 节点时，用第一条数据生成卡片
                    try {
                        // Copies the first item's title, content, image and url into topTitle,
                        // centerTopTxt, centerImgUrl and url. An empty list throws
                        // IndexOutOfBoundsException, which the catch absorbs, so the notice then
                        // has no card.
                        if (msgData.getData() != null && msgData.getData().get(0) != null) {
                            MsgDataJsonItemCardModel cardModel = new MsgDataJsonItemCardModel();

                            cardModel.topTitle = msgData.getData().get(0).title;
                            cardModel.centerTopTxt = (msgData.getData().get(0)).content;
                            cardModel.centerImgUrl = ((MsgDataJsonItemModel) msgData.getData().get(0)).imgurl;
                            cardModel.url = msgData.getData().get(0).url;
                            msgData.setCardData(cardModel);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

            }
        } catch (JSONException ex) {
            ex.printStackTrace();
            LogUtils.error("MsgDataJsonManager Jsons parse error !");
        }


        return msgData;
    }

    /**
     * For push and recommend_contact_interest the data node is an array and each element becomes
     * one item; for any other type it is a single object and the list holds one item. Items are
     * created as MsgDataJsonItemModel and cast to T unchecked, so t only supplies the type. Any
     * exception ends parsing and returns the items added so far: an array whose third element is
     * not an object gives a list of two.
     */
    private <T> List<T> parseChatMessages(T t, String jsons, String jsonType) {
        LogUtils.info("MsgDataJsonManager--chatMessage--jsonType:" + jsonType + "---" + jsons);
        List<T> list = new ArrayList<T>();

        try {
            // push 和推荐类型的 data 是数组，其它类型的 data 是单个对象
            if (jsonType.equals(MsgDataJsonEnum.push.toString()) || jsonType.equals(MsgDataJsonEnum.recommend_contact_interest.toString())) {
                JSONObject jsonObject = new JSONObject(jsons);
                JSONArray datas = jsonObject.getJSONArray("data");
                // An empty array leaves the list empty.
                if (datas != null && datas.length() > 0) {
                    for (int i = 0; i < datas.length(); i++) {
                        JSONObject data = (JSONObject) datas.opt(i);
                        MsgDataJsonItemModel msgDataJsonbean = new MsgDataJsonItemModel();

                        if (data.has("imgurl") && StringUtil.notEmpty(data.getString("imgurl"))) {

                            msgDataJsonbean.setimgurl(data.getString("imgurl"));
                        }


                        if (data.has("title") && StringUtil.notEmpty(data.getString("title"))) {

                            msgDataJsonbean.settitle(filterText(data.getString("title")));
                        }


                        if (data.has("url") && StringUtil.notEmpty(data.getString("url"))) {
                            msgDataJsonbean.seturl(data.getString("url"));
                        }

                        if (data.has("content") && StringUtil.notEmpty(data.getString("content"))) {

                            msgDataJsonbean.setcontent(filterText(data.getString("content")));
                        }


                        if (data.has("isimg") && StringUtil.notEmpty(data.getString("isimg"))) {

                            msgDataJsonbean.setisimg(data.getString("isimg"));
                        }


                        if (data.has("size") && StringUtil.notEmpty(data.getString("size"))) {

                            msgDataJsonbean.setSize(data.getString("size"));
                        }


                        if (data.has("time") && StringUtil.notEmpty(data.getString("time"))) {

                            LogUtils.info("datetimer2:" + data.getString("time"));
                            // The time string is stored as received, without conversion.
                            msgDataJsonbean.setDateTimer(data.getString("time"));
                        }

                        // Only the array branch reads function and bigImg.
                        if (data.has("function") && StringUtil.notEmpty(data.getString("function"))) {

                            msgDataJsonbean.setFunction(MsgDataJsonDataFunctionEnum.getEnum(data.getString("function")));
                        }

                        if (data.has("cardType") && StringUtil.notEmpty(data.getString("cardType"))) {

                            // cardType strings 1, 2 and 3 map to user, publicAccount and company;
                            // any other value leaves the card type unset. A card from
                            // buildCompanyCardJson carries 3 and comes back as
                            // CardTypeEnum.company.
                            if (data.getString("cardType").equals("1")) {
                                msgDataJsonbean.setCardTyp(CardTypeEnum.user);
                            } else if (data.getString("cardType").equals("2")) {
                                msgDataJsonbean.setCardTyp(CardTypeEnum.publicAccount);
                            } else if (data.getString("cardType").equals("3")) {
                                msgDataJsonbean.setCardTyp(CardTypeEnum.company);
                            }
                        }

                        if (data.has("id") && StringUtil.notEmpty(data.getString("id"))) {

                            msgDataJsonbean.setCardID(data.getString("id"));
                        }

                        // cid is stored as the customer id, matching the cid written by
                        // buildCompanyCardJson.
                        if (data.has("cid") && StringUtil.notEmpty(data.getString("cid"))) {

                            msgDataJsonbean.setCustomerId(data.getString("cid"));
                        }
                        // bigImg is always set, to an empty string when missing or empty.
                        if (data.has("bigImg") && StringUtil.notEmpty(data.getString("bigImg"))) {

                            msgDataJsonbean.setBigImg(data.getString("bigImg"));
                        } else {
                            msgDataJsonbean.setBigImg("");
                        }
                        list.add((T) msgDataJsonbean);
                    }
                }

            } else {


                MsgDataJsonItemModel msgDataJsonbean = new MsgDataJsonItemModel();
                // Only this single-object branch strips a leading BOM; the array branch and
                // parseMsgDataJson parse the string as received.
                String message = stripBom(jsons);


                JSONObject jsonObject = new JSONObject(message);
                // A missing or non-object data node throws, and the list comes back empty.
                JSONObject data = jsonObject.getJSONObject("data");
                if (data.has("imgurl") && StringUtil.notEmpty(data.getString("imgurl"))) {

                    msgDataJsonbean.setimgurl(data.getString("imgurl"));
                }


                if (data.has("title") && StringUtil.notEmpty(data.getString("title"))) {

                    msgDataJsonbean.settitle(filterText(data.getString("title")));
                }


                if (data.has("url") && StringUtil.notEmpty(data.getString("url"))) {
                    msgDataJsonbean.seturl(data.getString("url"));
                }

                if (data.has("content") && StringUtil.notEmpty(data.getString("content"))) {

                    msgDataJsonbean.setcontent(filterText(data.getString("content")));
                }


                if (data.has("isimg") && StringUtil.notEmpty(data.getString("isimg"))) {

                    msgDataJsonbean.setisimg(data.getString("isimg"));
                }


                if (data.has("size") && StringUtil.notEmpty(data.getString("size"))) {

                    msgDataJsonbean.setSize(data.getString("size"));
                }


                if (data.has("time") && StringUtil.notEmpty(data.getString("time"))) {

                    msgDataJsonbean.setDateTimer(data.getString("time"));
                }

                if (data.has("cardType") && StringUtil.notEmpty(data.getString("cardType"))) {


                    if (data.getString("cardType").equals("1")) {
                        msgDataJsonbean.setCardTyp(CardTypeEnum.user);
                    } else if (data.getString("cardType").equals("2")) {
                        msgDataJsonbean.setCardTyp(CardTypeEnum.publicAccount);
                    } else if (data.getString("cardType").equals("3")) {
                        msgDataJsonbean.setCardTyp(CardTypeEnum.company);
                    }
                }

                if (data.has("id") && StringUtil.notEmpty(data.getString("id"))) {

                    msgDataJsonbean.setCardID(data.getString("id"));
                }

                if (data.has("cid") && StringUtil.notEmpty(data.getString("cid"))) {

                    msgDataJsonbean.setCustomerId(data.getString("cid"));
                }

                list.add((T) msgDataJsonbean);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }


        return list;
    }

    /**
     * 解析系统消息
     */
    public List<MsgDataJsonItemBaseModel> parseSystemMessage(String json) {

        List<MsgDataJsonItemBaseModel> list = new ArrayList<>();
        MsgDataJsonItemSystemModel systemModel = new MsgDataJsonItemSystemModel();

        try {
            JSONObject jsonObject = new JSONObject(json);

            JSONObject data = jsonObject.getJSONObject("data");

            if (data.has("function") && StringUtil.notEmpty(data.getString("function"))) {

                systemModel.setFunction(MsgDataJsonDataSystemFunctionEnum.getEnum(data.getString("function")));
            }

            if (data.has("id") && StringUtil.notEmpty(data.getString("id"))) {

                systemModel.setId(data.getString("id"));
            }


            if (data.has("cid") && StringUtil.notEmpty(data.getString("cid"))) {

                systemModel.setCustomerId(data.getString("cid"));
            }

            if (data.has("title") && StringUtil.notEmpty(data.getString("title"))) {

                systemModel.setTitle(data.getString("title"));
            }

            if (data.has("article_title") && StringUtil.notEmpty(data.getString("article_title"))) {

                systemModel.setArticle_title(filterText(data.getString("article_title")));
            }

            if (data.has("content") && StringUtil.notEmpty(data.getString("content"))) {

                systemModel.setContent(filterText(data.getString("content")));
            }

            if (data.has("url") && StringUtil.notEmpty(data.getString("url"))) {
                systemModel.setUrl(data.getString("url"));
            }

            if (data.has("anonymous") && StringUtil.notEmpty(data.getString("anonymous"))) {
                systemModel.setAnonymous(filterText(data.getString("anonymous")));
            }

            if (data.has("archive_id") && StringUtil.notEmpty(data.getString("archive_id"))) {

                systemModel.setArchive_id(data.getString("archive_id"));
            }

            if (data.has("head_icon") && StringUtil.notEmpty(data.getString("head_icon"))) {

                systemModel.setHead_icon(data.getString("head_icon"));
            }

            if (data.has("time") && StringUtil.notEmpty(data.getString("time"))) {
                systemModel.setDateTimer(data.getString("time"));
            }
            if (data.has("imgUrl") && StringUtil.notEmpty(data.getString("imgUrl"))) {
                systemModel.setNotifytImagePath(data.getString("imgUrl"));
            }
            list.add(systemModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * 建立文件消息JSON
     */
    public String buildFileMessage(UploadModel uploadModel) {
        String msgJson = "";
        msgJson += "{";
        msgJson += "\"type\":\"forwarding\",";
        msgJson += "\"childType\":\"file\",";

        //Data
        msgJson += "\"data\":{";
        //file
        msgJson += "\"content\":\"" + uploadModel.getFileName() + "\",";
        msgJson += "\"title\":\"文件\",";
        msgJson += "\"imgurl\":\"" + uploadModel.getSmallIcon() + "\",";
        msgJson += "\"url\":\"" + uploadModel.getFilepath() + "\",";
        msgJson += "\"size\":\"" + uploadModel.getFileSize() + "\"";
        //End Data
        msgJson += "}";

        //end
        msgJson += "}";
        return msgJson;
    }

    /**
     * 建立联系人名片消息JSON
     */
    public String buildContactCardJson(Contacts_Model contactsModel) {
        String msgJson = "";
        msgJson += "{";
        msgJson += "\"type\":\"card\",";
        msgJson += "\"data\":{";
        msgJson += "\"content\":" + JSONObject.quote(contactsModel.getNickName()) + ",";
        msgJson += "\"title\":\"个人名片\",";
        msgJson += "\"imgurl\":" + JSONObject.quote(contactsModel.getHeadIcon()) + ",";
        msgJson += "\"id\":" + JSONObject.quote(contactsModel.getArchiveId()) + ",";
        msgJson += "\"cardType\":\"1\"";
        msgJson += "}";
        msgJson += "}";
        return msgJson;
    }

    /**
     * Shares a public account as a card with cardType 1, the same value a contact card uses, and
     * puts the account URL in the id field. Values are inserted directly between quote characters.
     */
    public String buildShareAccountCardJson(SharePublicAccountModel contactsModel) {
        String msgJson = "";
        msgJson += "{";
        msgJson += "\"type\":\"card\",";
        msgJson += "\"data\":{";
        msgJson += "\"content\":\"" + contactsModel.getcontent() + "\",";
        msgJson += "\"title\":\"" + contactsModel.gettitle() + "\",";
        msgJson += "\"imgurl\":\"" + contactsModel.getimgurl() + "\",";
        msgJson += "\"id\":\"" + contactsModel.geturl() + "\",";
        msgJson += "\"cardType\":\"1\"";
        msgJson += "}";
        msgJson += "}";
        return msgJson;
    }


    /**
     * 建立公共账号名片消息json
     */
    public String buildPublicAccountCardJson(PublicAccountModel accountModel) {
        String msgJson = "";
        msgJson += "{";
        msgJson += "\"type\":\"card\",";
        msgJson += "\"data\":{";
        msgJson += "\"content\":\"" + accountModel.getaccount_name() + "\",";
        msgJson += "\"title\":\"公共帐号名片\",";
        msgJson += "\"imgurl\":\"" + accountModel.getaccount_mainico() + "\",";
        msgJson += "\"id\":\"" + accountModel.getaccount_accountid() + "\",";
        msgJson += "\"cardType\":\"2\"";
        msgJson += "}";
        msgJson += "}";
        return msgJson;
    }

    /**
     * Company card with cardType 3: customerId goes to id, and cid is written only when non-empty.
     * The cid entry carries its own trailing comma because cardType always follows, so with cid
     * null the id entry is followed directly by cardType. parseChatMessages reads id back as the
     * card id and cid as the customer id.
     */
    public String buildCompanyCardJson(String customerId, String cid, String content, String imgUrl) {
        String msgJson = "";
        msgJson += "{";
        msgJson += "\"type\":\"card\",";
        msgJson += "\"data\":{";
        msgJson += "\"content\":\"" + content + "\",";
        msgJson += "\"title\":\"公司名片\",";
        msgJson += "\"imgurl\":\"" + imgUrl + "\",";
        msgJson += "\"id\":\"" + customerId + "\",";
        if (!TextUtils.isEmpty(cid)) {
            msgJson += "\"cid\":\"" + cid + "\",";
        }
        msgJson += "\"cardType\":\"3\"";
        msgJson += "}";
        msgJson += "}";
        return msgJson;
    }

    /**
     * Turns an upload response into a file-forwarding message through
     * UploadManager.parseGenericResponse. An exception there is swallowed and treated like a null
     * model, which returns an empty string. Unlike buildFileMessage, the file name goes to title,
     * content is empty and no size is written, and the text begins with a data: prefix before the
     * object.
     */
    public String buildUploadFileJson(String fileId, Context context) {

        UploadModel model = null;
        try {
            model = UploadManager.parseGenericResponse(fileId, context);

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (model != null) {
            String msgJson = "data:";
            msgJson += "{";
            msgJson += "\"type\":\" forwarding\",";
            msgJson += "\"childType\":\"file\",";
            msgJson += "\"data\":{";
            msgJson += "\"title\":\"" + model.getFileName() + "\",";
            msgJson += "\"content\":\"\",";
            msgJson += "\"imgurl\":\"" + model.getSmallIcon() + "\",";
            msgJson += "\"url\":\"" + model.getFilepath() + "\"";
            msgJson += "}";
            msgJson += "}";
            return msgJson;

        } else {
            return "";
        }
    }
}
