/*
 * A serializable forwarded message: a type string and a nested DataBean holding the page's title,
 * text, link and image.
 */
package com.dorravex.OAConnect.model.chat;

import java.io.Serializable;

/**
 * A forwarded JSON message: {"type":"forwarding","data":{title, content, url, imgurl}}.
 */
public class MsgJsonForwardingModel implements Serializable {

    public String type = "";
    /**
     * Null until setData is called, so readers must check it before reading the inner fields.
     */
    public DataBean data;

    public void setType(String type) {
        this.type = type;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static and serializable, so it serializes with the outer model; its four strings start as
     * "".
     */
    public static class DataBean implements Serializable {
        public String title = "";
        public String content = "";
        public String url = "";
        public String imgurl = "";

        public void setTitle(String title) {
            this.title = title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }
    }
}
