/*
 * Serializable model of one comment on a post, with its replies, its praises and the author's
 * tags. Identity is the comment id read as an integer, so equals and hashCode agree for lists and
 * sets. Several getters fill in defaults for missing data. The reply and praise lists are created
 * on demand and stored, so callers can add to them directly. The tag list is only wrapped for
 * reading.
 */
package com.dorravex.OAConnect.model.circle.details;

import com.dorravex.OAConnect.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 帖子的评论
 */
public class PostReviewInfo implements Serializable {

    /**
     * 账户的
     */
    private String archiveId;
    private String id;
    private String content;
    private String createDate;
    private int praiseTotal;
    private String updateDate;
    private String postId;
    private boolean isPraised;
    private String headIcon;
    private String name;
    private String levelImage;
    /**
     * Set by callers to remember which reply in postReplyVos was chosen; nothing in this class
     * reads it.
     */
    private PostReviewReplyInfo clickReplyInfo;  //点击的回复
    private List<PostReviewPraiseInfo> praiseList;   //点赞的列表
    /**
     * Kept apart from praiseList, so updating one does not change the other.
     */
    private PostReviewPraiseInfo myPraiseInfo;   //我的点赞
    private List<PostReviewReplyInfo> postReplyVos;   //回复的列表
    private List<AuthenticationData> authenticationList;

    /**
     * Compares the integer forms of the raw id fields from StringUtil.getStringToInteger, not
     * getId's "0" default. Comments whose ids convert to the same integer are treated as equal
     * even if their other fields differ.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (PostReviewInfo.class != obj.getClass())
            return false;
        PostReviewInfo other = (PostReviewInfo) obj;
        if (StringUtil.getStringToInteger(id) != StringUtil.getStringToInteger(other.id)) {
            return false;
        }
        return true;
    }

    public String getArchiveId() {
        return archiveId;
    }

    public List<AuthenticationData> getAuthenticationList() {
        // When no list was set, a new empty list is returned each call and is not stored, so items
        // added to it are lost.
        return authenticationList == null ? new ArrayList<>() : authenticationList;
    }

    public PostReviewReplyInfo getClickReplyInfo() {
        return clickReplyInfo;
    }

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getHeadIcon() {
        // An empty icon is replaced by the literal text "test".
        return StringUtil.empty(headIcon) ? "test" : headIcon;
    }

    public String getId() {
        // Both getId and getPostId report "0" for an empty value, so callers always get a
        // non-empty string.
        return StringUtil.empty(id) ? "0" : id;
    }

    public String getLevelImage() {
        return levelImage == null ? "" : levelImage;
    }

    public PostReviewPraiseInfo getMyPraiseInfo() {
        return myPraiseInfo;
    }

    public String getName() {
        return name;
    }

    public String getPostId() {
        return StringUtil.empty(postId) ? "0" : postId;
    }

    public List<PostReviewReplyInfo> getPostReplyVos() {
        // Created once and stored, so replies added to the returned list stay attached to this
        // comment.
        if (null == postReplyVos) {
            postReplyVos = new ArrayList<>();
        }
        return postReplyVos;
    }

    public List<PostReviewPraiseInfo> getPraiseList() {
        if (praiseList == null) {
            praiseList = new ArrayList<>();
        }
        return praiseList;
    }

    public int getPraiseTotal() {
        return praiseTotal;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Uses the same integer conversion as equals, so equal comments hash alike. If "42"
        // converts to 42, the result is 31 * 1 + 42 = 73.
        result = prime * result + StringUtil.getStringToInteger(id);
        return result;
    }

    public boolean isPraised() {
        return isPraised;
    }

    public void setArchiveId(String archiveId) {
        this.archiveId = archiveId;
    }

    public void setAuthenticationList(List<AuthenticationData> authenticationList) {
        this.authenticationList = authenticationList;
    }

    public void setClickReplyInfo(PostReviewReplyInfo clickReplyInfo) {
        this.clickReplyInfo = clickReplyInfo;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLevelImage(String levelImage) {
        this.levelImage = levelImage;
    }

    public void setMyPraiseInfo(PostReviewPraiseInfo myPraiseInfo) {
        this.myPraiseInfo = myPraiseInfo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setPostReplyVos(List<PostReviewReplyInfo> postReplyVos) {
        this.postReplyVos = postReplyVos;
    }

    public void setPraiseList(List<PostReviewPraiseInfo> praiseList) {
        this.praiseList = praiseList;
    }

    public void setPraiseTotal(int praiseTotal) {
        this.praiseTotal = praiseTotal;
    }

    public void setPraised(boolean praised) {
        isPraised = praised;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    /**
     * 个人标签
     */
    public static class AuthenticationData {//个人标签

        private String authName;//标签名称
        private String authUrl;//标签的链接页面

        /**
         * The getters and setters for authUrl and authName are named getLinkUrl and getName. Both
         * getters return "" instead of null.
         */
        public String getLinkUrl() {
            return authUrl == null ? "" : authUrl;
        }

        public String getName() {
            return authName == null ? "" : authName;
        }

        public void setLinkUrl(String authUrl) {
            this.authUrl = authUrl;
        }

        public void setName(String authName) {
            this.authName = authName;
        }
    }
}
