package com.dorravex.OAConnect.model.pig;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A tab of the pig map: its type id, its title and the JSON of its filter data.
 */
public class PigMapTabModel implements Serializable {

    public String id = "";
    public String title = "";
    public transient JSONObject jsonObject;

    public PigMapTabModel(String id, String title, JSONObject jsonObject) {
        this.id = id;
        this.title = title;
        this.jsonObject = jsonObject;
    }
}
