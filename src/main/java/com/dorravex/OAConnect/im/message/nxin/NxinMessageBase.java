/*
 * Holds the fields shared by every outgoing protocol message and normalizes sender and recipient
 * addresses against the configured hosts. Fields default to empty strings except width, height,
 * type and bodyStyle, which start as null, and getType reports received until a type is set.
 * getSenderName and getTo rewrite an address on the imDbnHost domain, or a bare user id, onto
 * imHost, and leave the component package address untouched.
 */
package com.dorravex.OAConnect.im.message.nxin;

import com.dorravex.OAConnect.data.constants.ServerConfig;

public abstract class NxinMessageBase {
    private String to = "";
    private String from = "";//发送者
    private String extra = "";//附加信息
    private String content = "";// 消息内容
    private String url = "";//路径
    private String property = "";
    private String longitude = "", latitude = "";// 经度、纬度
    private String width;
    private String height;
    private String size = "";

    private NxinChatMessageTypeEnum type;// 消息类型
    private NxinChatMessageBodyStyle bodyStyle;// 传递的自定义类型


    public void setContent(String content) {
        this.content = content;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getSenderName() {
        String senderName = "";
        // The component package address is returned as is; any other sender is mapped onto imHost,
        // for example "u1@" followed by imDbnHost becomes "u1@" followed by imHost, a bare "u1"
        // gets "@" plus imHost appended, and an address already containing imHost is kept.
        if (!from.equals(ServerConfig.componentPackage)) {
            // imDbnHost is checked before imHost, so an address containing both strings is handled
            // as an imDbnHost address.
            if (from.contains(ServerConfig.imDbnHost)) {
                senderName = from.replace("@" + ServerConfig.imDbnHost, "");
                senderName += "@" + ServerConfig.imHost;
            } else {
                if (from.contains(ServerConfig.imHost)) {
                    senderName = from;
                } else {
                    senderName = from + "@" + ServerConfig.imHost;
                }
            }
        } else {
            senderName = from;
        }
        return senderName;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getExtra() {
        return extra;
    }

    public String getProperty() {
        return property;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTo() {
        String senderName = "";
        // Same mapping as getSenderName, except that a recipient equal to imHost itself is also
        // returned unchanged instead of becoming imHost@imHost.
        if (!to.equals(ServerConfig.componentPackage) && !to.equals(ServerConfig.imHost)) {
            if (to.contains(ServerConfig.imDbnHost)) {
                senderName = to.replace("@" + ServerConfig.imDbnHost, "");
                senderName += "@" + ServerConfig.imHost;
            } else {
                if (to.contains(ServerConfig.imHost)) {
                    senderName = to;
                } else {
                    senderName = to + "@" + ServerConfig.imHost;
                }
            }
        } else {
            senderName = to;
        }
        return senderName;
    }

    public NxinChatMessageTypeEnum getType() {
        // A message whose type was never set reports received, so NxinXmlMessage.prepare writes no
        // content attributes for it.
        if (type != null) {
            return type;
        } else {
            return NxinChatMessageTypeEnum.received;
        }
    }

    public String getUrl() {
        return url;
    }

    public String getWidth() {
        return width;
    }

    public void setBodyStyle(NxinChatMessageBodyStyle bodyStyle) {
        this.bodyStyle = bodyStyle;
    }

    /**
     * Returns the content field; the XML builders encode this value as the content attribute.
     */
    public String getGifPath() {
        return content;
    }

    public String getHeight() {
        return height;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getSize() {
        return size;
    }

    public NxinChatMessageBodyStyle getBodyStyle() {
        return bodyStyle;
    }

    public void setType(NxinChatMessageTypeEnum type) {
        this.type = type;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setWidth(String width) {
        this.width = width;
    }
}
