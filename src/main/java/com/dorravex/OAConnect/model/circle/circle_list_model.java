/*
 * Model for one circle post in a list, carrying its author, text, location, media, flags, comments
 * and praises. Most String getters replace an empty value with a fallback: usually "", but "test"
 * for icon and "0" for note id and archive id. The list getters create and store an empty
 * ArrayList on first access, so callers can add to what they receive. equals and hashCode rely
 * solely on the int noteid, which only setNote_Id derives from the string note_id, so set the note
 * id before putting instances in sets or maps.
 */
package com.dorravex.OAConnect.model.circle;

import com.dorravex.OAConnect.model.circle.details.PostPraiseInfo;
import com.dorravex.OAConnect.model.circle.details.PostReviewInfo;
import com.dorravex.OAConnect.model.circle.details.PostReviewReplyInfo;
import com.dorravex.OAConnect.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class circle_list_model implements Serializable {
    private static final long serialVersionUID = -8396892835482630305L;
    private PostReviewReplyInfo clickReplyInfo;
    private ArrayList<PostReviewInfo> commentList;
    private int commentTotal;
    /**
     * 记录该条信动态来自哪里
     */
    private int fromType;
    private ArrayList<PostPraiseInfo> praiseList;
    private int praiseTotal;
    private int level;
    private String archiveId = "";

    public String getArchiveId() {
        // archiveId starts as "", so this returns "0" until a non-empty id is set.
        if (StringUtil.empty(archiveId)) {
            return "0";
        } else {
            return archiveId;
        }
    }

    public void setArchiveId(String archiveId) {
        this.archiveId = archiveId;
    }

    private int id = -1;
    private String circle_id = "";
    private String circle_name = "";
    private String note_id = "";
    private String icon = "";
    private String nickName = "";
    private String authentication = "";
    private String content = "";
    private String type = "";
    private String classify = "";
    private String date = "";
    private String source = "";
    private String IsSupport = "";
    private String isReported;
    private int style;
    private int template;
    /**
     * Integer key derived from note_id. Only setNote_Id writes it, so it stays 0 for an instance
     * whose note id was never set, and all such instances are equal to each other.
     */
    private int noteid = 0;
    private String levelImage;
    private String lng = "";
    private String lat = "";
    private String address = "";
    private boolean jing = false;
    private boolean isTop = false;
    /**
     * A single string, kept separately from postImageList and smallImageList; nothing in this
     * class converts between the two forms.
     */
    private String imageList = "";
    private ArrayList<String> postImageList;
    private ArrayList<String> smallImageList;
    private String audio;
    private String audioImage;
    private String video;
    private String videoCover;

    /**
     * 是否已收藏
     */
    private String isCollected;
    /**
     * 详情的url
     */
    private String detailUrl;
    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null)
            return false;
        if (circle_list_model.class != o.getClass())
            return false;
        circle_list_model other = (circle_list_model)o;
        // Two posts are equal when their derived noteid values match, whatever their content; for
        // example, two instances both given note id "12" are equal even if their text differs.
        if (this.noteid != other.noteid)
            return false;
        return true;
    }

    public String getAddress()
    {
        // When StringUtil.empty reports the field empty, "" is returned instead of the stored
        // value; the other String getters follow the same pattern with their own fallbacks.
        if (StringUtil.empty(this.address))
            return "";
        return this.address;
    }

    public String getAudio() {
        return audio;
    }

    public String getAudioImage() {
        return audioImage;
    }

    public String getAuthentication()
    {
        if (StringUtil.empty(this.authentication))
            return "";
        return this.authentication;
    }

    public String getCircle_Id()
    {
        if (StringUtil.empty(this.circle_id))
            return "";
        return this.circle_id;
    }

    public String getCircle_name()
    {
        if (StringUtil.empty(this.circle_name))
            return "";
        return this.circle_name;
    }

    public String getClassify()
    {
        if (StringUtil.empty(this.classify))
            return "";
        return this.classify;
    }

    public PostReviewReplyInfo getClickReplyInfo() {
        return clickReplyInfo;
    }

    public ArrayList<PostReviewInfo> getCommentList()
    {
        // Creates and stores the list on first call, so additions made through the returned list
        // persist in this object. A later setCommentList(null) makes the next call create a fresh
        // empty list.
        if (this.commentList == null)
            this.commentList = new ArrayList<>();
        return this.commentList;
    }

    public int getCommentTotal() {
        return commentTotal;
    }

    public String getContent()
    {
        if (StringUtil.empty(this.content))
            return "";
        return this.content;
    }

    public String getDate()
    {
        if (StringUtil.empty(this.date))
            return "";
        return this.date;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public int getFromType() {
        return fromType;
    }

    public String getIcon()
    {
        // Unlike most getters here, an empty icon yields the literal "test" rather than "".
        if (StringUtil.empty(this.icon))
            return "test";
        return this.icon;
    }

    public int getId()
    {
        if (StringUtil.empty(this.id))
            return 0;
        return this.id;
    }

    public String getImageList() {
        return imageList;
    }

    public String getIsCollected() {
        return isCollected;
    }

    public String getIsReported() {
        return isReported;
    }

    public String getIsSupport()
    {
        if (StringUtil.empty(this.IsSupport))
            return "";
        return this.IsSupport;
    }

    public boolean getJing()
    {
        return this.jing;
    }

    public String getLat()
    {
        if (StringUtil.empty(this.lat))
            return "";
        return this.lat;
    }

    public int getLevel() {
        return level;
    }

    public String getLevelImage() {
        return levelImage;
    }

    public String getLng()
    {
        if (StringUtil.empty(this.lng))
            return "";
        return this.lng;
    }

    public String getNickName()
    {
        if (StringUtil.empty(this.nickName))
            return "";
        return this.nickName;
    }

    public String getNote_Id()
    {
        // An empty note id reads as "0". setNote_Id relies on this when it derives noteid.
        if (StringUtil.empty(this.note_id))
            return "0";
        return this.note_id;
    }

    public ArrayList<String> getPostImageList() {
        // Lazily created and stored, so this getter and getSmallImageList's fallback hand out the
        // same list instance.
        if (postImageList == null) {
            postImageList = new ArrayList<>();
        }
        return postImageList;
    }

    public ArrayList<PostPraiseInfo> getPraiseList() {
        // Same lazy creation as the comment list: the returned list is stored, so edits through it
        // persist.
        if (praiseList == null){
            praiseList = new ArrayList<>();
        }
        return praiseList;
    }

    public int getPraiseTotal() {
        return praiseTotal;
    }

    public ArrayList<String> getSmallImageList() {
        if (smallImageList == null){
            smallImageList = new ArrayList<>();
        }
        // Returns the small list only when it has entries; otherwise it returns the full-size
        // list, which getPostImageList creates if needed, so the result is never null. For
        // example, with no small images and two post images, both getters return the same
        // two-element list.
        if (smallImageList.size() > 0){
            return smallImageList;
        }else{
            return getPostImageList();
        }
    }

    public String getSource()
    {
        if (StringUtil.empty(this.source))
            return "";
        return this.source;
    }

    public int getStyle()
    {
        if (StringUtil.empty(Integer.valueOf(this.style)))
            return 0;
        return this.style;
    }

    public int getTemplate() {
        return template;
    }

    public String getType()
    {
        if (StringUtil.empty(this.type))
            return "";
        return this.type;
    }

    public String getVideo() {
        return video;
    }

    public String getVideoCover() {
        return videoCover;
    }

    @Override
    public int hashCode()
    {
        // Uses only noteid, matching equals, so equal posts share a hash; noteid 12 gives 43, and
        // an unset noteid of 0 gives 31.
        return 31 + this.noteid;
    }

    public boolean isTop()
    {
        return this.isTop;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public void setAudioImage(String audioImage) {
        this.audioImage = audioImage;
    }

    public void setAuthentication(String authentication)
    {
        this.authentication = authentication;
    }

    public void setCircle_Id(String circle_id)
    {
        this.circle_id = circle_id;
    }

    public void setCircle_name(String circle_name)
    {
        this.circle_name = circle_name;
    }

    public void setClassify(String classify)
    {
        this.classify = classify;
    }

    public void setClickReplyInfo(PostReviewReplyInfo clickReplyInfo) {
        this.clickReplyInfo = clickReplyInfo;
    }

    public void setCommentList(ArrayList<PostReviewInfo> commentList)
    {
        // Stores the given reference as is; a null value is allowed and is replaced by an empty
        // list on the next getCommentList call.
        this.commentList = commentList;
    }

    public void setCommentTotal(int commentTotal) {
        this.commentTotal = commentTotal;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public void setDate(String date)
    {
        this.date = date;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public void setIcon(String icon)
    {
        this.icon = icon;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public void setImageList(String imageList) {
        this.imageList = imageList;
    }

    public void setIsCollected(String isCollected) {
        this.isCollected = isCollected;
    }

    public void setIsReported(String isReported) {
        this.isReported = isReported;
    }

    public void setIsSupport(String isSupport)
    {
        this.IsSupport = isSupport;
    }

    public void setJing(boolean jing)
    {
        this.jing = jing;
    }

    public void setLat(String lat)
    {
        this.lat = lat;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLevelImage(String levelImage) {
        this.levelImage = levelImage;
    }

    public void setLng(String lng)
    {
        this.lng = lng;
    }

    public void setNickName(String nickName)
    {
        this.nickName = nickName;
    }

    public void setNote_Id(String note_id)
    {
        // The string must be stored first because getNote_Id reads the field. An empty value then
        // reaches StringUtil.getStringToInteger as "0", while "57" is passed through as "57", and
        // the result becomes the equality key.
        this.note_id = note_id;
        this.noteid = StringUtil.getStringToInteger(getNote_Id());
    }

    public void setPostImageList(ArrayList<String> postImageList) {
        this.postImageList = postImageList;
    }

    public void setPraiseList(ArrayList<PostPraiseInfo> praiseList) {
        this.praiseList = praiseList;
    }

    public void setPraiseTotal(int praiseTotal){
        this.praiseTotal = praiseTotal;
    }

    public void setSmallImageList(ArrayList<String> smallImageList) {
        // An empty list can be stored, but getSmallImageList will then return the post image list
        // instead.
        this.smallImageList = smallImageList;
    }

    public void setSource(String source)
    {
        this.source = source;
    }

    public void setStyle(int style)
    {
        this.style = style;
    }

    public void setTemplate(int template) {
        this.template = template;
    }

    public void setTop(boolean isTop)
    {
        this.isTop = isTop;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public static long getSerialversionuid() {
        // Static accessor for the class's fixed serialization id.
        return serialVersionUID;
    }
}
