package app.im.group;

import android.text.TextUtils;

import app.data.dao.LoginConfigDal;
import app.state.cache.ContactsCache;

import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageBodyStyle;
import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageTypeEnum;
import com.dorravex.OAConnect.im.message.nxin.NxinChatMessage;
import com.dorravex.OAConnect.im.message.nxin.NxinGroupMessage;
import com.dorravex.OAConnect.im.message.nxin.NxinMessageUtil;
import com.dorravex.OAConnect.im.message.nxin.NxinPublicMessage;
import com.dorravex.OAConnect.model.LoginConfig;
import com.dorravex.OAConnect.model.chat.ChatMessage;
import com.dorravex.OAConnect.model.chat.ChatRoomMessage;
import com.dorravex.OAConnect.model.chat.PublicAccount_ChatMessage;
import com.dorravex.OAConnect.model.contact.Contacts_Model;
import com.dorravex.OAConnect.util.StringUtil;

/**
 * 消息体构造类
 */
public class ChatMessageFactory {
    /**
     * Created on the first getInstance call and shared by every caller after that.
     */
    private static ChatMessageFactory instance;

    public static ChatMessageFactory getInstance() {
        if (instance == null) {
            instance = new ChatMessageFactory();
        }
        return instance;
    }

    public String getClientId() {
        // Nothing is cached here; every call asks NxinMessageUtil for a new id.
        return NxinMessageUtil.randomUuid();
    }

    // 构建群消息
    public ChatRoomMessage buildRoomMessage(String msgid, String from, String to, String roomid,
                                            String content, NxinChatMessageTypeEnum type, String url,
                                            String property, String mediaPath, int state, String src,
                                            long datetime, String size) {
        ChatRoomMessage mMsg = new ChatRoomMessage();
        mMsg.setmsg_msgid(msgid);
        mMsg.setmsg_from(from);
        mMsg.setmsg_to(to);
        mMsg.setmsg_roomid(roomid);
        mMsg.setmsg_content(content);
        mMsg.setmsg_msgtype(type);

        // All message-kind types are stored under the single msg_type value from
        // NxinChatMessageTypeEnum.msg. Other types store their own name. This runs on the type
        // just set, so type must not be null.
        if (mMsg.getmsg_msgtype().isMessage()) {
            mMsg.setmsg_type(NxinChatMessageTypeEnum.msg.toString());
        } else {
            mMsg.setmsg_type(mMsg.getmsg_msgtype().getName());
        }

        mMsg.setmsg_url(url);
        mMsg.setmsg_property(property);
        mMsg.setmsg_state(state);
        mMsg.setmsg_source(src);
        mMsg.setmsg_path(mediaPath);
        mMsg.setmsg_datetime(datetime);
        mMsg.setmsg_size(size);
        return mMsg;

    }

    /**
     * 发送聊天消息
     * @param message
     * @throws Exception
     */
    public void sendChatMessage(NxinChatMessage message) throws Exception{
        NxinMessageUtil.sendChatPacket(message);
    }

    /**
     * Send errors are passed to the caller as checked exceptions. ChatMessageForwarder catches
     * them.
     */
    public void sendGroupMessage(NxinGroupMessage message) throws  Exception{
        NxinMessageUtil.sendGroupPacket(message);
    }

    /**
     * 构建发送消息
     *
     * @param msgid        消息id
     * @param from         登陆账号
     * @param to           聊天对象
     * @param mMsgType     消息类型
     * @param content      消息内容
     * @param fileUrl      文件上传地址
     * @param fileDiskPath 文件属性
     * @param longitude    经度(定位用)
     * @param latitude     纬度(地址用)
     * @param size         (文件)或(语音)-大小
     * @param height       （图片等）-高
     * @param width        （图片等）-宽
     */
    public NxinChatMessage buildSingleMessage(String msgid, String from, String to,
                                        NxinChatMessageTypeEnum mMsgType,
                                        String content, String fileUrl, String fileDiskPath
            , String longitude, String latitude, String size, String height, String width) {
        NxinChatMessage message = new NxinChatMessage();
        // The client message id travels in the extra field.
        message.setExtra(msgid);
        message.setFrom(from);
        message.setTo(to);
        message.setType(mMsgType);
        message.setContent(content);
        message.setUrl(fileUrl);
        message.setProperty(fileDiskPath);
        message.setLongitude(longitude);
        message.setLatitude(latitude);
        message.setSize(size);

        //增加预警消息，如果好友不在通讯录里面，，则需要携带加人消息
        LoginConfig config = LoginConfigDal.loadLoginConfig();
        // The contact lookup uses the target after StringUtil.Replace_Clent_Source, not the raw to
        // value.
        Contacts_Model ct = ContactsCache.getInstance().getByJid(StringUtil.Replace_Clent_Source(to));
        //没有昵称
        if (ct == null || ct.getNickName() == null){
            message.setJoined("0");
            message.setExtra2(config.getJsonData());
        }
        //设置了取消关注标志
        if (ct != null && ct.getIsJoined().equals("0")){
            message.setJoined("0");
            message.setExtra2(config.getJsonData());
        }
        message.setHeight(height);
        message.setWidth(width);


        return message;
    }

    /**
     * 构建单聊消息
     *
     * @param msgid      消息id
     * @param from       登陆账号
     * @param to         聊天对象
     * @param content    消息内容
     * @param mMsgType   消息类型
     * @param url        文件上传地址
     * @param property   文件大小
     * @param mediaPath  本地地址
     * @param state      消息状态
     * @param src        来源
     * @param datetime   时间
     * @param size       大小
     */
    public ChatMessage buildChatMessage(String msgid, String from, String to, String content,
                                        NxinChatMessageTypeEnum mMsgType, String url, String property,
                                        String mediaPath, int state, String src, long datetime,
                                        String size) {
        ChatMessage mMsg = new ChatMessage();
        mMsg.setmsg_msgid(msgid);
        mMsg.setmsg_from(from);
        mMsg.setmsg_to(to);
        mMsg.setmsg_content(content);
        mMsg.setmsg_msgtype(mMsgType);
        mMsg.setmsg_url(url);
        mMsg.setmsg_property(property);
        mMsg.setmsg_state(state);
        mMsg.setmsg_source(src);
        mMsg.setmsg_path(mediaPath);
        mMsg.setmsg_size(size);
        mMsg.setmsg_datetime(datetime);

        // Same msg_type rule as buildRoomMessage. It must run after msg_msgtype is set.
        if (mMsg.getmsg_msgtype().isMessage()) {
            mMsg.setmsg_type(NxinChatMessageTypeEnum.msg.toString());
        } else {
            mMsg.setmsg_type(mMsg.getmsg_msgtype().getName());
        }
        return mMsg;

    }
    /**
     * 构建群聊消息
     * @param msgid       消息id
     * @param from        登陆账号
     * @param to          聊天对象
     * @param fromJID     群组jid
     * @param mMsgType    消息类型
     * @param content     消息内容
     * @param fileUrl     文件上传地址
     * @param fileSize    文件大小
     * @param longitude   经度
     * @param latitude    纬度
     * @param size        大小
     * @param height      高
     * @param width       宽
     * @param description 描述，为空时不设置
     */
    public NxinGroupMessage buildGroupMessage(String msgid, String from, String to,
                                        String fromJID, NxinChatMessageTypeEnum mMsgType, String content,
                                        String fileUrl, String fileSize, String longitude,
                                        String latitude, String size, String height, String width, String description) {
        NxinGroupMessage message = new NxinGroupMessage();
        // The client message id goes into extra, as in buildSingleMessage.
        message.setExtra(msgid);
        message.setFrom(from);
        message.setTo(to);
        // The fromJID parameter is the group id. The message's own FromJID field gets the sender
        // account instead.
        message.setRoomId(fromJID);
        message.setBodyStyle(NxinChatMessageBodyStyle.nxGroup);
        message.setType(mMsgType);
        message.setContent(content);
        message.setUrl(fileUrl);
        message.setProperty(fileSize);
        message.setFromJID(from);
        message.setLongitude(longitude);
        message.setLatitude(latitude);
        message.setSize(size);
        // Each member field reads the stored login config separately, so it is loaded twice per
        // build.
        message.setMemberName(LoginConfigDal.loadLoginConfig().getNickname());
        message.setMemberIcon(LoginConfigDal.loadLoginConfig().getLoginUserInfo().getheadIcon());
        message.setHeight(height);
        message.setWidth(width);
        // Null and empty descriptions leave the field untouched rather than writing an empty
        // value.
        if (!TextUtils.isEmpty(description)) {
            message.setDescription(description);
        }
        return message;
    }
    /**
     * 构建通知消息
     * @param msgid     消息ID
     * @param from      发送方账号
     * @param to        接收方账号
     * @param fromJID   公众号ID
     * @param content   消息内容
     * @param fileUrl   文件上传url
     * @param fileSize  文件大小
     * @param mMsgType  消息类型
     * @param longitude 经度
     * @param latitude  纬度
     * @param size      文件大小
     * @param height    高
     * @param width     宽
     */
    public NxinPublicMessage buildNotifyMessage(String msgid, String from, String to,String fromJID,
                                                String content, String fileUrl, String fileSize,
                                                NxinChatMessageTypeEnum mMsgType, String longitude, String latitude,
                                                String size, String height, String width) {
        NxinPublicMessage message = new NxinPublicMessage();
        message.setExtra(msgid);
        message.setFrom(from);
        message.setTo(to);
        // Here fromJID is the public account id.
        message.setPublicId(fromJID);
        message.setContent(content);
        message.setUrl(fileUrl);
        // fileSize is carried in the property field, the same as in buildGroupMessage.
        message.setProperty(fileSize);
        message.setType(mMsgType);
        message.setLongitude(longitude);
        message.setLatitude(latitude);
        message.setSize(size);
        message.setHeight(height);
        message.setWidth(width);
        return message;
    }

    /**
     * 构建公众号消息
     * @param msgid     消息ID
     * @param from      发送方账号
     * @param to        接收方账号
     * @param fromJID   公众号ID
     * @param content   消息内容
     * @param mMsgType  消息类型
     * @param url       文件上传url
     * @param property  文件大小
     * @param mediaPath 文件本地路径
     * @param state     发送状态
     * @param src       消息来源
     * @param datetime  消息日期
     * @param size      文件大小
     */
    public PublicAccount_ChatMessage buildPublicAccountMessage(String msgid, String from,
                                                               String to, String fromJID,
                                                               String content, NxinChatMessageTypeEnum mMsgType,
                                                               String url, String property, String mediaPath,
                                                               int state, String src, long datetime ,String size) {
        PublicAccount_ChatMessage mMsg = new PublicAccount_ChatMessage();
        mMsg.setmsg_msgid(msgid);
        mMsg.setmsg_from(from);
        mMsg.setmsg_to(to);
        mMsg.setmsg_publicid(fromJID);
        mMsg.setmsg_content(content);
        mMsg.setmsg_msgtype(mMsgType);
        mMsg.setmsg_url(url);
        mMsg.setmsg_property(property);
        mMsg.setmsg_state(state);
        mMsg.setmsg_source(src);
        mMsg.setmsg_path(mediaPath);
        mMsg.setmsg_datetime(datetime);
        mMsg.setmsg_size(size);
        // Same msg_type rule as the other stored message builders.
        if (mMsg.getmsg_msgtype().isMessage()) {
            mMsg.setmsg_type(NxinChatMessageTypeEnum.msg.toString());
        } else {
            mMsg.setmsg_type(mMsg.getmsg_msgtype().getName());
        }
        return mMsg;
    }
}
