/*
 * Holds the string values searchType takes; SearchMoreActivity switches on them to pick the hint
 * and paging, and sends the chosen value as the request's type field. Several values list more
 * than one type separated by commas, such as TYPE_CHAT_RECORDS with three. Values used as switch
 * labels must stay distinct, or that switch no longer compiles.
 */
package com.dorravex.OAConnect.ui.search;

public  class SearchTypes {
    /**
     * 所有
     */
    public static final String SEARCH_ALL_TYPES = "product,shop,answer,expert,disease,news";

    /**
     * 搜索我的联系人或群聊
     */
    public static final String CONTACTS_GROUP = "contacts,group";

    /**
     * 联系人
     */
    public static final String TYPE_USER = "user";

    /**
     * 群
     */
    public static final String TYPE_ROOM = "room";

    /**
     * 服务号
     */
    public static final String TYPE_PUBLIC_ACCOUNT = "public_account";

    /**
     * 通讯录
     */
    public static final String TYPE_ORGANIZATION = "organization";

    /**
     * 聊天记录
     */
    public static final String TYPE_CHAT_RECORDS = "chat,groupChat,publicAccountChat";

    /**
     * 商品
     */
    public static final String TYPE_PRODUCT = "product";

    /**
     * 知识
     */
    public static final String TYPE_ANSWER = "answer";

    /**
     * 新闻
     */
    public static final String TYPE_NEWS = "news";

    /**
     * 商户
     */
    public static final String TYPE_SHOP = "shop";

    /**
     * 专家
     */
    public static final String TYPE_EXPERT = "expert";

    /**
     * 疾病/病例
     */
    public static final String TYPE_DISEASE = "disease";

    /**
     * 猪只
     */
    public static final String TYPE_PIG="pig";

}
