/*
 * Models a chat message item with image flags and URLs, a JID, an image size, a card id and type,
 * and the app function it came from. Content, title, url and dateTimer are inherited. Most getters
 * substitute a default when StringUtil.notEmpty rejects the field: "" for most strings, "0" for
 * size, the text "null" for imgurl, and CardTypeEnum.user for cardType.
 */
package com.dorravex.OAConnect.model.chat;

import com.dorravex.OAConnect.data.CardTypeEnum;
import com.dorravex.OAConnect.data.MsgDataJsonDataFunctionEnum;
import com.dorravex.OAConnect.util.StringUtil;

import java.io.Serializable;

/**
 * 聊天信息详细类
 */
public class MsgDataJsonItemModel extends MsgDataJsonItemBaseModel implements Serializable {
    public String isimg = "";
    public String imgurl = "";
    public String jid = "";
    // 图片大小
    public String size = "0";
    public String cardID = "";
    public String bigImg = "";
    /**
     * 来自哪个应用
     */
    public MsgDataJsonDataFunctionEnum function;
    /**
     * Has no initial value, so reading the field directly can give null, whereas getCardType
     * substitutes user.
     */
    public CardTypeEnum cardType;

    public String getBigImg() {
        return bigImg;
    }

    public String getCardID() {
        if (StringUtil.notEmpty(this.cardID)) {
            return cardID;
        } else {
            return "";
        }
    }

    public CardTypeEnum getCardType() {
        // When StringUtil.notEmpty rejects cardType, user is returned instead of the stored value.
        if (StringUtil.notEmpty(this.cardType)) {
            return cardType;
        }
        return CardTypeEnum.user;
    }

    @Override
    public String getDateTimer() {
        return this.dateTimer;
    }

    /**
     * Returns the field as stored, with no fallback, so the result is null until setFunction is
     * called.
     */
    public MsgDataJsonDataFunctionEnum getFunction() {
        return function;
    }

    public String getSize() {
        if (StringUtil.notEmpty(this.size)) {
            return size;
        } else {
            return "0";
        }
    }

    public String getcontent() {
        if (StringUtil.notEmpty(this.content)) {
            return content;
        } else {
            return "";
        }
    }

    /**
     * The fallback is the four-character text "null", not a null reference and not "". A caller
     * that tests for an empty string will not catch the missing-image case here.
     */
    public String getimgurl() {
        if (StringUtil.notEmpty(this.imgurl)) {
            return imgurl;
        } else {
            return "null";
        }
    }

    public String getisimg() {
        if (StringUtil.notEmpty(this.isimg)) {
            return isimg;
        } else {
            return "";
        }
    }

    public String getjid() {
        if (StringUtil.notEmpty(this.jid)) {
            return jid;
        } else {
            return "";
        }
    }

    public String gettitle() {
        if (StringUtil.notEmpty(this.title)) {
            return title;
        } else {
            return "";
        }
    }

    public String geturl() {
        if (StringUtil.notEmpty(this.url)) {
            return url;
        } else {
            return "";
        }
    }

    public void setBigImg(String bigImg) {
        this.bigImg = bigImg;
    }

    public void setCardID(String cardID) {
        this.cardID = cardID;
    }

    /**
     * The only setter for cardType; getCardType reads back what it stores.
     */
    public void setCardTyp(CardTypeEnum ct) {
        this.cardType = ct;
    }

    @Override
    public void setDateTimer(String dateTimer) {
        this.dateTimer = dateTimer;
    }

    public void setFunction(MsgDataJsonDataFunctionEnum function) {
        this.function = function;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setcontent(String content) {
        this.content = content;
    }

    public void setimgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public void setisimg(String isimg) {
        this.isimg = isimg;
    }

    public void setjid(String jid) {
        this.jid = jid;
    }

    public void settitle(String title) {
        this.title = title;
    }

    public void seturl(String url) {
        this.url = url;
    }

}
