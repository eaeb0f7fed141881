/*
 * Top-level holder that bundles one post with its list of comments and its list of praises. It has
 * only plain getters and setters, and it does no null-defaulting of its own, so unset lists come
 * back as null.
 */
package com.dorravex.OAConnect.model.circle.details;

import java.util.List;

/**
 * 帖子详情
 */
public class PostDetailsInfo {
    private PostInfo post;
    private List<PostReviewInfo> comment;
    private List<PostPraiseInfo> praise;

    public List<PostReviewInfo> getComment() {
        return comment;
    }

    public PostInfo getPost() {
        return post;
    }

    public List<PostPraiseInfo> getPraise() {
        return praise;
    }

    public void setComment(List<PostReviewInfo> comment) {
        this.comment = comment;
    }

    public void setPost(PostInfo post) {
        this.post = post;
    }

    public void setPraise(List<PostPraiseInfo> praise) {
        this.praise = praise;
    }
}
