/*
 * Builds and posts status-bar notifications on the chat channel. Chat messages go through
 * showChatNotification, gated by the master alert switch, which points the tap at
 * ChatNotifationIntermediate with source and target id as extras and always reuses one
 * notification id; showNotification posts to a caller-chosen id and activity with arbitrary string
 * extras. Both paths share a static counter used as PendingIntent request code and a static
 * manager that createChannel reads, and let applyAlertConfig set sound, vibration and LED.
 */
package com.dorravex.OAConnect.ui.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.dorravex.OAConnect.model.System_Config_Model;
import com.dorravex.OAConnect.util.UIUtil;
import com.dorravex.System.System_ConfigManager;
import com.solvotro.base.util.LogUtils;

import java.util.HashMap;
import java.util.Iterator;

public class ChatNotifier {
	/**
	 * Fixed id for chat notifications, so each new chat message replaces the previous notification
	 * instead of stacking.
	 */
	public final static int NOTIFICATION_ID=1233214588;

	/**
	 * 新消息成功生成通知栏数目
	 */
	static int notificationCount = 0;
	/**
	 * Assigned before createChannel runs in both post paths, because createChannel registers the
	 * channel through this field.
	 */
	public static NotificationManager manager;
	public static void notifyNewMessage(Context context,NotificationManager manager,String msgText, String msgSource ,String jid) {
		showChatNotification(context,manager, "新的消息",msgText,msgSource,jid);
	}
	
	/**
	 * 
	 * @param title 标题
 	 * @param msgContent 通知内容
	 */
	public static void showNotification(Context context,NotificationManager manager,int notiID,String title,String msgContent,Class<?> cls,HashMap<String, String> temp)
	{
		postNotification(context,manager,notiID, title, msgContent, cls, temp);
	}
	/**
	 * 
	 * @param notificationId 通知id
	 * @param title 标题
 	 * @param msgContent 通知内容
	 */
	private static void postNotification(Context context,NotificationManager manager,int notificationId,String title,String msgContent,Class<?> cls,HashMap<String, String> temp)
	{
		// The counter rises even when cls is null and nothing is posted.
		notificationCount++;
		ChatNotifier.manager = manager;
		Intent notificationIntent = new Intent();
		//判断跳转到哪一个页面
		if (cls == null)
		{
			return ;
		}
		notificationIntent.setClass(context, cls);
		// temp must be non-null; each entry becomes a string extra on the tap intent.
		if (temp.size()>0)
		{
			Iterator it = temp.keySet().iterator();
			while (it.hasNext())
			{
				String key = (String) it.next();
				notificationIntent.putExtra(key,temp.get(key));
			}
		}
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		
		// A fresh request code per notification keeps each PendingIntent separate, so
		// FLAG_UPDATE_CURRENT does not rewrite the extras of an earlier notification's intent.
		PendingIntent contentItent = PendingIntent.getActivity(context,notificationCount, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		//PendingIntent.FLAG_UPDATE_CURRENT 如果PendingIntent已经存在，保留它并且只替换它的extra数据。
		
		//创建一个通道
		createChannel();
		
		
		//创建通知
		LogUtils.i("setChatNotify----title:" + title + "--msgContent:" + msgContent);
		// The channel id 102 must equal NotifyChannelIds.chatChannelId, the channel createChannel
		// registers.
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context,"102");
		builder.setSmallIcon(UIUtil.getIconSmallRes(context)).setContentTitle(title).setContentText(msgContent).setContentIntent(contentItent);
		Notification notification = builder.build();			
		//点击通知后自动清除
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		//显示呼吸灯
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		
		// Unlike the chat path, this posts even when no alert config exists.
		applyAlertConfig(notification);
		manager.notify(notificationId, notification);
		LogUtils.d("提醒通知提醒-监听:"+notificationId+";title:"+title);
	
	
	}
	public static void cancelAllNotifications(Context context)
	{
		NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.cancelAll();
	}
	
	/* 
	 * 创建channel
	 * */
    private static void createChannel() {
		// Channels exist only from Android O; on earlier versions the notification's own fields
		// control sound and lights.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			return ;
		}
		//创建notificationChannel
		// 前面(102)要与NotificationCompat.Builder(context,"102")构造中所需要的参数保持一致
        NotificationChannel channel = new NotificationChannel(NotifyChannelIds.chatChannelId, NotifyChannelIds.chatChannelName, NotificationManager.IMPORTANCE_LOW);
        // 不显示指示灯 呼吸灯
        channel.enableLights(false);
        //不显示角标
        channel.setShowBadge(false);
        // 将渠道添加到通知管理
        manager.createNotificationChannel(channel);
        LogUtils.i("----setChannel---" + channel.getName());
    }
	
	
	//显示通知
	private static void showChatNotification(Context context,NotificationManager manager,final String title, final  String msgContent , String msgSource , final String id)
	{
		//判断系统提醒开关是否打开
		if(!System_ConfigManager.getSystemMsgConfig(0)){
			// When switch 0 is off nothing is posted and the counter stays unchanged.
			return ;
		}

		notificationCount++;
		ChatNotifier.manager = manager;

		LogUtils.i("chat---ChatNotify---setChatNotify--id:" + id);
		//设置广播,分为新的消息，和新的群组消息
		Intent notificationIntent = new Intent();
		notificationIntent.setClass(context, ChatNotifationIntermediate.class);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		//数据类型
		notificationIntent.putExtra("Source",msgSource);
		//判断跳转到哪一个页面
		
		if (msgSource.equals("NewChat"))
		{
			// The target id goes under a key chosen by the source, jid, roomid or publicid, the
			// names ChatNotifationIntermediate reads back.
			notificationIntent.putExtra("jid",id);
		}
		/**
		 * 跳转到群聊页面
		 */
		if (msgSource.equals("NewGroupChat"))
		{
			notificationIntent.putExtra("roomid", id);
		}
		//跳转到公众号列表页面
		if (msgSource.equals("NewPublicChat")){
			notificationIntent.putExtra("publicid", id);
		}
		if (msgSource.equals("NewNotifyChat"))
		{
			//公告消息
		}
		if (msgSource.equals("NewNotifyChat")){
			//提醒事项
		}

		PendingIntent contentItent = PendingIntent.getActivity(context,notificationCount, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		//PendingIntent.FLAG_UPDATE_CURRENT 如果PendingIntent已经存在，保留它并且只替换它的extra数据。

		//创建一个通道
		createChannel();
		//创建通知
		LogUtils.i("---setChatNotify----title:" + title + "--msgContent:" + msgContent);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context,"102");
		builder.setSmallIcon(UIUtil.getIconSmallRes(context)).setContentTitle(title).setTicker("新的消息").setContentText(msgContent).setContentIntent(contentItent);
		// These defaults are overwritten by applyAlertConfig, which assigns the defaults field
		// outright.
		builder.setDefaults(Notification.DEFAULT_SOUND);
		Notification notification = builder.build();
		//点击通知后自动清除
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		//显示呼吸灯
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		// Nothing is posted when no bell config exists or when both sound and vibration are off.
		if(applyAlertConfig(notification)){
            manager.notify(NOTIFICATION_ID, notification);
        }
	}

	/**
	 * 启动通知之后，根据 开关，值判断是否需要设置声音，震动
	 *
	 * 一共四种组合
	 * */
	private static boolean applyAlertConfig(Notification notification){
		// Four cases, with the saved bell URI as sound: sound and vibration on give sound,
		// vibration and lights; sound only gives sound and lights; vibration only gives vibration;
		// both off returns false, as does a missing bell config, which leaves the notification
		// untouched.
		System_Config_Model config = System_ConfigManager.getInstance().getModel("bell_name");
		if(config == null){
			return false;
		}
		boolean isSoundEnable = System_ConfigManager.getSystemMsgConfig(1);
		boolean isShark = System_ConfigManager.getSystemMsgConfig(2);
        boolean bol = false;
		if(isShark && isSoundEnable) {
			notification.sound = Uri.parse(config.getSystem_Value());
			notification.defaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
			bol = true;
		}else if(isSoundEnable){
			notification.sound = Uri.parse(config.getSystem_Value());
			notification.defaults = Notification.DEFAULT_LIGHTS;
			bol = true;
		}else if(isShark){
			notification.defaults = Notification.DEFAULT_VIBRATE;
            bol = true;
		}

		// The blue LED settings apply whenever a bell config exists, with the light on for 5000
		// ms.
		notification.ledARGB = Color.BLUE;
		notification.ledOnMS = 5000;
        return  bol;
	}
}
