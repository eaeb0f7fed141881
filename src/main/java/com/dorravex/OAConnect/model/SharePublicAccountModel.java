/*
 * A serializable share payload: a channel, a share type and the content, image, title and link.
 * The text getters and setters use lower-case names such as getcontent and seturl.
 */
package com.dorravex.OAConnect.model;

import com.dorravex.OAConnect.data.ChannelTypeEnum;
import java.io.Serializable;

public class SharePublicAccountModel implements Serializable {

    /**
     * Null until setChannel, while the strings start as "" and shareType at 0.
     */
    public ChannelTypeEnum channel;
    public int shareType;
    public String content = "";
    public String imgurl = "";
    public String title = "";
    public String url = "";

    public ChannelTypeEnum getChannel() {
        return channel;
    }

    public int getShareType() {
        return shareType;
    }

    public String getcontent() {
        return content;
    }

    public String getimgurl() {
        return imgurl;
    }

    public String gettitle() {
        return title;
    }

    public String geturl() {
        return url;
    }

    public void setChannel(ChannelTypeEnum channel) {
        this.channel = channel;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setcontent(String content) {
        this.content = content;
    }

    public void setimgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public void settitle(String title) {
        this.title = title;
    }

    public void seturl(String url) {
        this.url = url;
    }

}
