package com.dorravex.OAConnect.model.collection;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so adding, removing or retyping a field changes the default
 * one, and older serialized forms no longer read back.
 */
public class CollectionModel implements Serializable {
    public String collectID = "";
    public String originId = "";// 原文ID
    public String originImg = "";// 来源发布人的头像
    public int collectType;// 收藏类型；0：原文收藏，1：个人收藏
    public String originName = "";// 原文发布人名称
    public String datetime = "";// 原文发布时间
    public String resourceId = "";// 原文来源ID
    public int msgType;// 消息类型
    public String imgUrl = "";// 图片地址或视频图片地址
    public String siteUrl = "";// 网页地址
    public String content1 = "";// 标题内容
    public String content2 = "";// 描述内容
    /**
     * path, size and ratio start as null, not "".
     */
    public String path;// 声音地址或视频地址
    public String size;// 声音时长或视频大小
    public String data = "";// 文字内容
    public String ratio;// 视频宽高比
    public int isSync;// 是否同步0：未同步，1：已同步
    /**
     * 本地附加属性
     */
    public int tableId;
    public String address;
    public String text;// 描述内容
    public String url;// 网页地址
    public String lat;
    public String lng;
    public String preImg = "";
    public String time;// 消息时间
}
