/*
 * Cover image entry with an id, an image URL, an int price, a status and a title, each exposed by
 * a getter.
 */
package com.dorravex.OAConnect.model.image;

import java.io.Serializable;

public class CoverImageInfo implements Serializable {

    public String id = "";
    public String imageUrl = "";
    /**
     * An int with no unit stated here. It defaults to 0 when never set.
     */
    public int price;
    /** 0 not bought, 1 bought, 2 in use. */
    public int status;
    public String title = "";

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getPrice() {
        return price;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }
}
