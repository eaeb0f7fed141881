package com.dorravex.OAConnect.model.map;

import java.io.Serializable;

/**
 * A navigation app offered in the list: its icon, title, the button text (shown when not
 * installed) and its key ("gaode", "baidu").
 */
public class MapNavigationListModel implements Serializable {

    public int icon;
    public String title = "";
    public String btn_txt = "";
    public String type = "";

    public MapNavigationListModel(int icon, String title, String btn_txt, String type) {
        this.icon = icon;
        this.title = title;
        this.btn_txt = btn_txt;
        this.type = type;
    }

    public String getBtn_txt() {
        return btn_txt;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
