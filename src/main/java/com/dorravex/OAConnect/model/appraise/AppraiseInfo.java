/*
 * Serializable holder for one comment entry: its ids, text, score, date, counters, flags and three
 * lists of praises, replies and images. Equality and hashing use only the commentId and archiveId
 * pair, so two instances with the same pair are interchangeable in sets and maps, whatever their
 * other fields hold. getBigImages and getSmallImages build URL lists from imgList. The small list
 * falls back to the big list when there are fewer than two images.
 */
package com.dorravex.OAConnect.model.appraise;

import com.dorravex.OAConnect.model.server.ZntMyServerImageModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 评论信息model
 * */
public class AppraiseInfo implements Serializable {

    private String archiveId;

    private AppraiseReviewInfo clickReplyInfo;

    private String commentId;

    private int commentTotal;

    private String content;

    private String createDate;

    private String headIcon;

    private int imgTotal;

    /**
     * isAnimation starts false explicitly; isDelete and isPraised take the Java default of false.
     */
    private boolean isDelete;
    private boolean isAnimation = false;
    private boolean isPraised;

    private String name;

    /**
     * The three lists start empty, not null, so callers can add to them at once. Their setters
     * accept any list, including null, which getBigImages and getSmallImages then report as null.
     */
    private List<AppraisePraiseInfo> praiseList = new ArrayList<AppraisePraiseInfo>();

    private List<AppraiseReviewInfo> reviewList = new ArrayList<AppraiseReviewInfo>();

    private List<ZntMyServerImageModel> imgList=new ArrayList<ZntMyServerImageModel>();

    private float score;

    private int tempCommentTotal;
    private int tempZanTotal;
    private int zanTotal;

    @Override
    public boolean equals(Object obj) {
        // Matching uses the exact runtime class, so an instance of a subclass never equals an
        // AppraiseInfo.
        if (this == obj) {
            return true;
        } else if (obj != null) {
            Class<? extends Object> clazz = obj.getClass();
            if (AppraiseInfo.class == clazz) {
                AppraiseInfo appraiseInfo = (AppraiseInfo) obj;
                // This instance's commentId and archiveId must be non-null, or a
                // NullPointerException is thrown. Null ids on the other object just compare
                // unequal.
                if (!commentId.equals(appraiseInfo.commentId)) {
                    return false;
                } else {
                    return archiveId.equals(appraiseInfo.archiveId);
                }
            }
        }
        return false;
    }

    public String getArchiveId() {
        return archiveId;
    }

    /**
     * Maps each image in imgList to its big-image URL, in list order. It returns null when imgList
     * is null and an empty list when imgList is empty.
     */
    public List<String> getBigImages() {
        if(imgList==null){
            return null;
        }
        List<String> imgs=new ArrayList<String>();
        for (int i = 0; i < imgList.size(); i++) {
            imgs.add(imgList.get(i).getBigImage());
        }
        return imgs;
    }

    public AppraiseReviewInfo getClickReplyInfo() {
        return clickReplyInfo;
    }

    public String getCommentId() {
        return commentId;
    }

    public int getCommentTotal() {
        return commentTotal;
    }

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public List<ZntMyServerImageModel> getImgList() {
        return imgList;
    }

    public int getImgTotal() {
        return imgTotal;
    }

    public String getName() {
        return name;
    }

    public List<AppraisePraiseInfo> getPraiseList() {
        return praiseList;
    }

    public List<AppraiseReviewInfo> getReviewList() {
        return reviewList;
    }

    public float getScore() {
        return score;
    }

    /**
     * Collects small-image URLs in list order. Only when there are at least two does it return
     * them. With one image the caller gets a one-element list of its big URL, and with none it
     * gets an empty list from getBigImages.
     */
    public List<String> getSmallImages() {
        if (imgList==null){
            return null;
        }
        List<String> imgs=new ArrayList<String>();
        for (int i = 0; i < imgList.size(); i++) {
            imgs.add(imgList.get(i).getSmallImage());
        }
        if (imgs.size()>1){
            return imgs;
        }
        return getBigImages();
    }

    public int getTempCommentTotal() {
        return tempCommentTotal;
    }

    public int getTempZanTotal() {
        return tempZanTotal;
    }

    public int getZanTotal() {
        return zanTotal;
    }

    @Override
    public int hashCode() {
        // Uses the same two ids as equals, so equal objects always hash alike. Both ids must be
        // non-null. For example, commentId "a" (hash 97) and archiveId "b" (hash 98) give 97 * 31
        // + 98 = 3105.
        int hash= commentId.hashCode();
        hash*=31;
        hash+=archiveId.hashCode();
        return hash;
    }

    public boolean isAnimation() {
        return isAnimation;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public boolean isPraised() {
        return isPraised;
    }

    public void setAnimation(boolean isAnimation) {
        this.isAnimation = isAnimation;
    }

    public void setArchiveId(String archiveId) {
        this.archiveId = archiveId;
    }

    public void setClickReplyInfo(AppraiseReviewInfo clickReplyInfo) {
        this.clickReplyInfo = clickReplyInfo;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setCommentTotal(int commentTotal) {
        this.commentTotal = commentTotal;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public void setImgList(List<ZntMyServerImageModel> imgList) {
        this.imgList = imgList;
    }

    public void setImgTotal(int imgTotal) {
        this.imgTotal = imgTotal;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPraiseList(List<AppraisePraiseInfo> praiseList) {
        this.praiseList = praiseList;
    }

    public void setPraised(boolean isPraised) {
        this.isPraised = isPraised;
    }

    public void setReviewList(List<AppraiseReviewInfo> reviewList) {
        this.reviewList = reviewList;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setTempCommentTotal(int tempCommentTotal) {
        this.tempCommentTotal = tempCommentTotal;
    }

    public void setTempZanTotal(int tempZanTotal) {
        this.tempZanTotal = tempZanTotal;
    }

    public void setZanTotal(int zanTotal) {
        this.zanTotal = zanTotal;
    }
}
