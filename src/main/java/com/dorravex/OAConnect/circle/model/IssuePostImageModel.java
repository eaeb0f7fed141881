package com.dorravex.OAConnect.circle.model;

/**
 * A picked image on its way up: the file on the phone, the upload's progress (0..1, -1 failed)
 * and, once uploaded, its address.
 */
public class IssuePostImageModel {
    public String imageFile;
    public String imageUrl = "";
    public double progress;

    public IssuePostImageModel(String imageFile) {
        this.imageFile = imageFile;
    }
}
