/*
 * A serializable category: its name and string id, both starting as "".
 */
package com.dorravex.OAConnect.model;

import java.io.Serializable;

public class PublicClassModel implements Serializable {

    public String categoryName = "";
    public String id = "";

    public String getCategoryName() {
        return categoryName;
    }

    public String getId() {
        return id;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setId(String id) {
        this.id = id;
    }
}
