package com.dorravex.OAConnect.model.collection;

import java.io.Serializable;

/**
 * The message a favourite holds (its data JSON): the message type and the fields of a video
 * message, among them the local path of the downloaded file. Fields left null stay out of the
 * JSON.
 */
public class CollectionDataModel implements Serializable {

    public int msgType;
    public DataBean data;

    public static class DataBean implements Serializable {
        public String property;
        public String url;
        public String preImg;
        public String size;
        public String ratio;
        public String path;
    }
}
