/*
 * One item with id, label, title, price and priceUnit, all strings starting empty, each with a
 * getter and a setter. price is text, and priceUnit is a separate field; neither is parsed or
 * combined here. The setters accept null and replace the empty default.
 */
package com.dorravex.OAConnect.model.server;

import java.io.Serializable;

public class ZntServerTypeItemModel implements Serializable {

    public String id = "";
    public String label = "";
    public String price = "";
    public String priceUnit = "";
    public String title = "";

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public String getTitle() {
        return title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
