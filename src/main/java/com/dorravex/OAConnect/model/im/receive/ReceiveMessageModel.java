/*
 * Mutable holder for one received IM message: who sent it and to whom, the chat kind, the message
 * type, content, media, location, room invite details and more. Most fields are public and also
 * have getters and setters, so code can use either way. Every String field starts as "", so its
 * getter gives a non-null value unless a setter stored null. Only getFromMsgId and getWithdrawId
 * turn null back into "". getContent is the one getter that computes its result: for location
 * messages it builds the text from the coordinates instead of returning the stored content.
 */
package com.dorravex.OAConnect.model.im.receive;

import android.text.TextUtils;

import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageTypeEnum;
import com.solvotro.base.model.domain.BaseModel;

/**
 * 接收消息内容
 */
public class ReceiveMessageModel extends BaseModel {

    public String from = "";// 源 JID
    public String to = "";// 目的JID
    /**
     * Starts at -1, which is none of the listed chat kinds, so code can tell that body was never
     * set.
     */
    public int body = -1;// 0: 单聊、1：群聊、2：广播 3：公众账号
    public String msgId = "";// 消息流水号

    public boolean delay = false;// 离线消息时有
    /**
     * Defaults to 0, so a message that is not delayed has no time stamp.
     */
    public long stamp = 0;// 离线消息时有
    /**
     * Starts at -2, outside the listed message types, as the marker for a type that was never set.
     */
    public int type = -2;// 消息类型 0: 文本消息、1：图片消息、2：语音消息
    public String content = "";
    public String url = "";// 语音，视频路径
    public String property = "";

    public boolean isOwn = false;// 是否是自己
    public String lng = "";// 地理位置
    public String lat = "";// 地理位置

    public String isJoined = "";// 群聊邀请
    public String size = "";// 语音时间
    public String toJID = "";//当为单聊的时候

    public String roomtopic = "";// 群聊邀请
    public String roomIcon = "";// 群聊邀请
    public String roomfromJID = "";// 群聊邀请
    public String roomId = "";// 群聊邀请
    public String roommemberName = "";// 群聊邀请
    public String roommemberIcon = "";// 群聊邀请

    public String token = "";

    public String publicId = "";


    public String extra = "";


    public String deviceId = "";
    public String receivedId = "";
    public String code = "";
    public String ratio = "";
    public String joinConfirm = "";

    public String descUpdateTime = "";
    public String description = "";
    public String grouplabels = "";

    public String authType = "";
    public String authStatus = "";

    public String imgHeight = "";
    public String imgWidth = "";

    public String data = "";// 模拟客户端请求接口所用 content内容

    public String withdrawId = "";
    /**
     * The only private field, so it can only be reached through getFromMsgId and setFromMsgId.
     */
    private String fromMsgId = "";


    public String getAuthStatus() {
        return authStatus;
    }

    public String getAuthType() {
        return authType;
    }

    public int getBody() {
        return body;
    }

    public String getCode() {
        return code;
    }

    /**
     * For a location message this ignores content and returns "lng,lat". An empty coordinate
     * becomes "0"; for example, lng "116.4" with lat "" gives "116.4,0". Every other type returns
     * content unchanged.
     */
    public String getContent() {
        if (getType() == NxinChatMessageTypeEnum.location.getValue()) {
            // 格式化为经度,纬度，为空时取0
            return (TextUtils.isEmpty(getLng()) ? "0" : getLng())+ ","
                    + (TextUtils.isEmpty(getLat()) ? "0" : getLat());
        }
        return content;
    }

    public String getData() {
        return data;
    }

    public String getDescUpdateTime() {
        return descUpdateTime;
    }

    public String getDescription() {
        return description;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getExtra() {
        return extra;
    }

    public String getFrom() {
        return from;
    }

    public String getFromMsgId() {
        // A null stored by setFromMsgId comes back as "", so callers can use the result without a
        // null check.
        return fromMsgId==null?"":fromMsgId;
    }

    public String getGrouplabels() {
        return grouplabels;
    }

    public String getImgHeight() {
        return imgHeight;
    }

    public String getImgWidth() {
        return imgWidth;
    }

    public String getIsJoined() {
        return isJoined;
    }

    public String getJoinConfirm() {
        return joinConfirm;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getProperty() {
        return property;
    }

    public String getPublicId() {
        return publicId;
    }

    public String getRatio() {
        return ratio;
    }

    public String getReceivedId() {
        return receivedId;
    }

    public String getRoomIcon() {
        return roomIcon;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomfromJID() {
        return roomfromJID;
    }

    public String getRoommemberIcon() {
        return roommemberIcon;
    }

    public String getRoommemberName() {
        return roommemberName;
    }

    public String getRoomtopic() {
        return roomtopic;
    }

    public String getSize() {
        return size;
    }

    public long getStamp() {
        return stamp;
    }

    public String getTo() {
        return to;
    }

    public String getToJID() {
        return toJID;
    }

    public String getToken() {
        return token;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getWithdrawId() {
        // Gives "" in place of null, the same way getFromMsgId does.
        return withdrawId==null?"":withdrawId;
    }

    public boolean isDelay() {
        return delay;
    }

    /**
     * isOwn is paired with setOwn below, not with a setIsOwn method.
     */
    public boolean isOwn() {
        return isOwn;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public void setBody(int body) {
        this.body = body;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDelay(boolean delay) {
        this.delay = delay;
    }

    public void setDescUpdateTime(String descUpdateTime) {
        this.descUpdateTime = descUpdateTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setFromMsgId(String fromMsgId) {
        // Stores the value as given, null included; the getter makes up for null.
        this.fromMsgId = fromMsgId;
    }

    public void setGrouplabels(String grouplabels) {
        this.grouplabels = grouplabels;
    }

    public void setImgHeight(String imgHeight) {
        this.imgHeight = imgHeight;
    }

    public void setImgWidth(String imgWidth) {
        this.imgWidth = imgWidth;
    }

    public void setIsJoined(String isJoined) {
        this.isJoined = isJoined;
    }

    public void setJoinConfirm(String joinConfirm) {
        this.joinConfirm = joinConfirm;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setOwn(boolean own) {
        isOwn = own;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public void setPublicId(String publicId) {
        this.publicId = publicId;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public void setReceivedId(String receivedId) {
        this.receivedId = receivedId;
    }

    public void setRoomIcon(String roomIcon) {
        this.roomIcon = roomIcon;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomfromJID(String roomfromJID) {
        this.roomfromJID = roomfromJID;
    }

    public void setRoommemberIcon(String roommemberIcon) {
        this.roommemberIcon = roommemberIcon;
    }

    public void setRoommemberName(String roommemberName) {
        this.roommemberName = roommemberName;
    }

    public void setRoomtopic(String roomtopic) {
        this.roomtopic = roomtopic;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setStamp(long stamp) {
        this.stamp = stamp;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setToJID(String toJID) {
        this.toJID = toJID;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWithdrawId(String withdrawId) {
        // Stores the value as given, null included; getWithdrawId gives "" for null.
        this.withdrawId = withdrawId;
    }

}
