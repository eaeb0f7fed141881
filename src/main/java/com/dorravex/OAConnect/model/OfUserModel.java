/*
 * A serializable pair of strings with lower-case-prefixed getters and setters, named getof_id and
 * setof_key.
 */
package com.dorravex.OAConnect.model;

import java.io.Serializable;

public class OfUserModel implements Serializable {

    public String of_id = "";
    public String of_key = "";

    public String getof_id() {
        return of_id;
    }

    public String getof_key() {
        return of_key;
    }

    public void setof_id(String of_id) {
        this.of_id = of_id;
    }

    public void setof_key(String of_key) {
        this.of_key = of_key;
    }
}
