package com.dorravex.OAConnect.model.chat;

import com.dorravex.OAConnect.data.MsgDataJsonChildTypeEnum;
import com.dorravex.OAConnect.data.MsgDataJsonEnum;
import java.util.List;
import java.io.Serializable;

/**
 * A parsed JSON chat message: its type, child type, items and, for notices, a card.
 */
public class MsgDataJsonModel implements Serializable {

    public MsgDataJsonItemCardModel cardData;
    public MsgDataJsonChildTypeEnum childType = MsgDataJsonChildTypeEnum.defalut; // a forwarded page names none
    public List<MsgDataJsonItemBaseModel> data;
    public MsgDataJsonEnum type;

    public MsgDataJsonItemCardModel getCardData() {
        return cardData;
    }

    public MsgDataJsonChildTypeEnum getChildType() {
        return childType;
    }

    public List<MsgDataJsonItemBaseModel> getData() {
        return data;
    }

    /** The first item, or null when the message carries none. */
    public MsgDataJsonItemBaseModel getDataModel() {
        if (data == null || data.isEmpty()) {
            return null;
        }
        return data.get(0);
    }

    public MsgDataJsonEnum getType() {
        return type;
    }

    public void setCardData(MsgDataJsonItemCardModel cardData) {
        this.cardData = cardData;
    }

    public void setChildType(MsgDataJsonChildTypeEnum childType) {
        this.childType = childType;
    }

    public void setData(List<MsgDataJsonItemBaseModel> data) {
        this.data = data;
    }

    public void setType(MsgDataJsonEnum type) {
        this.type = type;
    }
}
