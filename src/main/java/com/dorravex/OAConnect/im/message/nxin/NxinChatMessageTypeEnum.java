/*
 * Lists the message types of the chat protocol, each with a numeric wire value, a protocol name
 * and a display title, and offers lookups by name or by number plus checks that group the types.
 * Each lookup scans values() in declaration order and returns the first match, so a duplicate
 * value or name resolves to the earlier constant. getmsg_msgtype and getmsg_type map the five
 * content types to DBNChatTypeEnum.msg and pass any other protocol name to
 * DBNChatTypeEnum.getEnum.
 */
package com.dorravex.OAConnect.im.message.nxin;

import com.dorravex.OAConnect.im.message.DBNChatTypeEnum;

public enum NxinChatMessageTypeEnum {
    received(-1, "received", "回执"),
    msg(0, "msg", "文本"),
    text(1, "text", "文本"),
    audio(2, "audio", "音频"),
    img(3, "img", "图片"),
    location(4, "location", "定位"),
    json(5, "json", "json数据"),
    video(24, "video", "视频"),
    create(6, "create", "创建"),
    invite(7, "invite", "邀请"),
    quit(8, "quit", "退出"),
    kick(9, "kick", "踢人"),
    dismiss(10, "dismiss", "解散"),
    update(11, "update", "更新"),
    notify(12, "notify", "通知"),//通知消息
    webqiut(13, "webqiut", "网页退出"),
    add(14, "add", "增加"),
    delete(15, "delete", "删除"),
    command(16, "command", "指令"),
    menu(17, "menu", "菜单"),
    verify(18, "verify", "好友邀请验证"),
    /**
     * Shares value 18 with verify, so a numeric lookup of 18 always yields verify, never
     * verifyuser.
     */
    verifyuser(18, "verifyuser", "接受到发送验证通知"),
    verified(19, "verified", "通过验证好友"),//通过验证好友
    delfriend(20, "delfriend", "通过验证好友"),
    circle_trends(21, "circle_trends", "消息动态"),
    undisturb(22, "undisturb", "消息免打扰"),//消息免打扰
    /**
     * Shares the name circle_trends with the constant circle_trends, so getEnum("circle_trends")
     * returns that earlier constant; this one is reached only by value 23 or by direct reference.
     */
    circle_trends_data(23, "circle_trends", "消息动态"),
    recommend_contact(25, "recommend_contact", "通讯录"),
    group_notice(29, "group_notice", "群通知"),
    group_joinConfirm(30, "group_joinConfirm", "加群确认"),
    group_desc_update(28, "group_desc_update", "群介绍变更"),
    delete_group_member(26, "delete_group_member", "批量删除群成员"),
    group_auth_info(31, "group_auth_info", "群认证信息"),
    group_call_contact(33, "group_call_contact", "提醒群成员"),
    withdraw_msg(32, "withdraw_msg", "撤回消息"),
    error(50, "error", "错误"),
    updateICO(1021, "updateICO", "更新头像");

    private int _value;
    private String _name;
    private String _title;

    private NxinChatMessageTypeEnum(int value, String name, String title) {
        _value = value;
        _name = name;
        _title = title;
    }

    /**
     * 返回字符串对应的NxinChatMessageTypeEnum
     *
     * @param name
     */
    public static NxinChatMessageTypeEnum getEnum(String name) {
        // Matches on the protocol name, not the constant name: getEnum("withdraw_msg") finds
        // withdraw_msg, while an unknown or null name falls through to null.
        for (NxinChatMessageTypeEnum ncmte : values()) {
            if (ncmte.getName().equals(name)) {
                return ncmte;
            }
        }
        return null;
    }

    /**
     * 判断字符串是否是NxinChatMessageTypeEnum
     *
     * @param name
     */
    public static boolean isEnum(String name) {
        for (NxinChatMessageTypeEnum ncmte : values()) {
            // Unlike getEnum this compares toString(), which for an enum without an override is
            // the constant name, so isEnum("circle_trends_data") is true even though getEnum of
            // that string returns null.
            if (ncmte.toString().equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断int值是否对应NxinChatMessageTypeEnum
     *
     * @param value
     */
    public static boolean isNxinChatMessageTypeEnum(int value) {
        for (NxinChatMessageTypeEnum ncmte : values()) {
            if (ncmte.getValue() == value) {
                return true;
            }
        }
        return false;
    }

    /**
     * 返回int对应的NxinChatMessageTypeEnum
     *
     * @param value
     */
    public static NxinChatMessageTypeEnum setNxinChatMessageType(int value) {
        // Returns the first constant with that value, or null when none matches, for example for
        // 27 or 100.
        for (NxinChatMessageTypeEnum ncmte : values()) {
            if (ncmte.getValue() == value) {
                return ncmte;
            }
        }
        return null;
    }

    public String getName() {
        return _name;
    }

    public String getTitle() {
        return _title;
    }

    public int getValue() {
        return _value;
    }

    /**
     * 获取协议类型
     */
    public DBNChatTypeEnum getmsg_msgtype() {
        // Text, audio, image, location and json all travel as DBNChatTypeEnum.msg; video, msg
        // itself and the control types go through a lookup by their protocol name.
        if (getName().equals(text.getName()) || getName().equals(audio.getName()) || getName().equals(img.getName())
                || getName().equals(location.getName()) || getName().equals(json.getName())) {
            return DBNChatTypeEnum.msg;
        } else {
            return DBNChatTypeEnum.getEnum(_name);
        }
    }

    /**
     * 获取的聊天室协议类型
     */
    public DBNChatTypeEnum getmsg_type() {
        if (getName().equals(text.getName()) || getName().equals(audio.getName()) || getName().equals(img.getName())
                || getName().equals(location.getName()) || getName().equals(json.getName())) {
            return DBNChatTypeEnum.msg;
        } else {
            return DBNChatTypeEnum.getEnum(_name);
        }
    }

    /**
     * 是否是聊天消息
     */
    public boolean isMessage() {
        // Wider than the msg mapping above: video, withdraw_msg and group_call_contact also count
        // as chat messages, while msg (value 0) and received do not.
        return getName().equals(text.getName()) || getName().equals(audio.getName()) || getName().equals(img.getName())
                || getName().equals(location.getName()) || getName().equals(json.getName())
                || getName().equals(video.getName()) || getName().equals(withdraw_msg.getName())
                || getName().equals(group_call_contact.getName());
    }

}
