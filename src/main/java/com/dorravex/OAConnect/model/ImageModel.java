package com.dorravex.OAConnect.model;

/**
 * An uploaded image, by its address.
 */
public class ImageModel {
    public String imageUrl = "";
}
