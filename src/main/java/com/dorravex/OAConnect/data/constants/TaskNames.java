/*
 * Gathers string identifiers used as task names, most built from a class-like prefix, an
 * underscore and an action, with a short comment above most of them. Because they are static final
 * Strings set from literals, the compiler copies them into every class that reads them, so a
 * changed value reaches callers only after those are recompiled. Two constants with equal text
 * could not be told apart by value.
 */
package com.dorravex.OAConnect.data.constants;

public class TaskNames {

    // APP初始化
    public static final String APP_INIT_TASK = "app_init";
    // APP初始化
    public static final String INIT_CONTACTS_DATA_TASK = "AppDataInit_InitContactsData";
    // APP初始化
    public static final String INIT_SYSTEM_DATA_TASK = "AppDataInit_InitSystemData";
    // APP初始化
    public static final String INIT_CIRCLE_POST_TYPE_TASK = "AppDataInit_InitCirclePostTypeData";
    // APP初始化
    public static final String INIT_ERROR_MESSAGE_STATE_TASK = "AppDataInit_InitErrorMessageState";
    // APP初始化
    public static final String INIT_AREA_DATA_TASK = "AppDataInit_InitAreaData";
    // 删除好友
    public static final String DELETE_FRIEND_TASK = "NxinChatMessagePacketReceiveNormal_Delfriend";
    /**
     * Unlike the AppDataInit_ values above, this one carries a LoginInitDataManager_ prefix.
     */
    public static final String INIT_ROOM_PY_TASK = "LoginInitDataManager_InitRoomPY";
    // 广告条数据同步
    public static final String SYNC_ADVERTISEMENT_TASK = "AdvertisementDataBLLManager_SyncData";
    // 下载管理器
    public static final String DOWNLOAD_MANAGER_TASK = "DownloadManager";
    // 主页数据同步
    public static final String MAIN_SYNC_DATA_TASK = "MainActivity_SyncDataThread";
    // 评价上传图片
    public static final String APPRAISE_UPLOAD_IMAGES_TASK = "AppraiseActivity_uploadImageList";
    // 发圈上传图片
    public static final String POST_CIRCLE_UPLOAD_IMAGES_TASK = "PostCircleActivity_uploadImageList";
    // 添加新朋友
    public static final String ADD_NEW_FRIENDS_TASK = "AddNewFriedns";
    // 电话簿
    public static final String PHONE_CONTACTS_TASK = "Phone_Contacts";
    // 长按删除消息
    public static final String MESSAGE_LONG_PRESS_DELETE_TASK = "FragmentMsg_LongPressDeleteMessageList";

    public static final String CHAT_ROOM_MEMBER_TIMER_TASK = "ChatRoomMemberActivity_RunDownTimer";
    public static final String CHAT_GROUP_NAME_TIMER_TASK = "ChatUpdateGroupNameActivity_RunDownTimer";
    // 聊天播放media
    public static final String CHAT_MEDIA_PLAY_TASK = "ChatActivity_mediaPlay";
    // 聊天发送消息
    public static final String CHAT_GROUP_SEND_MSG_TASK = "ChatGroupMsgSendActivity_sendmsg";

    // 地图定位
    public static final String MAP_GEO_ADDRESS_TASK = "MapPositionMarkActivity_runGeoAddress";
    // 清除聊天消息
    public static final String CLEAR_IM_MESSAGE_TASK = "Me_IM_Info_clearImMessage";
    /**
     * Although named a request code, this is a String like the task names, not an int, so it
     * cannot be passed where an integer code is expected.
     */
    public static final String MAP_FRAGMENT_REQUEST_CODE = "BaseMapFragment_REQUEST_CODE_1";
    // 腾讯utils上传图片
    public static final String TENCENT_WEBVIEW_UPLOAD_IMAGES_TASK = "TencentWebViewJSManager_uploadImageList";
    // 腾讯utils上传网络图片
    public static final String TENCENT_WEBVIEW_UPLOAD_NET_IMAGE_TASK = "TencentWebViewJSManager_UploadNetImage";
    /**
     * The name starts with TENCENT_WEBVIEW, but the value carries a B_UltrasoundGuideActivity_
     * prefix, and any comparison uses the value, not the name.
     */
    public static final String TENCENT_WEBVIEW_UPLOAD_IMAGES_TASK_ULTRASOUND = "B_UltrasoundGuideActivity_uploadImageList";
    // 所有Service上传图片任务
    public static final String BASE_SERVICE_UPLOAD_IMAGES_TASK = "BaseServiceActivity_uploadImageList";
    /**
     * This is the only value here with no class prefix and no underscore.
     */
    public static final String WRITE_LOG_TO_FILE_TASK = "writeLogToFile";
}
