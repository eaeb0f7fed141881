/*
 * Shared constants for the app: string keys, broadcast action names, request and type codes, and a
 * few mutable statics for the current session and per-row check states. Most members are
 * compile-time constants. The storage paths and APP_VERSION_NUMBER are instead computed by method
 * calls during class initialization. The CURRENT_* strings, the TreeMaps and a few keys are plain
 * mutable statics that any code can change.
 */
package com.dorravex.OAConnect.data.constants;

import com.dorravex.OAConnect.util.StringUtil;
import com.solvotro.base.common.BaseConstants;
import com.solvotro.base.util.AppContext;

import java.util.TreeMap;

public class AppConstants extends BaseConstants {
    public static final String IS_GUIDE_PAGE = "IsGuidePage";
    public static final String IS_SET_PWD = "isSetpwd";
    public static final String IS_REMEMBER_ACCOUNT = "isRememberAccount";
    public static final String IS_AUTO_LOGIN = "isAutoLogin";
    public static final String IS_REMEMBER = "isRemember";
    public static final String IS_ACTIVE = "isActive";
    public static final String NET_SWITCH = "netSwitch";
    public static final String HEAD_ICON = "headIcon";
    public static final String NICKNAME = "nickname";
    public static final String ACCOUNT_ID = "accountId";
    public static final String TYPE = "type";
    public static final String USER_ID = "userid";
    public static final String COMMAND_VALUE = "commandValue";
    public static final String PRAISE_NUMBER = "praiseNumber";
    public static final String POST_NUMBER = "postNumber";
    public static final String IS_SYNC = "isSync";
    public static final String URL = "url";
    public static final String USERNAME = "username";
    public static final String PASSWORD = "password";
    public static final String MOBILE_PHONE = "mobilePhone";
    public static final String EMAIL = "email";
    public static final String AREA_NAME = "areaName";
    public static final String AREA_ID = "areaID";
    public static final String AREA_FULL_NAME = "areaFullName";
    public static final String CUSTOMER_NAME = "customerName";
    public static final String SCORE_NUMBER = "scoreNumber";
    public static final String POSITION_KEY = "position";
    /**
     * Lookups match on the string value, not the constant name, and several values are spelled
     * differently from their names: POSITION_NAME holds 'postionName', INVITE_SHOW_NAME
     * 'inviteShwowName', KEY_SHIFT_TYPE 'keyShifType' and EXTRA_SHOW_EDIT_KEY 'isShowEidt'. Code
     * that compares against a literal must use the value exactly as written.
     */
    public static final String POSITION_NAME = "postionName";
    public static final String DEPARTMENT_NAME = "departmentName";
    public static final String ENTERPRISE_NAME = "enterpriseName";
    public static final String REAL_NAME = "realName";
    public static final String USER_TYPE = "userType";
    public static final String VERSION_TYPE = "versionType";
    public static final String CUSTOMER = "customer";
    public static final String BACKGROUND_IMAGE = "backgroundImage";
    public static final String USER_LEVEL_IMAGE = "userLevelImage";
    public static final String USER_LEVEL_URL = "userLevelUrl";
    public static final String DATABASE_NAME = "databasename";
    public static final String SESSION_ID = "sessionid";
    public static final String INVITE_SHOW_NAME = "inviteShwowName";
    public static final String SYNCHRONOUS_DATA_STATE = "SynchronousDataState";
    public static final String USER_INFO_ARCHIVE_ID = "UserInfo_ArchiveId";
    public static final String WEB_LOGIN_NAME = "Web_LoginName";
    public static final String WEB_LOGIN_TYPE = "Web_LoginType";
    public static final String WEB_INV_MOBILE = "Web_InvMbl";
    public static final String WEB_LOGIN_USER_OCR = "Web_LoginUserOCR";
    public static final String IS_ONLINE_WEB_ZNT = "IsOnlineWebZNT";
    // cookie
    public static final String USER_COOKIE = "User_Cookie";
    public static final String WEB_USERNAME = "web_username";
    //latitude
    public static final String LATITUDE = "lat";
    //longitude
    public static final String LONGITUDE = "lng";
    public static final String COLLECT_KEY = "CollectKey";
    public static final String ME_NEW_MESSAGE_NOTICE_SWITCH = "me_new_message_notice_slidButton";
    public static final String ME_NEW_MESSAGE_SOUND_SWITCH = "me_new_message_sound_slidButton";
    public static final String ME_NEW_MESSAGE_SHOCK_SWITCH = "me_new_message_shock_slidButton";
    public static final String ME_NEW_MESSAGE_RECEIVER_SWITCH = "me_new_message_receiver_slidButton";
    // 认证状态
    public static final String AUTHENTICATION = "authentication";
    public static final String IS_AUTHORIZED = "isAuthorized";
    public static final String MY_FINANCE_INFO = "myFinanceInfo";
    public static final String BELL_NAME = "bell_name";
    public static final String IS_FIRST_START = "isFirstStart";
    public static final String USER_VERSION = "userVersion";
    public static final String ROOM_VERSION = "roomVersion";
    public static final String LOG_OUT_NAME = "LogOutName";
    public static final String LOG_OUT_ICON = "LogOutICO";
    public static final String LOGOUT = "logout";
    public static final String PERFECT_INFO = "perfect_info";
    public static final String USER_LOGO_PATH = "USER_LOGO_PATH";
    public static final String USER_LOGO_OUT_PATH = "USER_LOGOOut_PATH";
    /**
     * Both suffixes start with '?', so appending one to an image address makes it that address's
     * query: 'a.jpg' + IMAGE_VIEW_W360 gives 'a.jpg?imageView2/0/w/360'.
     */
    public static final String IMAGE_VIEW_W360 = "?imageView2/0/w/360";
    public static final String IMAGE_VIEW_W700 = "?imageView2/0/w/700";
    public static final String FILE_SCHEME = "file://";
    /**
     * Fully qualified class names kept as strings; the compiler does not check them, so moving or
     * renaming those classes leaves these values stale, and lookups by name such as Class.forName
     * then fail.
     */
    public static final String IM_CHAT_SERVICE_CLASS = "com.solvotro.yangyiniu.ChatService.IMchatService";
    public static final String CIRCLE_DETAILS_SUPPORT_CLASS = "com.solvotro.yangyiniu.UI.Circle.CircleDetailsSupport";
    public static final String CORE_SERVICE_CLASS = "com.solvotro.yangyiniu.ChatService.CoreService";
    public static final String IS_VERIFY_NEW_ADD_FRIEND = "isVerifyNewAddFriend";
    /**
     * Not final, unlike its neighbours: an assignment anywhere changes the key that every later
     * reader uses, and because it is not a compile-time constant, each use reads the field at run
     * time.
     */
    public static String IS_LOGIN_KEY = "isLogin";
    /**
     * Broadcast action names: Android matches actions by exact string, so a receiver's filter and
     * the sender must use the same value.
     */
    public static final String ACTION_CHAT = "com.solvotro.yangyiniu.CHAT_ACTION";
    public static final String ACTION_CHAT_RECEIVED = "com.solvotro.yangyiniu.CHAT_RECEIVED";
    public static final String ACTION_DEL_FRIEND = "com.solvotro.yangyiniu.delfriend";
    public static final String ACTION_SYNCHRONOUS_DATA_BROADCAST = "com.solvotro.yangyiniu.SynchronousDataBroadcast";
    public static final String ACCOUNT_JID = "accountJid";
    public static final String ACCOUNT_POSITION = "account_position";
    public static final String CIRCLE_INFO = "circleInfo";
    public static final String NOT_JOINED_CIRCLES = "notJoinedcircles";
    public static final String ARCHIVE_ID = "ARCHIVEID";
    public static final String FROM = "from";
    public static final String FROM_INFO = "from_info";
    public static final String LOGIN_JID = "loginJID";
    public static final String IS_ONLINE = "is_online";
    public static final String GET_SERVER_PROJECT_VERSION = "GetServerProjectVersion";
    public static final String ACTION_CONTACTS_BROADCAST = "com.solvotro.yangyiniu.Contacts_Broadcast";
    public static final String ACTION_PHONE_CONTACTS_IS_PASS = "com.solvotro.yangyiniu.PhoneContactsIsPassAction";
    public static final String ACTION_CHAT_CREATE_GROUP = "com.solvotro.yangyiniu.ChatCreateGroupAction";
    public static final String TO_JID = "toJid";
    public static final String PHONE_CONTRACTS_VERSION = "PhoneContractsVersion";
    public static final String PHONE_CONTRACTS_ADD_NAME = "PhoneContractsAddName";
    public static final String USER_INFO = "userInfo";
    public static final String CIRCLE_CURRENT_FRAGMENT = "circleCurrentFragment";
    public static final String VERSION_LOGIN_INIT_DATA = "VersionLoginInitData";
    public static final String KEY_SHIFT_CONTENT = "keyShiftContent";
    public static final String KEY_SHIFT_TYPE = "keyShifType";
    public static final String KEY_SHIFT_FILE_PATH = "keyShiftFilePath";
    public static final String KEY_SHIFT_MSG_ID = "keyShiftMsgId";
    /**
     * String forms of status codes, compared with equals against text fields; they are separate
     * from the ints in ResultCodes, so '1000' here and ERROR_CODE_1000 never compare equal without
     * a conversion.
     */
    public static final String STATUS_CODE_1000 = "1000";
    public static final String STATUS_CODE_00 = "00";
    public static final String STATUS_CODE_02 = "02";
    public static final String QLW_APPROVAL = "qlw_approval";
    /**
     * Request codes written in mixed bases: 0x30 is 48, 0x1a is 26 and 0x1b is 27, so together
     * with 71 and 5248 all five values differ and a result callback can tell them apart.
     */
    public static final int REQUEST_CODE_GALLERY = 71;
    public static final int REQUEST_CODE_CAMERA = 0x30;
    public static final int REQUEST_CODE_PICK_CONTACT = 0x1a;
    public static final int REQUEST_CODE_PICK_LOCATION = 0x1b;
    public static final int PERMISSION_REQUEST_CODE = 5248;
    /**
     * Process-wide mutable session fields that start as empty strings; they are plain statics
     * without volatile or locking, so a read on another thread sees a write only through some
     * other happens-before edge, such as a handler post.
     */
    public static String CURRENT_ACCOUNT = "";
    public static String CURRENT_NICKNAME = "";
    public static String CURRENT_AVATAR_URL = "";
    public static String CURRENT_ORG_NAME = "";
    public static String CURRENT_TOKEN = "";
    public static String CURRENT_SESSION_ID = "";
    public static String CURRENT_USER_ID = "";
    public static final String PUBLIC_ACCOUNT_LIST = "PublicAccountList";
    public static final String CHAT_GROUP_MSG = "ChatGroupMsg";
    public static final String NEW_CHAT = "NewChat";
    public static final String NEW_NOTIFY_CHAT = "NewNotifyChat";
    public static final String REMIND_NOTIFY_CHAT = "RemindNotifyChat";
    public static final String NEW_PUBLIC_CHAT = "NewPublicChat";
    public static final String NEW_GROUP_CHAT = "NewGroupChat";

    /**
     * Fragment tags: FragmentManager.findFragmentByTag finds a fragment only under the exact tag
     * it was added with.
     */
    public static final String TAG_FRAGMENT_MESSAGE = "TAG_FRAGMENT_MSG";
    public static final String TAG_FRAGMENT_CIRCLE = "TAG_FRAGMENT_CIRCLE";
    public static final String TAG_FRAGMENT_HOME = "TAG_FRAGMENT_HOME";
    public static final String TAG_FRAGMENT_MALL = "TAG_FRAGMENT_MALL";
    public static final String TAG_FRAGMENT_COMPANY = "TAG_FRAGMENT_COMPANY";
    public static final String TAG_FRAGMENT_ME = "TAG_FRAGMENT_ME";
    public static final String MAIN_URL = "mainUrl";
    public static final String SELECTED_INDUSTRY = "Selected_Industry";

    /**
     * Shared, unsynchronized TreeMaps keyed by Integer. Entries stay in ascending key order, a
     * null key throws NullPointerException on put or get, and changes from several threads need
     * outside locking.
     */
    public static TreeMap<Integer, Boolean> ROOM_MUTE_STATES = new TreeMap<>();
    public static TreeMap<Integer, Boolean> GROUP_NOTICE_STATES = new TreeMap<>();
    public static TreeMap<Integer, Boolean> CHAT_TOP_STATES = new TreeMap<>();
    public static TreeMap<Integer, Boolean> MSG_REMIND_STATES = new TreeMap<>();
    public static TreeMap<Integer, Boolean> FRIEND_BLOCK_STATES = new TreeMap<>();
    /** The checked rows of the forward screen's friend and room search results, by row. */
    public static TreeMap<Integer, Boolean> cb = new TreeMap<>();
    public static TreeMap<Integer, Boolean> db = new TreeMap<>();
    public static final String LOGIN_TYPE = "LoginType";
    public static final String CHAT_MSG_LIST_POSITION = "ChatMsgListPosition";
    /**
     * Also non-final, so like IS_LOGIN_KEY its value can be replaced at run time.
     */
    public static String CHAT_MSG_LIST_NOTICE_STATE = "ChatMsgListNoticeState";
    public static final String SEARCH_CHAT_MSG_ID = "SearchChatMsgID";
    /**
     * Each path is joined by plain string concatenation at class initialization, so no separator
     * is inserted between the two parts, and later changes to either input do not reach these
     * final fields.
     */
    public static final String EXTERNAL_IMAGE_DIR = mExternalStorage + AppConstants2.mediaDir;
    public static final String EXTERNAL_FILE_DIR = mExternalStorage + AppConstants2.imageDir;
    public static final String EXTERNAL_AUDIO_DIR = mExternalStorage + AppConstants2.videoDir;
    public static final String EXTERNAL_VIDEO_DIR = mExternalStorage + AppConstants2.voiceDir;
    public static final String EXTERNAL_DOWNLOAD_DIR = mExternalStorage + AppConstants2.fileDir;
    /**
     * Calls into the application object while AppConstants initializes. If
     * AppContext.getApplication() is not ready at that moment, initialization fails with
     * ExceptionInInitializerError, and every later use of the class throws NoClassDefFoundError.
     * getExternalFilesDir returns a File, whose toString supplies the text before the suffix.
     */
    public static final String APP_FILES_DIR = AppContext.getApplication().getExternalFilesDir(AppContext.getApplication().getAppFlavor()) + AppConstants2.downloadDir;
    public static final String EXTERNAL_CACHE_DIR = mExternalStorage + AppConstants2.logDir;
    public static final String EXTERNAL_TEMP_DIR = mExternalStorage + AppConstants2.tempDir;
    /**
     * Final arrays: only the reference is fixed, so any caller can overwrite an element, and every
     * other reader sees the change.
     */
    public static final String[] ZNBC_CODES = {"ZNBC"};
    public static final String PLATFORM_ANDROID = "DBN_Android";
    public static final String PLATFORM_IOS = "DBN_IOS";
    public static final String CHAT_ROOM_FILE_LIST_REF = "com.solvotro.yangyiniu.GroupFileUpActivity.ChatRoomFileListRef";
    public static final String IMAGE_PATH = "Image_Path";
    /**
     * Computed once when the class initializes and never refreshed afterwards.
     */
    public static final String APP_VERSION_NUMBER = StringUtil.getAppVersionNumber();
    /**
     * Content URIs built with this authority resolve only if it equals the authority the provider
     * declares.
     */
    public static final String CONTACTS_PROVIDER_AUTHORITY = "com.oatong.v2.contacts";
    public static final String NAME_KEY = "name";
    public static final String ACTIVITY_SOURCE = "ACTIVITY_SOURCE";
    public static final String CHAT_CREATE_GROUP_ACTIVITY = "ChatCreateGroupActivity";
    public static final int MAX_PAGE_SIZE = 10000;
    public static final String USER_LEVEL = "userLevel";
    public static final int SHARE_TYPE_TEXT = 0x1;
    public static final int SHARE_TYPE_IMAGE = 0x2;
    public static final int SHARE_TYPE_FILE = 0x3;
    public static final String GROUP_DETAIL_TAG_CREATE_ROOM = "GROUP_DETAIL_TAG_CREATE_ROOM";
    public static final String EARS_SEARCH_DATA = "Ears_Search_Data";
    /**
     * These code families reuse the same small numbers: SHARE_TYPE_TEXT and SOURCE_TYPE_CIRCLE are
     * both 1, and SOURCE_TYPE_ME and MSG_TYPE_LOCATION are both 7. A bare int therefore does not
     * tell which family it belongs to.
     */
    public static final int SOURCE_TYPE_NONE = 0x0;
    public static final int SOURCE_TYPE_CIRCLE = 0x1;
    public static final int SOURCE_TYPE_GROUP = 0x2;
    public static final int SOURCE_TYPE_PUBLIC = 0x3;
    public static final int SOURCE_TYPE_PERSONAL = 0x4;
    public static final int SOURCE_TYPE_COMPANY = 0x5;
    public static final int SOURCE_TYPE_MALL = 0x6;
    public static final int SOURCE_TYPE_ME = 0x7;
    public static final int SOURCE_TYPE_MESSAGE = 0x8;
    public static final int SOURCE_TYPE_OTHER = 0x9;
    /**
     * Message type values are not contiguous: text through file run from 10 to 13, location and
     * card are 7 and 8, and video is 14, so a range check such as 10..14 misses two of them.
     */
    public static final int MSG_TYPE_TEXT = 0xa;
    public static final int MSG_TYPE_IMAGE = 0xb;
    public static final int MSG_TYPE_VOICE = 0xc;
    public static final int MSG_TYPE_FILE = 0xd;
    public static final int MSG_TYPE_LOCATION = 0x7;
    public static final int MSG_TYPE_CARD = 0x8;
    public static final int MSG_TYPE_VIDEO = 0xe;
    public static final String CHAT_ROOM_ID = "chatRoomID";
    public static final String CHAT_ROOM_THEME = "ChatRoom_Theme";
    public static final String CHAT_ROOM_NAME = "ChatRoom_Name";
    public static final String CHAT_ROOM_CREATE_JID = "chatRoomCreateJID";
    public static final String CHAT_ROOM_TO_JID_LIST = "ChatRoom_toJIDList";
    public static final String CHAT_ROOM_ACTION_UPDATE_NAME = "ChatRoom_Action_Update_Name";
    public static final String ACTION_UPDATE_CHAT_LIST = "UPDATE_CHATLIST";
    public static final String CHAT_ROOM_ACTION = "ChatRoom_Action";
    public static final String CHAT_ROOM_DESCRIPTION = "ChatRoom_description";
    public static final String ZNT_APP_ICON = "ZNT_APP_ICON";
    public static final String ZNT_APP_TITLE = "ZNT_APP_TITLE";
    public static final String ZNT_APP_ID = "ZNT_APP_ID";
    public static final String SERVICE_APP_ICON_SELECT_2_7_4 = "SERVICE_APP_ICON_SELECT2_7_4";
    public static final String SERVICE_APP_ICON_NORMAL_2_7_4 = "SERVICE_APP_ICON_NORMAL2_7_4";
    public static final String SERVICE_APP_TITLE_2_7_4 = "SERVICE_APP_TITLE2_7_4";
    public static final String SERVICE_APP_DESKTOP_2_7_4 = "SERVICE_APP_DESKTOP2_7_4";
    public static final String AXIS = "axis";
    public static final String ZOOM = "zoom";
    public static final String SEX = "Sex";
    public static final String LEVEL = "level";
    public static final String IS_PUBLIC = "isPublic";
    public static final String ZN_PLATFORM_ANDROID = "ZN_Android";
    public static final String ZN_PLATFORM_IOS = "ZN_IOS";
    public static final String LABEL_BUSINESS = "labelBusiness";
    /**
     * 52428800 is 50 × 1024 × 1024 bytes; the field is a non-final long, so code can change the
     * limit at run time.
     */
    public static long MAX_CACHE_SIZE_BYTES = 52428800;
    /**
     * Action strings for Bluetooth device connections; as with the ACTION_ constants, sender and
     * receiver must use the same value.
     */
    public static final String BLUETOOTH_EARTAG_CONNECT_ACTION = "BLUETOOTH_EARTAG_CONNECT";
    public static final String BLUETOOTH_BACKFAT_CONNECT_ACTION = "BLUETOOTH_BACKFAT_CONNECT";
    public static final String BLUETOOTH_CALIPER_CONNECT_ACTION = "BLUETOOTH_CALIPER_CONNECT";

    /**
     * Int result codes whose names repeat their values, so a code is found by its number; 1022 is
     * listed before 1020.
     */
    public static class ResultCodes {
        public static final int ERROR_CODE_1000 = 1000;
        public static final int ERROR_CODE_1003 = 1003;
        public static final int ERROR_CODE_1007 = 1007;
        public static final int ERROR_CODE_1008 = 1008;
        public static final int ERROR_CODE_1010 = 1010;
        public static final int ERROR_CODE_1011 = 1011;
        public static final int ERROR_CODE_1022 = 1022;
        public static final int ERROR_CODE_1020 = 1020;
        public static final int ERROR_CODE_1031 = 1031;
    }

    /** The native_* service links the home app grid opens in the app (ServiceItemView.onFuncClick). */
    public static final String[] SUPPORTED_PRODUCT_CODES = {"native_znbc", "native_bluetooth_device"};

    /**
     * An inner class declared without static, yet its members are compile-time constants, so
     * ToggleStates.ON and OFF are read without an AppConstants instance; 1 stands for on, 0 for
     * off.
     */
    public class ToggleStates {
        public static final int ON = 1;
        public static final int OFF = 0;
    }

    public static final String SEARCH_SOURCE_HOME = "SEARCH_ALL_FROM_HOME";
    public static final String SEARCH_SOURCE_MESSAGE = "SEARCH_ALL_FROM_MESSAGE";
    public static final String SEARCH_SOURCE_CIRCLE = "SEARCH_ALL_FROM_CIRCLE";
    public static final String SEARCH_SOURCE_MALL = "SEARCH_ALL_FROM_MALL";
    public static final String SEARCH_SOURCE_H5 = "SEARCH_ALL_FROM_H5";

    public static final String APP_ID_ONE = "1166854";
    public static final String ID_TOKEN_ONE = "635133906782039312";
    public static final String ID_TOKEN_TWO = "635134516632032843";

    public static final String WEBVIEW_FRAGMENT_MALL_KEY = "WEBVIEW_FRAGMENT_MALL";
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

    public static final String ORG_SOURCE_MESSAGE = "ORG_FROM_MESSAGE";
    public static final String ORG_SOURCE_MINE = "ORG_FROM_MINE";
    public static final String PAGE_FROM_FRAGMENT_ME = "PAGE_FROM_FRAGMENT_ME";

    public static final String EMPTY_STRING_VALUE = "";

    //====新建笔记数据KEY
    public static final String ADD_NOTE_TEXT_VALUE_KEY = "add_note_page_text_value";
    public static final String ADD_NOTE_IMAGE_VALUE_KEY = "add_note_page_image_value";
    public static final String ADD_NOTE_VIDEO_VALUE_KEY = "add_note_page_video_value";
    /**
     * Both values end in '_ksy', not '_key'; Intent extras match on the exact string, so sender
     * and receiver must share these constants.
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
