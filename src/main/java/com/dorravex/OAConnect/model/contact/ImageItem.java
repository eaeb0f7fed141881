/*
 * Picture entry with an image, a nativeCode, a title, a url and tips, all Strings that start
 * empty.
 */
package com.dorravex.OAConnect.model.contact;

import java.io.Serializable;

public class ImageItem implements Serializable {

    public String image = "";
    /**
     * Kept as a String. Nothing in this class interprets it.
     */
    public String nativeCode = "";
    public String title = "";
    public String url = "";
    /**
     * Has a getter but no setter, so it is written only through the public field.
     */
    public String tips = "";

    public String getImage() {
        return image;
    }

    public String getNativeCode() {
        return nativeCode;
    }

    public String getTips() {
        return tips;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setNativeCode(String nativeCode) {
        this.nativeCode = nativeCode;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
