/*
 * Groups ZntServerTypeItemModel items under a title and an int type, with a getter and a setter
 * for each. items starts null, and setItems stores the given list itself, so later changes to that
 * list show through getItems.
 */
package com.dorravex.OAConnect.model.server;

import java.util.List;
import java.io.Serializable;

public class ZntServerTypeModel implements Serializable {

    public List<ZntServerTypeItemModel> items;
    public String title = "";
    public int type;

    public List<ZntServerTypeItemModel> getItems() {
        return items;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setItems(List<ZntServerTypeItemModel> items) {
        this.items = items;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
