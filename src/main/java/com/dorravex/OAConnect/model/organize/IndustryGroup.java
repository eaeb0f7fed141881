/*
 * A group of industry tags with its own tagId, tagName and iRank, plus a list of member Industry
 * entries. Its three booleans, enable, groupSelected and selected, are independent flags with
 * setters. Nothing here keeps them consistent with the members' own selected flags.
 */
package com.dorravex.OAConnect.model.organize;

import java.util.ArrayList;
import java.util.List;
import java.io.Serializable;

public class IndustryGroup implements Serializable {

    public boolean enable;
    public boolean groupSelected;
    public boolean selected;
    /**
     * Starts as an empty list rather than null, so callers can iterate or add without a check.
     */
    public List<Industry> industries = new ArrayList<>();
    public String tagId = "";
    public String tagName = "";
    public int iRank;

    public List<Industry> getIndustries() {
        return industries;
    }

    public String getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public int getiRank() {
        return iRank;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isGroupSelected() {
        return groupSelected;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setGroupSelected(boolean groupSelected) {
        this.groupSelected = groupSelected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
