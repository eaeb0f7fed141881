package com.dorravex.OAConnect.model.image;

import java.io.Serializable;

public class CoverImageInfo implements Serializable {

    public String id = "";
    public String imageUrl = "";
    public int price;
    public String status = "";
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

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }
}
