/*
 * Model for one entry in a circle activity feed: who acted, on whose post or comment, the related
 * text and image, share data, and the trend kind. Most String getters replace empty values with ""
 * or, for image fields, with "test". getDate and getDateTimer substitute the current time for an
 * empty date. The trend kind is held twice, as the trendType string and as the type enum, and the
 * two are set independently. Equality and hashing use trendsId alone.
 */
package com.dorravex.OAConnect.model.circle;

import com.dorravex.OAConnect.util.StringUtil;

import java.io.Serializable;

public class circle_trends_list_model implements Serializable {

    private static final long serialVersionUID = 3209030847007402773L;
    /**
     * 用户评论内容
     */
    private String cmtCont = "";
    private String commentId = "";
    /**
     * content has no initializer, unlike the other String fields, so it holds null until set;
     * getContent still reports it as "".
     */
    private String content;
    private String date = "";
    /**
     * 来源用户查档id
     */
    private String fromArchiveId = "";
    private String fromHeadIcon = "";
    private String fromName = "";
    private int id = -1;
    /**
     * 拥有者查档id
     */
    private String ownerArchiveId = "";
    /**
     * 用户发文内容
     */
    private String postCont = "";
    private String postId = "";
    private String postImg = "";
    /**
     * 评论内容
     */
    private String replyCont = "";
    private String replyId = "";
    private String shareIcon = "";
    private String shareSummary = "";
    private String shareUrl = "";
    private int style;
    /**
     * 回复人查档id
     */
    private String toArchiveId = "";
    private String toName = "";
    /**
     * 动态类型1.评论了我的文章
     * 2.赞了我的文章
     * 3.回复了我的评论
     * 4.赞了我的评论
     * 5.回复了我的回复
     */
    private String trendType = "";
    /**
     * Set only through setType; assigning trendType does not update this field, and getType
     * supplies NoteToPraise when it is empty. circle_trend_TypeEnum.setCircle_trend_TypeEnum can
     * map a code string to an enum value.
     */
    private circle_trend_TypeEnum type;
    /**
     * 发布者名字
     */
    private String postOwnerName = "";
    /**
     * 动态ID
     */
    private String trendsId = "";

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null)
            return false;
        if (circle_trends_list_model.class != o.getClass())
            return false;
        circle_trends_list_model other = (circle_trends_list_model)o;
        // Null-safe comparison of trendsId: two entries whose trendsId is null are equal, and a
        // null id never equals a non-null one; for example, "7" and "7" are equal whatever their
        // other fields hold.
        if (this.trendsId == null)
        {
            if (other.trendsId != null)
                return false;
        }
        else if (!this.trendsId.equals(other.trendsId))
            return false;
        return true;
    }

    public String getCmtCont()
    {
        // When StringUtil.empty reports the field empty, "" is returned; the other String getters
        // follow this pattern, except the image fields, which use "test".
        if (StringUtil.empty(cmtCont))
            return "";
        return cmtCont;
    }

    public String getCommentId()
    {
        if (StringUtil.empty(commentId))
            return "";
        return commentId;
    }

    public String getContent()
    {
        if (StringUtil.empty(content))
            return "";
        return content;
    }

    public String getDate()
    {
        // An empty date yields the current time in milliseconds as text, so two calls on the same
        // empty entry can return different values.
        if (StringUtil.empty(date))
            return System.currentTimeMillis() + "";
        return date;
    }

    public long getDateTimer() {
        if (StringUtil.empty(date)) {
            return System.currentTimeMillis();
        }
        // date must hold a decimal count that fits in a long: "1000" gives 1000, while any other
        // non-empty text makes Long.parseLong throw NumberFormatException.
        long morenTime = Long.parseLong(date);
        return morenTime;
    }

    public String getFromArchiveId()
    {
        if (StringUtil.empty(fromArchiveId))
            return "";
        return this.fromArchiveId;
    }

    public String getFromHeadIcon()
    {
        // Image fields (head icon, post image, share icon) fall back to the literal "test" instead
        // of "".
        if (StringUtil.empty(fromHeadIcon))
            return "test";
        return this.fromHeadIcon;
    }

    public String getFromName()
    {
        if (StringUtil.empty(fromName))
            return "";
        return this.fromName;
    }

    public int getID()
    {
        if (StringUtil.empty(Integer.valueOf(id)))
            return 0;
        return id;
    }

    public String getOwnerArchiveId()
    {
        if (StringUtil.empty(ownerArchiveId))
            return "";
        return this.ownerArchiveId;
    }

    public String getPostCont()
    {
        if (StringUtil.empty(postCont))
            return "";
        return this.postCont;
    }

    public String getPostId()
    {
        if (StringUtil.empty(postId))
            return "";
        return this.postId;
    }

    public String getPostImg()
    {
        // Same "test" fallback as the head icon.
        if (StringUtil.empty(postImg))
            return "test";
        return this.postImg;
    }

    public String getPostOwnerName()
    {
        if (StringUtil.empty(postOwnerName))
            return "";
        return this.postOwnerName;
    }

    public String getReplyCont()
    {
        if (StringUtil.empty(replyCont))
            return "";
        return this.replyCont;
    }

    public String getReplyId()
    {
        if (StringUtil.empty(replyId))
            return "";
        return this.replyId;
    }

    public String getShareIcon()
    {
        if (StringUtil.empty(shareIcon))
            return "test";
        return this.shareIcon;
    }

    public String getShareSummary()
    {
        if (StringUtil.empty(shareSummary))
            return "";
        return this.shareSummary;
    }

    public String getShareUrl()
    {
        if (StringUtil.empty(shareUrl))
            return "";
        return this.shareUrl;
    }

    public int getStyle()
    {
        if (StringUtil.empty(Integer.valueOf(style)))
            return 0;
        return this.style;
    }

    public String getToArchiveId()
    {
        if (StringUtil.empty(toArchiveId))
            return "";
        return this.toArchiveId;
    }

    public String getToName()
    {
        if (StringUtil.empty(toName))
            return "";
        return this.toName;
    }

    public String getTrendType()
    {
        if (StringUtil.empty(trendType))
            return "";
        return this.trendType;
    }

    public String getTrendsId()
    {
        if (StringUtil.empty(trendsId))
            return "";
        return this.trendsId;
    }

    public circle_trend_TypeEnum getType()
    {
        // When StringUtil.empty reports type empty, NoteToPraise is returned, which is the same
        // default the enum's lookup uses for unknown codes.
        if (StringUtil.empty(type))
            return circle_trend_TypeEnum.NoteToPraise;
        return type;
    }

    @Override
    public int hashCode()
    {
        // Matches equals: a null trendsId gives 31, otherwise 31 plus the string's hash, so equal
        // entries always share a hash.
        return 31 + (this.trendsId == null ? 0 : this.trendsId.hashCode());
    }

    public void setCmtCont(String cmtCont)
    {
        this.cmtCont = cmtCont;
    }

    public void setCommentId(String commentId)
    {
        this.commentId = commentId;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public void setDate(String date)
    {
        this.date = date;
    }

    public void setFromArchiveId(String fromArchiveId)
    {
        this.fromArchiveId = fromArchiveId;
    }

    public void setFromHeadIcon(String fromHeadIcon)
    {
        this.fromHeadIcon = fromHeadIcon;
    }

    public void setFromName(String fromName)
    {
        this.fromName = fromName;
    }

    public void setID(int id)
    {
        this.id = id;
    }

    public void setOwnerArchiveId(String ownerArchiveId)
    {
        this.ownerArchiveId = ownerArchiveId;
    }

    public void setPostCont(String postCont)
    {
        this.postCont = postCont;
    }

    public void setPostId(String postId)
    {
        this.postId = postId;
    }

    public void setPostImg(String postImg)
    {
        this.postImg = postImg;
    }

    public void setPostOwnerName(String postOwnerName)
    {
        this.postOwnerName = postOwnerName;
    }

    public void setReplyCont(String replyCont)
    {
        this.replyCont = replyCont;
    }

    public void setReplyId(String replyId)
    {
        this.replyId = replyId;
    }

    public void setShareIcon(String shareIcon)
    {
        this.shareIcon = shareIcon;
    }

    public void setShareSummary(String shareSummary)
    {
        this.shareSummary = shareSummary;
    }

    public void setShareUrl(String shareUrl)
    {
        this.shareUrl = shareUrl;
    }

    public void setStyle(int style)
    {
        this.style = style;
    }

    public void setToArchiveId(String toArchiveId)
    {
        this.toArchiveId = toArchiveId;
    }

    public void setToName(String toName)
    {
        this.toName = toName;
    }

    public void setTrendType(String trendType)
    {
        // Stores the code string only; the type enum keeps whatever value it had before.
        this.trendType = trendType;
    }

    public void setTrendsId(String trendsId)
    {
        // trendsId is the equality and hash key, so changing it while the entry sits in a HashSet
        // or HashMap key leaves it under its old hash.
        this.trendsId = trendsId;
    }

    public void setType(circle_trend_TypeEnum type)
    {
        this.type = type;
    }
}
