/*
 * Holds notification channel ids and display names; chatChannelId must match the id ChatNotifier
 * passes to NotificationCompat.Builder.
 */
package com.dorravex.OAConnect.ui.notify;

import com.solvotro.base.common.BaseConstants;

public class NotifyChannelIds extends BaseConstants {

    public final static String versionChannelId = "101";
    public static final String versionChannelName = "版本升级" ;

    public static final String chatChannelId = "102";
    public static final String chatChannelName = "聊天消息";
}
