/*
 * Serializable post entry with an id, a content text and the boolean jing. Each field has a getter
 * and a setter, and the two Strings start empty.
 */
package com.dorravex.OAConnect.model.circle;

import java.io.Serializable;

public class circle_post_top_info implements Serializable {

    public String content = "";
    public String id = "";
    /**
     * Defaults to false until setJing or a direct write changes it.
     */
    public boolean jing;

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public boolean isJing() {
        return jing;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJing(boolean jing) {
        this.jing = jing;
    }
}
