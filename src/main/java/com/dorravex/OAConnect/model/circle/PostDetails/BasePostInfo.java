package com.dorravex.OAConnect.model.circle.PostDetails;

import java.io.Serializable;

/**
 * Base of the post kinds: the summary every post has, and the parse of a post's JSON into its own
 * fields.
 */
public abstract class BasePostInfo implements Serializable {

    protected String summary = "";

    public String getSummary() {
        return summary;
    }

    public abstract BasePostInfo getPostJsonObject(String jsonObject);
}
