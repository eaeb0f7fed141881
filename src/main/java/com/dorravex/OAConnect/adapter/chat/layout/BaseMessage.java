/*
 * Binds the parts shared by every chat message row: the sender's avatar and nickname, the
 * send-state bar, and click handlers for avatars, files, web links, resending and shared
 * locations. getHeadIcon and getNickName pick a fallback chain by chatTalkType (single chat, group
 * chat or public account). Each chain looks in the caller's headIconMap or the nickname map, then
 * the contacts cache and local DAOs, and finally the logged-in user's own config. Voice playback
 * state is held outside any instance, in the static animationDrawable and in GlobalApplication
 * maps, so every row sees the same currently playing message. regAvatarListener joins the avatar
 * lookup to avtarIntent, passing avtarIntentType.
 */
package com.dorravex.OAConnect.adapter.chat.layout;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.manager.GroupChatManager;
import app.state.cache.ContactsCache;
import app.data.dao.LoginConfigDal;
import app.data.dao.PublicAccountDao;
import app.data.dao.ChatRoomMemberDao;

import com.dorravex.OAConnect.adapter.chat.BaseChatEnumType;
import com.dorravex.OAConnect.data.constants.ServerConfig;
import com.dorravex.OAConnect.model.ChatRoomMemberModel;
import com.dorravex.OAConnect.model.ChatViewHolder;
import com.dorravex.OAConnect.model.PublicAccountModel;
import com.dorravex.OAConnect.model.chat.BaseChatMessage;
import com.dorravex.OAConnect.model.chat.ChatRoomMessage;
import com.dorravex.OAConnect.model.chat.MsgDataJsonItemModel;
import com.dorravex.OAConnect.model.chat.MsgDataJsonModel;
import com.dorravex.OAConnect.model.contact.Contacts_Model;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.network.RequestCallBack;
import com.dorravex.OAConnect.network.RequestHelper;
import com.dorravex.OAConnect.ui.GlobalApplication;
import com.dorravex.OAConnect.ui.contacts.ContactInfoActivity;
import com.dorravex.OAConnect.ui.im.FileLoadActivity;
import com.dorravex.OAConnect.ui.map.MapNavigationLocationActivity;
import com.dorravex.OAConnect.ui.me.Me_UserInfo_V2;
import com.dorravex.OAConnect.ui.publicaccount.PublicAccountDetailActivity;
import com.dorravex.OAConnect.util.ChatUtil;
import com.dorravex.OAConnect.util.StringUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.Utils;
import com.dorravex.OAConnect.util.image.ImageUtil;
import com.dorravex.OAConnect.webbrowse.WebViewUtil;
import com.google.gson.JsonObject;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息布局的抽象基类.
 */
public abstract class BaseMessage {
	/**
	 * Static, so one running voice animation is tracked across all message layouts at once;
	 * stopAudio stops and clears it.
	 */
	public static AnimationDrawable animationDrawable;
	public BaseChatEnumType chatTalkType = BaseChatEnumType.chat;
	public MediaPlayer mediaPlayer;
	protected Context mContext;
	/**
	 * avtarIntent treats 1 as the logged-in user's own message; any other value, including the
	 * default 0, takes the other-user branch.
	 */
	protected int avtarIntentType;
	protected Handler mHandler;
	/**
	 * Maps sender JID to avatar path. Each constructor replaces this default with the caller's
	 * map, so entries added here are shared with the caller.
	 */
	protected Map<String, String> headIconMap = new HashMap<String, String>();
	/**
	 * Maps sender JID to display name. It is null unless the second constructor supplies it; in
	 * group chat getChatRoomNickName fills it once from the first message's room and keeps it for
	 * later calls.
	 */
	private HashMap<String, String> hashNickName;
	/**
	 * Optional handler for taps on group-chat avatars, set through setGroupChatAdapterClick; when
	 * null, group avatars open the contact detail screen instead.
	 */
	private GroupChatAdapterClick groupChatAdapterClick;

	/**
	 *
	 * @param context 上下文
	 * @param chatTalkType 聊天类型:单聊，群聊，公众号
	 * @param handler 消息处理
	 * @param headIconMap 人员头像地址缓存
	 */
	public BaseMessage(Context context, BaseChatEnumType chatTalkType,
			Handler handler, Map<String, String> headIconMap) {
		this.mContext = context;
		this.chatTalkType = chatTalkType;
		this.mHandler = handler;
		this.headIconMap = headIconMap;
		// Puts the logged-in user's own JID and logo path into the caller's map, so avatar lookups
		// for one's own messages are answered before any cache is consulted.
		headIconMap.put(LoginConfigDal.loadLoginConfig().getJID(), LoginConfigDal.loadLoginConfig().getUserLogoPath());//把自己也加入
		if (mediaPlayer == null) {
			// The field is still null on a fresh instance, so this always takes the
			// application-wide player.
			mediaPlayer = GlobalApplication.mediaPlayer;// 发音音效
		}
		LogUtils.info(getClass().getSimpleName() + "----baseChatAdapter----type");
	}

	public BaseMessage(Context context, BaseChatEnumType chatTalkType,
			Handler handler, Map<String, String> headIconMap,
			HashMap<String, String> hashNickName) {
		this.mContext = context;
		this.chatTalkType = chatTalkType;
		this.mHandler = handler;
		this.headIconMap = headIconMap;
		headIconMap.put(LoginConfigDal.loadLoginConfig().getJID(), LoginConfigDal.loadLoginConfig().getUserLogoPath());//把自己也加入
		// This constructor also keeps a caller-supplied name map, which the nickname lookups check
		// before the contacts cache.
		this.hashNickName = hashNickName;
	}

	/**
	 * 停止语音播放动画
	 */
	public static void stopAudio() {
		AnimationDrawable drawable = BaseMessage.animationDrawable;
		// Clearing the static field after stopping makes a repeated call do nothing.
		if (drawable != null) {
			drawable.stop();
			BaseMessage.animationDrawable = null;
		}
	}

	/**
	 * 返回消息布局的view
	 *
	 * @param convertView
	 *            布局view
	 *
	 */
	public View getLayout(View convertView) {
		return convertView;
	}

	/**
	 * 显示头像
	 *
	 * @param holder
	 *            对应布局的holder
	 * @param avtarType
	 *            类型，如就是自己，用别人的头像，别人发图片过来等
	 * @param jid
	 *            别人的jid用来点击别人的头像的时候进入人员详细信息
	 *
	 */
	public void avtarIntent(ChatViewHolder holder, int avtarType,
			final String jid) {
		if (avtarType == 1) {// 1是自己

			holder.avatar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent myintent = new Intent(mContext,
							Me_UserInfo_V2.class);
					mContext.startActivity(myintent);
				}
			});

		} else {//other表示别人
			// Single-chat and public-account rows hide the nickname; group rows leave it as
			// showNickName set it.
			if (chatTalkType.equals(BaseChatEnumType.chat)) {
				// 单聊不显示nickname
				holder.nickname.setVisibility(View.GONE);
			} else if (chatTalkType.equals(BaseChatEnumType.groupchat)) {
				// 群聊昵称由 showNickName 控制
			} else if (chatTalkType.equals(BaseChatEnumType.publicchat)) {
				holder.nickname.setVisibility(View.GONE);// 公众号不显示nickname
			}
			holder.avatar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					// chatTalkType is read when the tap happens, not when the listener is
					// attached.
					if (chatTalkType.equals(BaseChatEnumType.chat)) {
						Intent intent = new Intent(mContext,
                                //聊天人员详细信息
                                ContactInfoActivity.class);
						intent.putExtra("jid", jid);
						mContext.startActivity(intent);
					} else if (chatTalkType.equals(BaseChatEnumType.groupchat)) {//群聊
						// A registered group handler takes over the tap; otherwise the tap falls
						// back to the same contact screen that single chat uses.
						if (groupChatAdapterClick != null) {
							groupChatAdapterClick.UserInfoClick(jid);
						} else {
							Intent intent = new Intent(mContext,
									ContactInfoActivity.class);
							intent.putExtra("jid", jid);
							mContext.startActivity(intent);
						}
					} else if (chatTalkType.equals(BaseChatEnumType.publicchat)) {//公众号聊天
						//通过点击头像进入公众号详情
						PublicAccountModel pub = (PublicAccountDao.getInstance()
                                //根据人员的jid查询对应的公众号
								.findByJid(jid));
						// If no public account is stored for the JID, the tap does nothing.
						if (pub != null) {
							String accountId = pub.getaccount_accountid();
							Intent intent = new Intent(mContext,
									PublicAccountDetailActivity.class);
							intent.putExtra("accountId", accountId);
							mContext.startActivity(intent);
						}

					}
				}
			});
		}
	}

	/**
	 * 添加文件点击监听
	 *
	 * @param holder
	 * @param chatMsg
	 */
	public void fileIntent(ChatViewHolder holder, final BaseChatMessage chatMsg) {
		holder.chatting_click_area.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The whole message goes in as an extra with type "single" for every chat type, so
				// BaseChatMessage has to be a Serializable or Parcelable value.
				Intent intent = new Intent(mContext, FileLoadActivity.class);
				intent.putExtra("type","single");
				intent.putExtra("chatMsg",chatMsg);
				mContext.startActivity(intent);
			}
		});
	}

    /**
     * 获得正在播放的音频消息ID
     *
     * @return
     */
    public String getAudioPlayerId() {
        // Each global map has one slot per key, so only one playing message ID is recorded for all
        // rows, and setAudioPlayerId overwrites it.
        return GlobalApplication.audioPlayerInfo.get("APPLICATION_AUDIO_PLAYING_ID");
    }

    /**
     * 获得正在播放语音消息的图标
     *
     * @return
     */
    public ImageView getAudioPlayingIv() {
        return GlobalApplication.audioImageView.get("APPLICATION_AUDIO_PLAYING_IV");
    }

    /**
     * 获得音频类型
     *
     * @return
     */
    public String getAudioType() {
        return GlobalApplication.audioPlayerInfo.get("APPLICATION_AUDIO_TYPE");
    }

	public ImageView imageViewFitSize(ImageView imageView, final BaseChatMessage chatMsg) {
		// 实际的宽和高
		int actualHeight = 0;
		int actualWidth = 0;
		try {
			// A parse failure leaves the remaining sizes at 0. For height "480" and width "abc",
			// ImageUtil gets 480 and 0; if the height fails first, both stay 0.
			actualHeight = Integer.parseInt(chatMsg.getMsg_height());
			actualWidth = Integer.parseInt(chatMsg.getMsg_width());
		} catch (Exception e) {
			e.printStackTrace();
		}
        //动态设置图片大小
		ImageUtil.getImageViewFitBitmap(imageView, actualHeight, actualWidth);
		return imageView;
	}

	/**
	 * 获得初始化标记
	 *
	 * @return
	 */
	public String initTag() {
		// Returns the runtime class's simple name, which the logging in this class uses as a
		// prefix.
		return getClass().getSimpleName();
	}

	/**
	 * 给消息布局注册一些监听器，如头像事件等
	 *
	 */
	public void regAvatarListener(final BaseChatMessage msg,
			ChatViewHolder holder) {
		final String fromJid = getJID(msg);
		// Loads the sender's avatar into a 45dp square, with the default contact image as
		// placeholder.
		ImageLoader.loadCroppedWithPlaceholder(getHeadIcon(msg), R.drawable.contacts_user_default,
				Utils.dip2px(mContext, 45), Utils.dip2px(mContext, 45),
				holder.avatar);
		// avtarIntentType is a field and not derived from the message, so every row bound by one
		// layout instance gets the same self-or-other behaviour.
		avtarIntent(holder, avtarIntentType, fromJid);
	}

	public void setAudioPlayerId(String messageId) {
		GlobalApplication.audioPlayerInfo.put("APPLICATION_AUDIO_PLAYING_ID",
				messageId);
	}

    /**
     * 设置正在播放语音消息时的img引用标识
     *
     * @param imageView ImageView
     */
    public void setAudioPlayingIv(ImageView imageView) {
        GlobalApplication.audioImageView.put("APPLICATION_AUDIO_PLAYING_IV", imageView);
    }

	/**
	 * 设置音频类型
	 *
	 * @param type
	 *            音频类型
	 */
	public void setAudioType(String type) {
		GlobalApplication.audioPlayerInfo.put("APPLICATION_AUDIO_TYPE",
				type);
	}

    public void setGroupChatAdapterClick(
            GroupChatAdapterClick groupChatAdapterClick) {
        this.groupChatAdapterClick = groupChatAdapterClick;
    }

	public String getHeadIcon(BaseChatMessage msg) {
		String headImage = "";
		// The three checks are independent and compare names case-insensitively; a type matching
		// none of them returns the empty string.
		if (chatTalkType.toString().equalsIgnoreCase(
				BaseChatEnumType.groupchat.toString())) {// 如果是聊天室消息
			headImage = getChatRoomHeadIcon(msg);
		}
		if (chatTalkType.toString().equalsIgnoreCase(
				BaseChatEnumType.chat.toString())) {// 如果是单聊消息
			headImage = getChatHeadIcon(msg);
		}
		if (chatTalkType.toString().equalsIgnoreCase(
				BaseChatEnumType.publicchat.toString())) {// 如果是公众号消息
			headImage = getPublicAccountHeadIcon(msg);
		}
		return headImage;
	}

	/**
	 * 获取jid
	 *
	 * @return jid
	 */
	public String getJID(BaseChatMessage msg) {
		String jid = "";
		// The sender is always taken from msg_from, whatever the chat type.
		jid = msg.getmsg_from();
		return jid;
	}

	/**
	 * 获取昵称
	 *
	 * @return 昵称
	 */
	public String getNickName(BaseChatMessage msg) {
		String nickName = "";
		// Dispatches by chat type the same way as getHeadIcon; an unmatched type yields the empty
		// string.
		if (chatTalkType.toString().equalsIgnoreCase(
				BaseChatEnumType.groupchat.toString())) {// 如果是聊天室消息
			nickName = getChatRoomNickName(msg);
		}
		if (chatTalkType.toString().equalsIgnoreCase(
				BaseChatEnumType.chat.toString())) {// 如果是单聊消息
			nickName = getChatNickName(msg);
		}
		if (chatTalkType.toString().equalsIgnoreCase(
				BaseChatEnumType.publicchat.toString())) {// 如果是公众号消息
			nickName = getPublicAccountNickName(msg);
		}
		return nickName;
	}

	public void setViewRecAudioWH(ChatViewHolder holder, BaseChatMessage msg) {
		// msg_property holds the voice duration here and must not be null, since trim is called on
		// it. A duration of 15 gives 15*2+100 = 130 as the bubble width; 0 or less leaves the
		// width as it was.
		if (!TextUtils.isEmpty(msg.getmsg_property().trim())) {
			int iAudio_duration = StringUtil.StringToInt(msg.getmsg_property().trim());
			if (iAudio_duration > 0) {
				ChatUtil.setViewRecW(mContext,holder, iAudio_duration*2 + 100);
			}
		}
	}

	public void setViewSendAudioWH(ChatViewHolder holder, BaseChatMessage msg) {
		if (!TextUtils.isEmpty(msg.getmsg_property().trim())) {
			int iAudio_duration = StringUtil.StringToInt(msg.getmsg_property().trim());
			if (iAudio_duration > 0) {
				ChatUtil.setViewSendW(mContext,holder, iAudio_duration*2 + 100);
			}
		}
	}

	/**
	 * 显示昵称
	 *
	 */

	public void showNickName(ChatViewHolder holder, BaseChatMessage msg) {
		// Only group chats act here, and the cast requires their messages to be ChatRoomMessage;
		// other types return without touching the nickname view.
		if (chatTalkType.toString().equalsIgnoreCase(BaseChatEnumType.groupchat.toString())) {// 如果是聊天室消息
			ChatRoomMessage chatRoomMsg = (ChatRoomMessage) msg;
			if (holder.nickname != null && chatRoomMsg != null) {
				// A per-room setting decides whether member names show; when it is off, the name
				// is hidden even if it could be resolved.
				if (GroupChatManager.getInstance().isShowMemberName(chatRoomMsg.getmsg_roomid())) {// 如果是聊天室消息，则查找这个群是否隐藏了成员名称
					holder.nickname.setText(getChatRoomNickName(msg));
					holder.nickname.setTextColor(Color.rgb(43, 51, 53));
					holder.nickname.setVisibility(View.VISIBLE);
				} else {
					holder.nickname.setVisibility(View.GONE);
				}
			}
			return;
		}
	}

	/**
	 * 显示通知栏
	 *
	 * @param holder
	 * @param chatMsg
	 */
	protected void showNotifBar(final ChatViewHolder holder,
			final BaseChatMessage chatMsg) {
		LogUtils.info("-----BaseMessage---msgState:" + chatMsg.getmsg_state());

		// A state other than 0, 1 or 2 leaves both views as they were, which on a reused row means
		// the previous message's state.
		switch (chatMsg.getmsg_state()) {
			case 0:// 隐藏发送状态
				holder.notifBar.setVisibility(View.GONE);
				holder.sendError.setVisibility(View.GONE);
				break;
			case 1:// 显示发送失败
				holder.notifBar.setVisibility(View.GONE);
				holder.sendError.setVisibility(View.VISIBLE);
				break;
			case 2:// 显示正在发送
				holder.notifBar.setVisibility(View.VISIBLE);
				holder.sendError.setVisibility(View.GONE);
				break;
		}
		// The resend listener is attached in every state, but the sendError view is visible only
		// in state 1.
		holder.sendError.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The handler gets the message as obj and what 10890, with the holder in a Bundle,
				// so ChatViewHolder must be Serializable.
				Message msg = mHandler.obtainMessage();
				msg.obj = chatMsg;
				msg.what = 10890;// 重发消息
				Bundle bundle = new Bundle();
				bundle.putSerializable("holder", holder);
				msg.setData(bundle);

				mHandler.sendMessage(msg);
			}
		});
	}

	/**
	 * 显示 网页类型的布局
	 *
	 * @param holder
	 * @param jsonModel
	 * @param message
	 *            聊天消息
	 */
	public void showWebInfo(final ChatViewHolder holder,//ViewHolder
			final MsgDataJsonModel jsonModel,
							final BaseChatMessage message) {

		holder.chatting_click_area.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The JSON model is checked at tap time, so a row without data still gets a
				// listener that does nothing.
				if (jsonModel == null || jsonModel.getDataModel() == null) {
					return;
				}
				MsgDataJsonItemModel item = (MsgDataJsonItemModel) jsonModel.getDataModel();
				String url = item.geturl();
				LogUtils.info(initTag() + "---web--linkUrl:" + url);
				// Links that contain the user archive address open the in-app profile instead of
				// the web view.
				if (url.contains(ServerConfig.userArchiveUrl)) {
					startUserHomePage(url);
					return;
				}

				// The sender's JID, nickname and avatar are resolved again at tap time and passed
				// along with the URL.
				WebViewUtil.toNewProcessWebActivity(url,
						getJID(message), getNickName(message), getHeadIcon(message), "", false);
			}
		});
	}

	private void startUserHomePage(String url) {
		// Takes everything after "archiveId=" (10 characters): "...?archiveId=42" yields "42", and
		// any parameters that follow stay in the ID. If the marker is absent, nothing happens.
		int startIndex = url.indexOf("archiveId=");
		if (startIndex == -1) {
			return;
		}
		startIndex += 10;
		String webId = url.substring(startIndex, url.length());

		RequestHelper helper = new RequestHelper(mContext, new RequestCallBack() {
			@Override
			public void networkCallBack(AsyncTaskMessage msg) {
				IResponse iResponse = msg.result;
				// A non-zero r shows the server's message m as a toast, and no screen is opened.
				if (iResponse.r != 0) {
					ToastUtil.showToastShort(iResponse.m);
					return;

				}

				// The profile is chosen by the archive ID in the response, not the one parsed from
				// the URL.
				String archiveId = iResponse.domains.get("archiveId").getAsString();

				Intent intent = new Intent(mContext, ContactInfoActivity.class);

				// If the archive ID matches the logged-in user's, isSelfHomePage is added so the
				// profile opens as one's own.
				if (LoginConfigDal.loadLoginConfig().getArchiveId().equals(archiveId)) {
					intent.putExtra("archiveId", archiveId);
					intent.putExtra("isSelfHomePage", true);
				} else {
					intent.putExtra("archiveId", archiveId);
				}
				mContext.startActivity(intent);
			}
		});

		JsonObject object = new JsonObject();
		object.addProperty("archiveId", webId);
		// Posts the parsed ID as archiveId; the callback above runs with the response.
		helper.httpPost(1, "", IDataManager.getIRequest("103042", 1, object, null));

	}

	/**
	 * 通过单聊的消息, 获取发送人头像
	 *
	 * @param msg
	 * @return
	 */
	private String getChatHeadIcon(BaseChatMessage msg) {
		String headImage = "";
		if (msg != null) {
			String jid = msg.getmsg_from();
			// Looks in the caller's map, then in the contacts cache. The result can be null when
			// the map has no entry and no contact exists.
			headImage = headIconMap.get(jid);
			if (TextUtils.isEmpty(headImage)) {
				Contacts_Model contacts_model = ContactsCache.getInstance().getByJid(jid);
				if (contacts_model != null) {
					headImage = contacts_model.getHeadIcon();
				}
			}
		}
		return headImage;
	}

	/**
	 * 通过聊天室的消息, 获取发送人头像
	 *
	 * @param msg
	 * @return
	 */
	private String getChatRoomHeadIcon(BaseChatMessage msg) {
		String headImage = "";
		// The cast comes before the null check, so group messages must be ChatRoomMessage; a null
		// message passes the cast and yields the empty string.
		ChatRoomMessage chatRoomMessage = (ChatRoomMessage) msg;
		if (chatRoomMessage != null) {
			String jid = msg.getmsg_from();
			headImage = headIconMap.get(jid);
			if (TextUtils.isEmpty(headImage)) {
				Contacts_Model model = ContactsCache.getInstance().getByJid(jid);
				if (model != null) {
					headImage = model.getHeadIcon();
				}
			}
			// The last fallback is the icon carried in the message itself.
			if (TextUtils.isEmpty(headImage) && chatRoomMessage != null && StringUtil.notEmpty(chatRoomMessage.getmsg_fromIcon())) {
				headImage = chatRoomMessage.getmsg_fromIcon();
			}
		}
		return headImage;
	}

	/**
	 * 通过公众号发来的消息, 你要去获取发送人头像
	 *
	 * @param msg
	 * @return
	 */
	private String getPublicAccountHeadIcon(BaseChatMessage msg) {
		String headImage = "";
		if (msg != null) {
			String jid = msg.getmsg_from();
			headImage = headIconMap.get(msg.getmsg_from());
			if (TextUtils.isEmpty(headImage)) {
				Contacts_Model model = ContactsCache.getInstance().getByJid(jid);

				if (model != null) {
					headImage = model.getHeadIcon();
				}
			}
			// The final fallback is the public account's own icon from the local DAO.
			if (TextUtils.isEmpty(headImage)) {
				PublicAccountDao pDao = PublicAccountDao.getInstance();
				PublicAccountModel pub = pDao.findByJid(jid);
				if (pub != null) {
					headImage = pub.getaccount_headICO();
				}
			}
		}
		return headImage;
	}

	/**
	 * 通过单聊的消息, 获取昵称
	 *
	 * @param msg
	 * @return
	 */
	private String getChatNickName(BaseChatMessage msg) {
		String nickName = "";
		if (msg != null) {
			String jid = msg.getmsg_from();
			if (hashNickName != null) {
				// The order is the name map, then the contacts cache, then the user's own nickname
				// when the sender is the logged-in user; the result can be null.
				nickName = hashNickName.get(jid);
			}

			if (TextUtils.isEmpty(nickName)) {
				Contacts_Model model = ContactsCache.getInstance().getByJid(jid);
				if (model != null) {
					nickName = model.getNickName();
				}
			}
			if (TextUtils.isEmpty(nickName)) {
				if (msg.getmsg_from().equals(LoginConfigDal.loadLoginConfig().getJID()))
					nickName = LoginConfigDal.loadLoginConfig().getNickname();
			}
		}
		return nickName;
	}

	/**
	 * 通过聊天室的消息, 获取昵称
	 *
	 * @param msg
	 * @return
	 */
	private String getChatRoomNickName(BaseChatMessage msg) {
		String nickName = "";

		ChatRoomMessage chatRoomMessage = (ChatRoomMessage) msg;
		if (chatRoomMessage == null) {
			return nickName;
		}

		// The map is loaded once, from the room of the first message seen, and this instance
		// reuses it for every later call.
		if (hashNickName == null) {
			hashNickName = ChatRoomMemberDao.getInstance().getJidNameMap(chatRoomMessage.getmsg_roomid());
		}

		// Member lookups key on getmsg_fromJID, while the contacts cache and the own-JID check use
		// getmsg_from.
		nickName = hashNickName.get(chatRoomMessage.getmsg_fromJID());

		LogUtils.info(initTag() + "---getChatRoomNickName--NickName1:" + nickName);
		if (!TextUtils.isEmpty(nickName)) {// 群成员名单中有昵称,就直接取名
			return nickName;
		}

		// Second source: the stored room-member record for the sender.
		ChatRoomMemberDao roomDao = ChatRoomMemberDao.getInstance();
		ChatRoomMemberModel memberModel = roomDao.findByJid(chatRoomMessage.getmsg_fromJID());
		if (memberModel != null) {
			nickName = memberModel.getmember_name();
			LogUtils.info(initTag() + "---getChatRoomNickName--NickName2:" + nickName);
		}

		if (!TextUtils.isEmpty(nickName)) {// 在群里设置过昵称, 就直接取名
			return nickName;
		}

		// Third source: the contacts cache.
		Contacts_Model contactModel = ContactsCache.getInstance().getByJid(msg.getmsg_from());
		if (contactModel != null) {
			nickName = contactModel.getNickName();
			LogUtils.info(initTag() + "---getChatRoomNickName--NickName3:" + nickName);
		}

		if (TextUtils.isEmpty(nickName)) {// 实在找不到群昵称,那就取送来的消息的名字
			// Fourth source: the sender name carried in the message.
			if (chatRoomMessage != null && StringUtil.notEmpty(chatRoomMessage.getmsg_fromName())) {
				nickName = chatRoomMessage.getmsg_fromName();
				LogUtils.info(initTag() + "---getChatRoomNickName--NickName4:" + nickName);
			}
		}
		if (TextUtils.isEmpty(nickName)) {
			// The last source is the logged-in user's own nickname, used only for their own
			// messages.
			if (chatRoomMessage.getmsg_from().equals(LoginConfigDal.loadLoginConfig().getJID())) {
				nickName = LoginConfigDal.loadLoginConfig().getNickname();
				LogUtils.info(initTag() + "---getChatRoomNickName--NickName5:" + nickName);
			}
		}

		return nickName;
	}

	/**
	 * 通过公众号的消息, 获取昵称
	 *
	 * @param msg
	 * @return
	 */
	private String getPublicAccountNickName(BaseChatMessage msg) {
		String nickName = "";
		if (msg != null) {
			String jid = msg.getmsg_from();
			if (hashNickName != null) {
				nickName = hashNickName.get(jid);
			}

			// The public-account name is tried only when no contact exists at all, not when a
			// contact has an empty nickname.
			if (TextUtils.isEmpty(nickName)) {
				Contacts_Model contact = ContactsCache.getInstance().getByJid(jid);
				if (contact != null) {
					nickName = contact.getNickName();
				} else {
					PublicAccountModel pub = PublicAccountDao.getInstance().findByJid(jid);
					if (pub != null) {
						nickName = pub.getaccount_name();
					}
				}
			}
			if (TextUtils.isEmpty(nickName)) {
				if (msg.getmsg_from().equals(LoginConfigDal.loadLoginConfig().getJID()))
					nickName = LoginConfigDal.loadLoginConfig().getNickname();
			}
		}
		return nickName;
	}

    /**
     * 群聊点击侦听器
     */
    public interface GroupChatAdapterClick {
        /**
         * Receives the sender JID of the group avatar that was tapped.
         */
        void UserInfoClick(String jid);
    }

	/**
	 * An inner class, so that it can start the activity with the enclosing layout's mContext.
	 */
	public class LocationClick implements View.OnClickListener {
		BaseChatMessage chatMsg;

		public LocationClick(BaseChatMessage chatMsg) {
			this.chatMsg = chatMsg;
		}

		@Override
		public void onClick(View v) {
			// msg_content holds "longitude,latitude". For "116.40,39.90", lon is 116.4 and lat is
			// 39.9; both are passed as the strings "116.4" and "39.9", with msg_property as the
			// place name.
			if (chatMsg.getmsg_content().equals("")) {
				return;
			}
			String[] points = chatMsg.getmsg_content().split(",");
			if (points.length == 0) {
				return;
			}
            double lon = Double.parseDouble(points[0]);
            double lat = Double.parseDouble(points[1]);
			Intent intent = new Intent(mContext, MapNavigationLocationActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("lon", lon + "");
			bundle.putString("lat", lat + "");
			bundle.putString("poiname", chatMsg.getmsg_property());
			intent.putExtras(bundle);
			mContext.startActivity(intent);
		}
	}
}
