package com.dorravex.OAConnect.model;

import java.io.Serializable;

/**
 * One entry of a pop-up menu: its kind, the command it runs, the value handed to the command, the
 * title shown and the icon resource.
 */
public class AbstractPopMenuModel implements Serializable {

    public String type = "";
    public String command = "";
    public String value = "";
    public String title = "";
    public int icon;

    public AbstractPopMenuModel(String type, String command, String value, String title, int icon) {
        this.type = type;
        this.command = command;
        this.value = value;
        this.title = title;
        this.icon = icon;
    }
}
