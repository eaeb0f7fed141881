package com.dorravex.OAConnect.data.constants;

import com.solvotro.base.common.BaseConstants;

/**
 * Extends BaseConstants, so the base constants can also be reached through this class name.
 */
public class AppConstants3 extends BaseConstants{
    /**
     * Search source markers. Each starts with SEARCH_ALL_FROM_ and ends with the screen the search
     * was opened from.
     */
    public static final String SEARCH_SOURCE_HOME = "SEARCH_ALL_FROM_HOME";
    public static final String SEARCH_SOURCE_MESSAGE = "SEARCH_ALL_FROM_MESSAGE";
    public static final String SEARCH_SOURCE_CIRCLE = "SEARCH_ALL_FROM_CIRCLE";
    public static final String SEARCH_SOURCE_MALL = "SEARCH_ALL_FROM_MALL";
    public static final String SEARCH_SOURCE_H5 = "SEARCH_ALL_FROM_H5";

    /**
     * Identifiers kept as strings. The token digits, e.g. 635133906782039312, exceed the int
     * range, so parsing them needs Long.
     */
    public static final String APP_ID_ONE = "1166854";
    public static final String ID_TOKEN_ONE = "635133906782039312";
    public static final String ID_TOKEN_TWO = "635134516632032843";

    public static final String WEBVIEW_FRAGMENT_MALL_KEY = "WEBVIEW_FRAGMENT_MALL";
    /**
     * The key string must stay exactly as written, because stored or passed extras are read back
     * by this literal value.
     */
    public static final String EXTRA_SHOW_EDIT_KEY = "isShowEidt";
    public static final String CARD_GUIDE_KEY = "CARD_GUIDE";
    public static final String APP_GUIDE_KEY = "APP_GUIDE";
    public static final String VIDEO_RECORD_NOTE_KEY = "video_record_page_note";
    public static final String VIDEO_RECORD_JS_KEY = "video_record_page_js";
    public static final String HOME_PAGE_KEY = "homePage";
    public static final String ORGANIZATION_KEY = "organization";
    public static final String INDUSTRY_KEY = "industry";
    public static final String COLLECTION_KEY = "collection";
    public static final String URL_NORMAL_KEY = "urlNormal";
    public static final String RECOMMEND_KEY = "recommend";

    /**
     * Organisation page source markers, prefixed ORG_FROM_. PAGE_FROM_FRAGMENT_ME follows a
     * different pattern.
     */
    public static final String ORG_SOURCE_MESSAGE = "ORG_FROM_MESSAGE";
    public static final String ORG_SOURCE_MINE = "ORG_FROM_MINE";
    public static final String PAGE_FROM_FRAGMENT_ME = "PAGE_FROM_FRAGMENT_ME";

    public static final String EMPTY_STRING_VALUE = "";

    //====新建笔记数据KEY
    public static final String ADD_NOTE_TEXT_VALUE_KEY = "add_note_page_text_value";
    public static final String ADD_NOTE_IMAGE_VALUE_KEY = "add_note_page_image_value";
    public static final String ADD_NOTE_VIDEO_VALUE_KEY = "add_note_page_video_value";
    /**
     * The "_ksy" suffix is part of the key. Senders and readers must both use the constant, not a
     * retyped string.
     */
    public static final String INTENT_ADD_NOTE_IMAGES = "intent_add_note_images_ksy";
    public static final String INTENT_ADD_NOTE_VIDEO = "intent_add_note_video_ksy";

    public static final String INTENT_CREDIT_MODEL = "intent_credit_model_key";
    public static final String INTENT_NOTE_TYPE = "intent_note_type_key";
    public static final String INTENT_NOTE_PAGE = "intent_note_page_key";
    public static final String INTENT_NOTE_TAG = "intent_note_tag_key";

    public static final String INTENT_UPLOAD_LIST = "intent_upload_list";

    public static final String INTENT_ORGANIZE_INDUSTRY_ID = "intent_organize_industry_id";
    public static final String INTENT_ORGANIZE_INDUSTRY_NAME = "intent_organize_industry_name";
    public static final String INTENT_JOINED_JIDS = "intent_joined_jids_key";
    public static final String INTENT_SELECT_MODEL = "intent_select_model_key";
    public static final String INTENT_OID = "intent_oid_key";
    public static final String INTENT_JOIN_MEMBER = "intent_join_member_key";
    public static final String INTENT_ORGANIZE_MODEL = "intent_organize_model_key";
    public static final String INTENT_ORGANIZE_NAME = "intent_organize_name";

    public static final int MAX_ITEMS_LIMIT = 200;
    public static final int MAX_TEXT_LENGTH = 40;

}
