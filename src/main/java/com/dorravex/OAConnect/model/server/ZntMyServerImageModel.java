/*
 * Serializable holder for one image entry, with a single big and small image string and a list of
 * each. The lists start empty and non-null, getters hand out the live lists, and the list setters
 * replace the reference rather than copying.
 */
package com.dorravex.OAConnect.model.server;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ZntMyServerImageModel implements Serializable {

    private String bigImage = "";

    private String smallImage = "";

    /**
     * Callers that add to the list returned by getBigImgList change this model directly.
     */
    private List<String> bigImgList = new ArrayList<>();

    private List<String> smallImgList = new ArrayList<>();

    public String getBigImage() {
        return bigImage;
    }

    public List<String> getBigImgList() {
        return bigImgList;
    }

    public String getSmallImage() {
        return smallImage;
    }

    public List<String> getSmallImgList() {
        return smallImgList;
    }

    public void setBigImage(String bigImage) {
        this.bigImage = bigImage;
    }

    public void setBigImgList(List<String> bigImgList) {
        this.bigImgList = bigImgList;
    }

    public void setSmallImage(String smallImage) {
        this.smallImage = smallImage;
    }

    public void setSmallImgList(List<String> smallImgList) {
        this.smallImgList = smallImgList;
    }


}
