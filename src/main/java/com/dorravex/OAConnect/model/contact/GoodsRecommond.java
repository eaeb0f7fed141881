/*
 * Recommended-goods entry whose seven String fields start empty and each have a getter and setter.
 * Prices are held as text, so no arithmetic or number format is applied in this class.
 */
package com.dorravex.OAConnect.model.contact;

import java.io.Serializable;

public class GoodsRecommond implements Serializable {

    public String imgUrl = "";
    public String jumpUrl = "";
    public String name = "";
    /**
     * Kept as a String exactly as set. A value such as "12.50" is not parsed, so comparing or
     * summing prices needs a conversion first.
     */
    public String price = "";
    public String promotionPrice = "";
    /**
     * A free String with no fixed set of values here. It sits beside promotionPrice without any
     * check between the two.
     */
    public String promotionType = "";
    public String spec = "";

    public String getImgUrl() {
        return imgUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getPromotionPrice() {
        return promotionPrice;
    }

    public String getPromotionType() {
        return promotionType;
    }

    public String getSpec() {
        return spec;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPromotionPrice(String promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public void setPromotionType(String promotionType) {
        this.promotionType = promotionType;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }
}
