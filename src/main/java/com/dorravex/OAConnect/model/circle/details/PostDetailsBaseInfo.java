/*
 * Wrapper holding one PostDetailsInfo in postDetail, which is null until assigned.
 */
package com.dorravex.OAConnect.model.circle.details;

import java.io.Serializable;

public class PostDetailsBaseInfo implements Serializable {

    public PostDetailsInfo postDetail;

    public PostDetailsInfo getPostDetail() {
        return postDetail;
    }
}
