/*
 * Abstract serializable chat message whose public msg_ fields are filled by setters or written
 * directly, and whose getters supply defaults for empty values. getType combines msg_source,
 * msg_msgtype and, for json messages, the parsed msg_content. It turns them into one of the int
 * view codes declared here and stores the result in the public type field. Because it relies on
 * the getter defaults, a message with nothing set classifies as an outgoing text message. Sender
 * and recipient ids pass through StringUtil.Replace_Clent_Source on every read.
 */
package com.dorravex.OAConnect.model.chat;

import android.text.TextUtils;

import app.data.json.MessageJsonParser;

import com.dorravex.OAConnect.data.MsgDataJsonChildTypeEnum;
import com.dorravex.OAConnect.data.MsgDataJsonDataSystemFunctionEnum;
import com.dorravex.OAConnect.data.MsgDataJsonEnum;
import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageTypeEnum;
import com.dorravex.OAConnect.util.StringUtil;

import java.io.Serializable;

public abstract class BaseChatMessage implements Serializable {

    /**
     * The codes are not contiguous and not declared in numeric order, so code that switches on
     * them must list each value rather than rely on ranges.
     */
    public static final int SEND_MSG = 1; // 发送人文本消息
    public static final int RECEIVER_MSG = 2; // 接收人文本消息
    public static final int SEND_IMG = 3; // 发送人图片
    public static final int RECEIVER_IMG = 4; // 接收人图片
    public static final int SEND_AUDIO = 5; // 发送人录音
    public static final int RECEIVER_AUDIO = 6; // 接收人录音
    public static final int SEND_VIDEO = 7;
    public static final int RECEIVER_VIDEO = 8;

    public static final int SEND_LOCATION = 11; // 发送位置
    public static final int RECEIVER_LOCATION = 12;

    public static final int SEND_FORWARDING = 13; // 转发
    public static final int RECEIVER_FORWARDING = 14;

    /**
     * 0 is also the initial value of the type field, so getType returns it when no branch has ever
     * matched.
     */
    public static final int RECEIVER_ERROR = 0; // 错误

    public static final int SEND_FILE = 17; // 发送本地文件消息
    public static final int RECEIVER_FILE = 18; // 接收服务端文件消息
    public static final int RECEIVER_NOTIFY = 19; // 接收系统消息及撤回消息
    public static final int RECEIVER_HTML = 16; // 接收html消息
    public static final int RECEIVER_NOTICE = 22; // 接收公告消息
    public static final int SEND_Card = 23; // 发送业务卡片
    public static final int RECEIVER_Card = 24; // 接收业务卡片
    public static final int RECEIVER_SYSTEM_NOTICE = 25; // 接收系统消息，是个公告类型
    public static final int RECEIVER_SYSTEM_PRAISES = 26; // 接收系统消息，赞和评论类型
    public static final int RECEIVER_SYSTEM_UPGRADE = 27; // 接收系统消息，公司升级类型
    /**
     * A fixed serialVersionUID keeps previously serialized messages readable after recompiling, as
     * long as the fields stay compatible.
     */
    private static final long serialVersionUID = 8983370559251899773L;
    public static final int RECEIVER_PUSH = 21; // 接受服务器服送
    public static final int NOTIFY_TIME = 20;
    /**
     * Caches the last result of getType. Reading the field directly gives whatever was last
     * computed or set, not a fresh classification.
     */
    public int type;        //客户端类型，来源类型
    public String msg_source;   //来源，客户端，服务器，ios
    public String msg_to;       //发给谁
    public String msg_from; //发自谁
    public String msg_content;   //内容
    public long msg_datetime;   //时间
    public int msg_id;  //icd码,自增号
    public String msg_type; //消息类型，目前主要是消息
    public String msg_msgid;    //消息uuid，唯一，撤回的时候用
    public String msg_property; //扩展属性，比如撤回
    public int msg_state = 0;   //发送状态，发送中，已发送，已读，错误
    public String msg_path;     //消息路径，图片和音频时发送服务器，获取的ftp的路径
    public String msg_url;      //头像连接，地址
    public NxinChatMessageTypeEnum msg_msgtype; //消息类型，消息，图片，视频等
    /**
     * Non-empty defaults here mean the matching getters return these values until a caller stores
     * null or an empty string.
     */
    public String msg_isRead="0";   //是否已读
    public String msg_body;     //消息体，图片的描述，键盘录入的内容
    public boolean isOwnbol = false;    //判断是不是自己发送的消息
    /**
     * The field starts as "0", so getmsg_size returns "0". The "0KB" fallback there appears only
     * after msg_size is set to null or empty.
     */
    public String msg_size = "0";  //文件的大小
    public String msg_gifPath = ""; // 图片
    public String msg_videoRatio = ""; //视频的宽高比
    public String msg_height="0";
    public String msg_width="0";

    public String getMsg_height() {
        return this.msg_height;
    }

    public String getMsg_videoRatio() {
        return msg_videoRatio;
    }

    public String getMsg_width() {
        return this.msg_width;
    }

    public int getType() {
        // getmsg_msgtype never returns null, since it substitutes text, so getName is safe here. A
        // message without a type is therefore classified as text.
        String mytype=this.getmsg_msgtype().getName();
        // getmsg_source falls back to "0", so an unset source counts as an outgoing message. A
        // non-numeric source makes Integer.parseInt throw NumberFormatException.
        if (Integer.parseInt(this.getmsg_source()) == 0 ) {//我发的消息
            // Plain text and group_call_contact share one view code.
            if (mytype.equals(NxinChatMessageTypeEnum.text.toString()) || mytype.equals(NxinChatMessageTypeEnum.group_call_contact.toString())) {
                type = SEND_MSG;
            } else if (this.getmsg_msgtype().getName().equals(NxinChatMessageTypeEnum.img.toString())) {
                type = SEND_IMG;
            } else if (this.getmsg_msgtype().getName().equals(NxinChatMessageTypeEnum.audio.toString())) {
                type = SEND_AUDIO;
            } else if (this.getmsg_msgtype().getName().equals(NxinChatMessageTypeEnum.location.toString())) {
                type = SEND_LOCATION;
            } else if (this.getmsg_msgtype().getName().equals(NxinChatMessageTypeEnum.video.toString())) {
                type = SEND_VIDEO;
            } else if (this.getmsg_msgtype().getName().equals(NxinChatMessageTypeEnum.json.toString())) {
                // getmsg_content returns "" rather than null for empty content. If parsing yields
                // null or a null type, no branch runs and type keeps its previous value.
                MsgDataJsonModel msgDataJsonModel = MessageJsonParser.getInstance().parseMsgDataJson(this.
                        getmsg_content());
                if (msgDataJsonModel != null && msgDataJsonModel.getType() != null) {
                    if (msgDataJsonModel.getType().toString().equals(MsgDataJsonEnum.forwarding.toString())) {
                        // childType must be non-null here, or equals throws. A forwarding payload
                        // whose childType is file becomes SEND_FILE, and any other childType
                        // becomes SEND_FORWARDING.
                        if (msgDataJsonModel.getChildType().equals(MsgDataJsonChildTypeEnum.file)) {
                            type = SEND_FILE;
                        } else {
                            type = SEND_FORWARDING;
                        }
                    } else if (msgDataJsonModel.getType().toString().equals(MsgDataJsonEnum.card.toString())) {
                        type = SEND_Card;
                    } else if (msgDataJsonModel.getType().toString().equals(MsgDataJsonEnum.push.toString())) {  //收到推送消息
                        // An outgoing json push payload is given the receive-side push code, so
                        // both directions share one view.
                        type = RECEIVER_PUSH;
                    }
                }
            } else if (this.getmsg_msgtype().getName().equals(NxinChatMessageTypeEnum.withdraw_msg.toString())) {
                // An outgoing withdraw_msg is shown with the same notify code as incoming notices.
                type = RECEIVER_NOTIFY;
            }
        } else if (Integer.parseInt(this.getmsg_source()) == 1) {//我收的消息
            if (null != this.getmsg_msgtype()) {
                if (mytype.equals(NxinChatMessageTypeEnum.text.toString()) || mytype.equals(NxinChatMessageTypeEnum.group_call_contact.toString())) {
                    type = RECEIVER_MSG;
                } else if (this.getmsg_msgtype().getName().equals(
                        NxinChatMessageTypeEnum.img.toString())) {
                    type = RECEIVER_IMG;
                } else if (this.getmsg_msgtype().getName().equals(
                        NxinChatMessageTypeEnum.audio.toString())) {
                    type = RECEIVER_AUDIO;
                } else if (this.getmsg_msgtype().getName().equals(
                        NxinChatMessageTypeEnum.video.toString())) {
                    type = RECEIVER_VIDEO;
                } else if (this.getmsg_msgtype().getName().equals(
                        NxinChatMessageTypeEnum.location.toString())) {
                    type = RECEIVER_LOCATION;
                } else if (this.getmsg_msgtype().getName().equals(
                        NxinChatMessageTypeEnum.notify.toString())) { //我收到的通知消息
                    type = RECEIVER_NOTIFY;
                } else if (this.getmsg_msgtype().getName().equals(
                        NxinChatMessageTypeEnum.verified.toString())) {
                    type = RECEIVER_NOTIFY;
                } else if (this.getmsg_msgtype().getName().equals(
                        NxinChatMessageTypeEnum.json.toString())) {
                    // Incoming json payloads branch on their parsed type. A payload type not
                    // listed below leaves type unchanged.
                    MsgDataJsonModel msgDataJsonModel = MessageJsonParser.getInstance().parseMsgDataJson(this.
                            getmsg_content());
                    if (msgDataJsonModel != null && msgDataJsonModel.getType() != null) {
                        if (msgDataJsonModel.getType().toString().equals(MsgDataJsonEnum.notice.toString())) {
                            type = RECEIVER_NOTICE;
                        } else if (msgDataJsonModel.getType().toString().equals(MsgDataJsonEnum.push.toString())) {  //收到推送消息
                            type = RECEIVER_PUSH;
                        } else if (msgDataJsonModel.getType().toString().equals(MsgDataJsonEnum.card.toString())) {
                            type = RECEIVER_Card;
                        } else if (msgDataJsonModel.getType().toString().equals(MsgDataJsonEnum.system.toString())) {
                            // Only the first data item decides the code, and it must be a
                            // MsgDataJsonItemSystemModel or the cast fails. notice, jing and any
                            // unlisted function all give RECEIVER_SYSTEM_NOTICE, praises gives
                            // RECEIVER_SYSTEM_PRAISES and upgrade gives RECEIVER_SYSTEM_UPGRADE.
                            if (msgDataJsonModel.getData().size() > 0) {
                                MsgDataJsonItemSystemModel msgDataJsonItemSystemModel = (MsgDataJsonItemSystemModel) msgDataJsonModel.getData().get(0);
                                if (msgDataJsonItemSystemModel.getFunction().toString().equals(MsgDataJsonDataSystemFunctionEnum.notice.toString())) {
                                    type = RECEIVER_SYSTEM_NOTICE;
                                } else if (msgDataJsonItemSystemModel.getFunction().toString().equals(MsgDataJsonDataSystemFunctionEnum.praises.toString())){ //赞和评论
                                    type=RECEIVER_SYSTEM_PRAISES;
                                } else if (msgDataJsonItemSystemModel.getFunction().toString().equals(MsgDataJsonDataSystemFunctionEnum.jing.toString())) { //收到通告消息
                                    type = RECEIVER_SYSTEM_NOTICE;
                                } else if (msgDataJsonItemSystemModel.getFunction().toString().equals(MsgDataJsonDataSystemFunctionEnum.upgrade.toString())) { //APP升级通知
                                    type = RECEIVER_SYSTEM_UPGRADE;
                                } else {
                                    type = RECEIVER_SYSTEM_NOTICE;
                                }
                            } else {
                             // A system payload with an empty data list still gets the system
                             // notice code, for example data of size 0 gives 25.
                             type = RECEIVER_SYSTEM_NOTICE;
                            }
                        } else if (msgDataJsonModel.getType().toString().equals(MsgDataJsonEnum.forwarding.toString())) { //接收到转发文件消息
                            // The same childType rule as the outgoing side: file gives
                            // RECEIVER_FILE (18), and anything else gives RECEIVER_FORWARDING
                            // (14).
                            if (msgDataJsonModel.getChildType().equals(MsgDataJsonChildTypeEnum.file)) {
                                type = RECEIVER_FILE;
                            } else {
                                type = RECEIVER_FORWARDING;
                            }
                        } else if (msgDataJsonModel.getType().toString().equals(MsgDataJsonEnum.html.toString())) { //html消息

                            type = RECEIVER_HTML;
                        }
                    }
                } else if (this.getmsg_msgtype().getName()
                        .equals(NxinChatMessageTypeEnum.withdraw_msg.toString())) { //好友之间的撤回消息
                    type = RECEIVER_NOTIFY;
                }
            }
        } else if (Integer.parseInt(this.getmsg_source()) == 2) {
            type = NOTIFY_TIME;
        }
        return type;
    }

    public String getmsg_body() {
        // The body, path and content getters return "" instead of null, so callers can call string
        // methods on the result without null checks.
        return msg_body == null ? "" : msg_body;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so the parser in getType always receives
     * a non-null string.
     */
    public String getmsg_content() {
        if (!TextUtils.isEmpty(msg_content)) {
            return msg_content;
        } else {//如果内容是空
            return "";
        }
    }

    public long getmsg_datetime() {
        return this.msg_datetime;
    }

    /**
     * Returns msg_from transformed by StringUtil.Replace_Clent_Source, not the raw field. A value
     * stored with setmsg_from may therefore read back differently, and the same holds for msg_to.
     */
    public String getmsg_from() {
        return StringUtil.Replace_Clent_Source(msg_from);
    }

    public String getmsg_gifPath() {
        return this.msg_gifPath;
    }

    public int getmsg_id() {
        return this.msg_id;
    }

    /**
     * The getters below test with StringUtil.notEmpty and fall back to a fixed default: "0" for
     * isRead, "" for msgid, property and url, "0" for source, and "msg" for type.
     */
    public String getmsg_isRead() {
        return StringUtil.notEmpty(msg_isRead) ? msg_isRead : "0";
    }

    public String getmsg_msgid() {
        return StringUtil.notEmpty(msg_msgid) ? msg_msgid : "";
    }

    public NxinChatMessageTypeEnum getmsg_msgtype() {
        // Null maps to text here, which is what lets getType treat untyped messages as text.
        return this.msg_msgtype == null ? NxinChatMessageTypeEnum.text : this.msg_msgtype;
    }

    public String getmsg_path() {
        return msg_path == null ? "" : msg_path;
    }

    public String getmsg_property() {
        return StringUtil.notEmpty(msg_property) ? msg_property : "";
    }

    public String getmsg_size() {
        // The "0KB" fallback differs from the field's initial value of "0".
        return StringUtil.notEmpty(msg_size) ? msg_size : "0KB";
    }

    public String getmsg_source() {
        return StringUtil.notEmpty(msg_source) ? msg_source : "0";
    }

    public int getmsg_state() {
        return msg_state;
    }

    public String getmsg_to() {
        return StringUtil.Replace_Clent_Source(msg_to);
    }

    public String getmsg_type() {
        return StringUtil.notEmpty(msg_type) ? msg_type : "msg";
    }

    public String getmsg_url() {
        return StringUtil.notEmpty(msg_url) ? msg_url : "";
    }

    /**
     * isOwnbol is set only through setIsOwn or direct field access. getType decides direction from
     * msg_source and does not read this flag.
     */
    public boolean getIsOwn() {
        return isOwnbol;
    }

    public void setIsOwn(boolean isOwn) {
        this.isOwnbol = isOwn;
    }

    public void setMsg_height(String msg_height) {
        this.msg_height = msg_height;
    }

    public void setMsg_videoRatio(String msg_videoRatio) {
        this.msg_videoRatio = msg_videoRatio;
    }

    public void setMsg_width(String msg_width) {
        this.msg_width = msg_width;
    }

    /**
     * A value set here is overwritten by the next getType call whenever one of its branches
     * matches.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setmsg_body(String msg_body) {
        this.msg_body = msg_body;
    }

    public void setmsg_content(String msg_content) {
        this.msg_content = msg_content;
    }

    public void setmsg_datetime(long msg_datetime) {
        this.msg_datetime = msg_datetime;
    }

    public void setmsg_from(String msg_from) {
        this.msg_from = msg_from;
    }

    public void setmsg_gifPath(String msg_gifPath) {
        this.msg_gifPath = msg_gifPath;
    }

    public void setmsg_id(int msg_id) {
        this.msg_id = msg_id;
    }

    public void setmsg_isRead(String msg_isRead) {
        this.msg_isRead = msg_isRead;
    }

    public void setmsg_msgid(String msg_msgid) {
        this.msg_msgid = msg_msgid;
    }

    public void setmsg_msgtype(NxinChatMessageTypeEnum msg_msgtype) {
        this.msg_msgtype = msg_msgtype;
    }

    public void setmsg_path(String msg_path) {
        this.msg_path = msg_path;
    }

    public void setmsg_property(String msg_property) {
        this.msg_property = msg_property;
    }

    public void setmsg_size(String msg_size) {
        this.msg_size = msg_size;
    }

    public void setmsg_source(String msg_source) {
        this.msg_source = msg_source;
    }

    public void setmsg_state(int msg_state) {
        this.msg_state = msg_state;
    }

    public void setmsg_to(String msg_to) {
        this.msg_to = msg_to;
    }

    public void setmsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public void setmsg_url(String msg_url) {
        this.msg_url = msg_url;
    }
}
