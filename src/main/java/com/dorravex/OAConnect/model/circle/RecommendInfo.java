/*
 * Serializable recommendation entry holding an apply flag, an icon, a name, a target id and an int
 * type. Every field is public and has a setter.
 */
package com.dorravex.OAConnect.model.circle;

import java.io.Serializable;

public class RecommendInfo implements Serializable {

    public boolean isApply() {
        return apply;
    }

    public int getType() {
        return type;
    }


    /**
     * Defaults to false. isApply reads it.
     */
    public boolean apply;
    public String icon = "";
    public String name = "";
    public String targetId = "";
    /**
     * A plain int code that defaults to 0. No meaning for any value is defined in this class.
     */
    public int type;

    public String getTargetId() {
        return targetId;
    }

    public void setApply(boolean apply) {
        this.apply = apply;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
