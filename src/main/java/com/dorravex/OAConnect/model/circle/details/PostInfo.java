/*
 * Bean for a single post as shown in the details view. Most members are plain accessors. A few
 * getters substitute defaults for empty text, and the two image getters derive URL lists from
 * imgList. They cache those lists on first call, so imgList should be set before either is read.
 * getPostContentJson is independent of the fields and only unwraps a JSON response string.
 */
package com.dorravex.OAConnect.model.circle.details;

import com.dorravex.OAConnect.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帖子
 */
public class PostInfo {
    private String id;
    private String circleId;
    private String ownerId;
    private String nickName;
    private boolean isCollected;
    private String headIcon;
    private int commentTotal;
    private int zanTotal;
    private int fromType;
    private String authentication;
    private String createDate;
    private int template;
    /**
     * Starts at 1, so a post whose type is never set still reports type 1.
     */
    private int postType = 1;
    private String postTypeName;
    private String lat;
    private String lng;
    private String address;
    private boolean isPraised;
    private boolean isDel;
    private boolean isPublish;
    private boolean isReported;
    private boolean jing;
    private String video;
    private int level;
    private String levelImage;
    private String videoImage;
    private String circleName;
    /**
     * Source list for getPostImage and getSmallImage. Replacing it through setImgList does not
     * clear their cached lists.
     */
    private List<PostImageInfo> imgList;
    /**
     * Lazily built caches of imgList's full-size and small URLs, in imgList order.
     */
    private ArrayList<String> postImageList;
    private ArrayList<String> smallImageList;

    public String getAddress() {
        return address;
    }

    public String getAuthentication() {
        return authentication;
    }

    public String getCircleId() {
        return circleId;
    }

    public String getCircleName() {
        return circleName;
    }

    public int getCommentTotal() {
        return commentTotal;
    }

    public String getCreateDate() {
        return createDate;
    }

    public int getFromType() {
        return fromType;
    }

    public String getHeadIcon() {
        // An empty icon, as judged by StringUtil.empty, becomes the literal text "null" rather
        // than a null reference.
        return StringUtil.empty(headIcon) ? "null" : headIcon;
    }

    public String getId() {
        return id;
    }

    public List<PostImageInfo> getImgList() {
        return imgList;
    }

    public String getLat() {
        return lat;
    }

    public int getLevel() {
        return level;
    }

    public String getLevelImage() {
        return levelImage;
    }

    public String getLng() {
        return lng;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOwnerId() {
        return StringUtil.notEmpty(ownerId) ? ownerId : "";
    }

    /**
     * Builds the full-size URL list once and returns that same list on later calls, so changes to
     * imgList after the first call are not reflected. With no imgList it returns a fresh empty
     * list each time and caches nothing, so a later setImgList is still picked up.
     */
    public List<String> getPostImage() {
        if (null == postImageList) {
            if (null == imgList) return new ArrayList<>();
            postImageList = new ArrayList<>();
            for (int i = 0; i < imgList.size(); i++) {
                postImageList.add(imgList.get(i).getPostImage());
            }
        }
        return postImageList;
    }

    /**
     * Walks postDetail, then post, then detail, and returns the detail object serialized back to
     * text. For {"postDetail":{"post":{"detail":{"a":1}}}} the result is {"a":1}. Any missing key,
     * a value of the wrong type, or unparsable input returns the argument unchanged.
     */
    public String getPostContentJson(String json){
        try {
            JSONObject object = new JSONObject(json);
            if (object.has("postDetail")) {
                JSONObject jsonObject = object.getJSONObject("postDetail");
                if (jsonObject.has("post")) {
                    JSONObject jsonObjectPost = jsonObject.getJSONObject("post");
                    if (jsonObjectPost.has("detail")){
                        return jsonObjectPost.getJSONObject("detail").toString();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public int getPostType() {
        return postType;
    }

    public String getPostTypeName() {
        return StringUtil.empty(postTypeName) ? "" : postTypeName;
    }

    /**
     * Caches one small URL per image, using PostImageInfo.getSmallImage, which substitutes the
     * full URL for an empty small one. When imgList is empty, the first call returns
     * getPostImage's (also empty) list. Later calls return the cached empty small list.
     */
    public List<String> getSmallImage() {
        if (null == smallImageList) {
            if (null == imgList) return new ArrayList<>();
            smallImageList = new ArrayList<>();
            for (int i = 0; i < imgList.size(); i++) {
                smallImageList.add(imgList.get(i).getSmallImage());
            }
            if (smallImageList.size() <= 0)
                return getPostImage();
        }
        return smallImageList;
    }

    public int getTemplate() {
        return template;
    }

    public String getVideo() {
        return video;
    }

    public String getVideoImage() {
        return videoImage;
    }

    public int getZanTotal() {
        return zanTotal;
    }

    public boolean isCollected() {
        return isCollected;
    }

    public boolean isDel() {
        return isDel;
    }

    public boolean isJing() {
        return jing;
    }

    public boolean isPraised() {
        return isPraised;
    }

    public boolean isPublish() {
        return isPublish;
    }

    public boolean isReported() {
        return isReported;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAuthentication(String authentication) {
        this.authentication = authentication;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public void setCollected(boolean collected) {
        isCollected = collected;
    }

    public void setCommentTotal(int commentTotal) {
        this.commentTotal = commentTotal;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setDel(boolean del) {
        isDel = del;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgList(List<PostImageInfo> imgList) {
        this.imgList = imgList;
    }

    public void setJing(boolean jing) {
        this.jing = jing;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLevelImage(String levelImage) {
        this.levelImage = levelImage;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setPostType(int postType) {
        this.postType = postType;
    }

    public void setPostTypeName(String postTypeName) {
        this.postTypeName = postTypeName;
    }

    public void setPraised(boolean praised) {
        isPraised = praised;
    }

    public void setPublish(boolean publish) {
        isPublish = publish;
    }

    public void setReported(boolean reported) {
        isReported = reported;
    }

    public void setTemplate(int template) {
        this.template = template;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setVideoImage(String videoImage) {
        this.videoImage = videoImage;
    }

    public void setZanTotal(int zanTotal) {
        this.zanTotal = zanTotal;
    }
}
