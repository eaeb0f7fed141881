/*
 * Serializable label node that can hold child labels, which makes a tree of labels. Each node
 * carries display text, an image, select and unselect icons, product, site and desktop URL values,
 * and login and selected flags. Reads are made null-safe: getChildren gives an empty list when
 * there are no children, and getId falls back to "0". hasChildren and hasGrandson build on
 * getChildren to check one or two levels down without null checks.
 */
package com.dorravex.OAConnect.model.industry;

import com.dorravex.OAConnect.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 标签model
 */
public class LabelModel implements Serializable {

    /**
     * Starts at "0", the same value getId returns when the field is empty.
     */
    String id = "0";
    String label = "";
    String labelImage = "";

    String product = "";
    String site = "";
    String desktopUrl = "";

    String iconSelect = "";
    String iconUnselect = "";

    boolean isLogin = false;
    boolean isSelected = false;

    /**
     * Left null until setChildren runs, so code should read it through getChildren.
     */
    List<LabelModel> children;

    /**
     * When children is null this returns a new empty list that is not stored, so anything added to
     * that list is lost. Call setChildren to attach a real list.
     */
    public List<LabelModel> getChildren() {

        if (children != null) {
            return children;
        }

        return new ArrayList<>();
    }

    public String getDesktopUrl() {
        return desktopUrl;
    }

    public String getIconSelect() {
        return iconSelect;
    }

    public String getIconUnselect() {
        return iconUnselect;
    }

    public String getId() {
        // Returns "0" whenever StringUtil.notEmpty rejects the stored id, for example after
        // setId(null).
        return StringUtil.notEmpty(id) ? id : "0";
    }

    public String getLabel() {
        return label;
    }

    public String getLabelImage() {
        return labelImage;
    }

    public String getProduct() {
        return product;
    }

    public String getSite() {
        return site;
    }

    /**
     * True only when getChildren has at least one element; a null children field counts as having
     * none.
     */
    public boolean hasChildren() {
        if (getChildren() == null || getChildren().size() <= 0) {
            return false;
        }

        return true;
    }

    /**
     * Looks only at direct children and skips null entries. For example, children [A with none, B
     * with [C]] gives true at B; if every child has an empty list, it gives false.
     */
    public boolean hasGrandson() {

        List<LabelModel> children = getChildren();
        for (LabelModel model : children) {
            if (model != null && model.getChildren().size() > 0) {
                return true;
            }
        }

        return false;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setChildren(List<LabelModel> children) {
        this.children = children;
    }

    public void setDesktopUrl(String desktopUrl) {
        this.desktopUrl = desktopUrl;
    }

    public void setIconSelect(String iconSelect) {
        this.iconSelect = iconSelect;
    }

    public void setIconUnselect(String iconUnselect) {
        this.iconUnselect = iconUnselect;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLabelImage(String labelImage) {
        this.labelImage = labelImage;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSite(String site) {
        this.site = site;
    }
}
