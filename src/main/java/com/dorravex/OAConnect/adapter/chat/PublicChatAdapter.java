/*
 * Renders public-account messages in a chat list, extending BaseChatAdapter with three row kinds
 * chosen by getItemViewType: notice cards, image-text pushes and HTML messages. Each message body
 * is parsed from its JSON content by MessageJsonParser, and views are filled or built from the
 * parsed model on every bind. Taps open an item's link in a web view with the account id and its
 * attach menu as extras, and long presses open a pop-up menu through menuDailogDAL. For HTML
 * messages the avatar opens the account's detail page. mContext and pushColor are set only by the
 * three-argument constructor, which the click handlers and avatar loading rely on.
 */
package com.dorravex.OAConnect.adapter.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.state.cache.ContactsCache;
import app.data.dao.PublicAccountDao;
import app.data.json.MessageJsonParser;

import com.dorravex.OAConnect.model.ChatViewHolder;
import com.dorravex.OAConnect.model.PublicAccountModel;
import com.dorravex.OAConnect.model.chat.BaseChatMessage;
import com.dorravex.OAConnect.model.chat.MsgDataJsonItemBaseModel;
import com.dorravex.OAConnect.model.chat.MsgDataJsonItemCardModel;
import com.dorravex.OAConnect.model.chat.MsgDataJsonItemModel;
import com.dorravex.OAConnect.model.chat.MsgDataJsonModel;
import com.dorravex.OAConnect.model.chat.PublicAccount_ChatMessage;
import com.dorravex.OAConnect.model.contact.Contacts_Model;
import com.dorravex.OAConnect.ui.control.HtmlImageGetter;
import com.dorravex.OAConnect.ui.me.Me_UserInfo_V2;
import com.dorravex.OAConnect.ui.publicaccount.PublicAccountDetailActivity;
import com.dorravex.OAConnect.ui.publicaccount.menu.PublicAccountMessageCommand;
import com.dorravex.OAConnect.util.DateUtil;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.StringUtil;
import com.dorravex.OAConnect.util.Utils;
import com.dorravex.OAConnect.webbrowse.WebViewUtil;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;

import java.util.List;

public class PublicChatAdapter extends BaseChatAdapter {
	/**
	 * Text colour for push row titles, read from R.color.push_content in the three-argument
	 * constructor.
	 */
	private int pushColor;
	private Context mContext;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final PublicAccount_ChatMessage msg = (PublicAccount_ChatMessage) list.get(position);
		int type = this.getItemViewType(position);
		// getBaseView, from the base class, may replace convertView before the type-specific
		// binding below; a type outside the three cases returns that view unchanged.
		convertView = this.getBaseView(convertView, msg, type, position);
		ChatViewHolder holder;
        MsgDataJsonModel msgdata;
		List<MsgDataJsonItemBaseModel> jsonitem;
		
		switch (type) {
		case BaseChatMessage.RECEIVER_NOTICE: //通知消息
			// Notice card: the card layout is inflated once and its seven views are kept in the
			// holder for reuse.
			if (convertView == null) {
				holder = new ChatViewHolder();
				convertView = View.inflate(context, R.layout.chat_item_public_notice, null);
				holder.chatting_click_area = (LinearLayout) convertView.findViewById(R.id.linLayPanel);
				holder.chatting_location_title = (TextView) convertView.findViewById(R.id.txtTopTitle);
				holder.content = (TextView) convertView.findViewById(R.id.txtTopContent);
				holder.chatting_location_info = (TextView) convertView.findViewById(R.id.txtBottomContent);
				holder.nickname = (TextView) convertView.findViewById(R.id.txtBottomTitle);
				holder.sendError = (TextView) convertView.findViewById(R.id.txtBottomLine);
				holder.pk = (ImageView) convertView.findViewById(R.id.imvNoticeImg);
				convertView.setTag(holder);
			} else {
				holder = (ChatViewHolder) convertView.getTag();
			}
			// The card is bound only when Utils.isNull holds for all seven holder views; otherwise
			// the row is returned as it is.
			if (Utils.isNull(holder.chatting_click_area) && Utils.isNull(holder.chatting_location_title)  &&
					Utils.isNull(holder.content) && Utils.isNull(holder.chatting_location_info) && Utils.isNull(holder.nickname) &&
					Utils.isNull(holder.sendError) && Utils.isNull(holder.pk)) {
				
				// Content is parsed again on each bind; a null parse result or a missing card
				// leaves the views showing whatever they held before.
				msgdata = MessageJsonParser.getInstance().parseMsgDataJson(msg.getmsg_content()); 
				if (msgdata!=null)
				{
					MsgDataJsonItemCardModel carData = msgdata.getCardData();
					if (carData!=null)
					{
						//标题
						if(!carData.getTopTitle().trim().equals(""))
						{
							holder.chatting_location_title.setText(Html.fromHtml(carData.getTopTitle()));							
						}else
						{
							holder.chatting_location_title.setText("");
						}
						
						//第一行内容
						if(carData.getCenterTopTxt().trim().equals(""))
						{
							// A line that is blank after trimming is hidden instead of shown
							// empty, so the card keeps only the lines it has; the second line
							// below follows the same rule.
							holder.content.setVisibility(View.GONE);
						}else
						{
							holder.content.setVisibility(View.VISIBLE);
							holder.content.setText(Html.fromHtml(carData.getCenterTopTxt()));
						}
						//第二行内容
						if(carData.getCenterBottomTxt().trim().equals(""))
						{
							holder.chatting_location_info.setVisibility(View.GONE);
						}else
						{
							holder.chatting_location_info.setVisibility(View.VISIBLE);
							holder.chatting_location_info.setText(Html.fromHtml(carData.getCenterBottomTxt()));
						}
						
						//标签文本
						if(carData.getBottomTitle().trim().equals(""))
						{
							// With no bottom label, the sendError view (txtBottomLine) is hidden
							// along with the label.
							holder.nickname.setVisibility(View.GONE);
							holder.sendError.setVisibility(View.GONE);
						}else
						{
							// Html.fromHtml hands any img tag in the label to HtmlImageGetter,
							// which is created for the nickname view.
							HtmlImageGetter imgGetter = new HtmlImageGetter( holder.nickname, context);
							Spanned spanned = Html.fromHtml(carData.getBottomTitle(),imgGetter,null);
							holder.nickname.setVisibility(View.VISIBLE);
							holder.sendError.setVisibility(View.VISIBLE);
							// TextUtils.concat keeps the spans of the text when ">" is appended.
							holder.nickname.setText(TextUtils.concat(spanned, ">"));
						}
						
						//中间图片
						if(carData.getCenterImgUrl().equals(""))
						{
							// The image check compares without trimming, so only an exactly empty
							// URL hides the image view.
							holder.pk.setVisibility(View.GONE);
						}else
						{
							holder.pk.setVisibility(View.VISIBLE);
							ImageLoader.loadDefault(carData.getCenterImgUrl(), holder.pk);
						}
						
						// With no middle text and no image, sendError is hidden even when a label
						// exists; for title "A", empty middle and label "B", the label shows and
						// the line does not.
						if(carData.getCenterTopTxt().trim().equals("") && carData.getCenterBottomTxt().trim().equals("") && carData.getCenterImgUrl().equals(""))
						{
							holder.sendError.setVisibility(View.GONE);
						}
						
						// A long press on the panel opens the message menu; a tap on either middle
						// line or on the panel opens the card's URL.
						holder.chatting_click_area.setOnLongClickListener(new ContentLongClick(msg, position));
						//点击中间部分跳转
						holder.content.setOnClickListener(new NoticeClick(msg.getmsg_publicid(), carData));
						holder.chatting_location_info.setOnClickListener(new NoticeClick(msg.getmsg_publicid(), carData));
						holder.chatting_click_area.setOnClickListener(new NoticeClick(msg.getmsg_publicid(), carData));
					}
				}
				
			}
			
			break;
		
			case BaseChatMessage.RECEIVER_PUSH:{  //图文消息
				// Image-text push: the layout holds one panel, and its rows are built in code on
				// every bind.
				if (convertView == null) {
					holder = new ChatViewHolder();
					convertView = View.inflate(context, R.layout.chat_item_public_img_text, null);
					holder.chatting_location_panel = (LinearLayout) convertView.findViewById(R.id.chatting_panel);
					convertView.setTag(holder);
				} else {
					holder = (ChatViewHolder) convertView.getTag();
				}
				// The same Utils.isNull gate as the notice case, applied to the panel.
				if (Utils.isNull(holder.chatting_location_panel)) {
					// Clearing comes first because a recycled panel still holds the rows of the
					// message it showed before.
					holder.chatting_location_panel.removeAllViews();
					holder.chatting_location_panel.setBackgroundResource(R.drawable.chat_message_push_line);
					holder.chatting_location_panel.setGravity(Gravity.CENTER_VERTICAL);
					msgdata = MessageJsonParser.getInstance().parseMsgDataJson(msg.getmsg_content());
					if ((msgdata != null)) {
						 jsonitem = msgdata.getData();
						// getData must not return null here, since size() is called on it
						// directly; an empty list adds no rows but still sets the panel's long
						// press.
						int datasize = jsonitem.size();
						
						if (datasize > 0) {
							LinearLayout.LayoutParams top_pane_params;
							LinearLayout contentArea = new LinearLayout(context);
							contentArea.setOrientation(LinearLayout.VERTICAL);
							top_pane_params = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT,
									LinearLayout.LayoutParams.WRAP_CONTENT);
							
							contentArea.setGravity(Gravity.CLIP_VERTICAL);
							contentArea.setLayoutParams(top_pane_params);
							int i=0;
							 // Layout example: three items with a big image on the first give
							 // header, divider, row, divider, row; one item with a big image gives
							 // the single-item layout plus a divider. If the first item has no big
							 // image, every item becomes a plain row starting from index 0.
							 MsgDataJsonItemModel item= (MsgDataJsonItemModel) jsonitem.get(0);
							// 首条带大图时单独显示在顶部
							if(StringUtil.notEmpty(item.getBigImg()))
							{
								// With more than one item, the first uses the top-image layout
								// with its title and big image.
								if(datasize>1)
								{
									
								
									LinearLayout headerContainer=  (LinearLayout) LayoutInflater.from(context).inflate(R.layout.chat_item_from_push_top_image, null);
									TextView headerTitle = (TextView) headerContainer.findViewById(R.id.chat_item_public_push_top_textview);
									ImageView headerImage = (ImageView) headerContainer.findViewById(R.id.chat_item_public_push_top_image);
									
									headerTitle.setText(Html.fromHtml(item.gettitle()));
									
									ImageLoader.loadDefault(item.getBigImg(), headerImage);
									
									contentArea.addView(headerContainer);
									
									TextView txtDiver = new TextView(context);
									txtDiver.setWidth(LinearLayout.LayoutParams.FILL_PARENT);
									
									txtDiver.setHeight(1);
									txtDiver.setBackgroundResource(R.color.cl_line_gray2);
									contentArea.addView(txtDiver);
								
									showWebInfo(headerContainer, msg.getmsg_publicid(),item);
								headerContainer.setOnLongClickListener(new ContentLongClick(msg, position));
								}else
								{
									// With exactly one item, the single-item layout shows its
									// title, a date and the big image.
									LinearLayout container_one=  (LinearLayout) LayoutInflater.from(context).inflate(R.layout.chat_item_from_push_top_one_image, null);
									
									//标题栏
									TextView singleTitle = (TextView) container_one.findViewById(R.id.chat_item_public_push_top_one_textview);
									TextView singleDate = (TextView) container_one.findViewById(R.id.chat_item_public_push_top_one_date_textview);
									ImageView singleImage = (ImageView) container_one.findViewById(R.id.chat_item_public_push_top_one_image);
						
									singleTitle.setText(Html.fromHtml(item.gettitle()));
								// The item's own date text is used when present; otherwise the
								// message time is formatted by DateUtil.getMonthDay.
								if(StringUtil.notEmpty(item.getDateTimer()))
								{
									singleDate.setText(item.getDateTimer());
								}else
								{
									String date_current=DateUtil.getMonthDay(msg.getmsg_datetime());
									
									singleDate.setText(date_current);
								}
								
			
									ImageLoader.loadDefault(item.getBigImg(), singleImage);
						
											
									contentArea.addView(container_one);
									
									TextView txtDiver = new TextView(context);
									txtDiver.setWidth(LinearLayout.LayoutParams.FILL_PARENT);
									
									txtDiver.setHeight(1);
									txtDiver.setBackgroundResource(R.color.cl_line_gray2);
									contentArea.addView(txtDiver);
								
									showWebInfo(container_one, msg.getmsg_publicid(),item);
									container_one.setOnLongClickListener(new ContentLongClick(msg, position));
								}	  
								   // The loop starts at 1 so the first item, already shown above,
								   // is not repeated as a plain row.
								   i=1;
									
							}
							for (; i < datasize; i++) {
								
								 item = (MsgDataJsonItemModel) jsonitem.get(i);
								
								 LinearLayout container_top=new LinearLayout(context);
								 
								 container_top.setOrientation(LinearLayout.HORIZONTAL);
								 container_top.setGravity(Gravity.CENTER_VERTICAL);
								 container_top.setLayoutParams(top_pane_params);
								 
								 //图片
								 ImageView iconImg = new ImageView(context);
								 // Each plain row has a 52 by 52 dp image with 10 dp margins on
								 // every side, loaded through ImageLoader.loadWithRadius at that
								 // size, followed by the title in 15 sp text capped at two lines.
								 LinearLayout.LayoutParams icon_params = new LinearLayout.LayoutParams(
											Utils.dip2px(context, 52),
											Utils.dip2px(context, 52));
								 icon_params.setMargins(Utils.dip2px(context, 10),
											Utils.dip2px(context, 10), Utils.dip2px(context, 10),
											Utils.dip2px(context, 10));
								 iconImg.setLayoutParams(icon_params);
								 
								 iconImg.setAdjustViewBounds(true);
								 
								 LogUtils.info("PublicChatAdapter-----一行消息推送布局---"+ Html.fromHtml(item.gettitle() +"---"+item.getimgurl()));

								 ImageLoader.loadWithRadius(item.getimgurl(), Utils.dip2px(context, 52),
											Utils.dip2px(context, 52), iconImg);
								 container_top.addView(iconImg);
								 	 
								 TextView textContent = new TextView(context);
		
								textContent.setText(Html.fromHtml(item.gettitle()));
								textContent.setTextColor(this.pushColor);
								textContent.setTextSize(15);
								textContent.setMaxLines(2);
								
								textContent.setPadding(0, 0, DeviceUtil.dp2px(3), 0);
								
								container_top.addView(textContent);
								
								contentArea.addView(container_top);
								// Dividers go only between rows, so the last row has none.
								if(i<datasize-1){
									TextView txtDiver = new TextView(context);
									  txtDiver.setWidth(LinearLayout.LayoutParams.FILL_PARENT);
									 
									  txtDiver.setHeight(1);
									  txtDiver.setBackgroundResource(R.color.cl_line_gray2);
									  contentArea.addView(txtDiver);
								}
								
								
								// Each row opens its own item's url; rows, the content area and
								// the panel all long-press to the same menu handler.
								showWebInfo(container_top, msg.getmsg_publicid(),item);

								container_top.setOnLongClickListener(new ContentLongClick(msg, position));
							}
							
							contentArea.setOnLongClickListener(new ContentLongClick(msg, position));
							
							holder.chatting_location_panel.addView(contentArea);
						}

						holder.chatting_location_panel.setOnLongClickListener(new ContentLongClick(msg, position));
					}
				}
			}
			break;
		
		case BaseChatMessage.RECEIVER_HTML: { //HTML消息 
			if (convertView == null) {
				holder = new ChatViewHolder();
				convertView = View.inflate(context, R.layout.chat_item_public_html, null);
				holder.avatar = (ImageView) convertView.findViewById(R.id.chat_avatar);
				holder.content = (TextView) convertView.findViewById(R.id.chat_content_html);
				convertView.setTag(holder);
			} else {
				holder = (ChatViewHolder) convertView.getTag();
			}
			// The same gate for the HTML row, applied to the avatar and content views.
			if (Utils.isNull(holder.avatar) && Utils.isNull(holder.content)) {
				msgdata = MessageJsonParser.getInstance().parseMsgDataJson(msg.getmsg_content());
				if ((msgdata != null)) {
					 jsonitem = msgdata.getData();
					// An empty data list clears the text, but links are still
					// made clickable.
					if(jsonitem!=null&&jsonitem.size()!=0)
					{
						MsgDataJsonItemModel item= (MsgDataJsonItemModel) jsonitem.get(0);
						holder.content.setText(Html.fromHtml(item.getcontent() ));
					} else {
						holder.content.setText("");
					}
					
					PublicAccountMessageCommand.create(context).makeLinksClickable(holder.content, msg);
					holder.content.setOnLongClickListener(new ContentLongClick(
							msg, position));
					regListener(msg, holder);
					// Type 2 takes the default branch of avtarIntent, so tapping the avatar opens
					// the sender account's detail page.
					this.avtarIntentType = 2;
					this.avtarIntent(holder, avtarIntentType, msg.getmsg_from());
				}
			}
		}
			break;
		}
		return convertView;
	}


	/**
	 * Loads the sender's head icon into the avatar through ImageLoader.loadCroppedWithPlaceholder
	 * at 45 by 45 dp, with the default contact image as placeholder; it uses mContext, so it needs
	 * the three-argument constructor.
	 */
	public void regListener(final PublicAccount_ChatMessage msg, ChatViewHolder holder) {
		//大头像
		ImageLoader.loadCroppedWithPlaceholder(getPublicAccountHeadIcon(msg),R.drawable.contacts_user_default,Utils.dip2px(mContext,45f),Utils.dip2px(mContext,45f),holder.avatar);
	}
	
	/**
	 * get the PublicAccount HeadIcon
	 */
	private String getPublicAccountHeadIcon(BaseChatMessage msg)
	{
		// Looks up the icon by sender JID in headIconMap, then the contacts cache, then the public
		// account table; each later source is tried only while the icon is still null or empty. A
		// null message returns an empty string.
		String headIcon = "";
		
		if (msg != null) {
			String pJID = msg.getmsg_from();
			Contacts_Model item = null;
			headIcon = headIconMap.get(msg.getmsg_from());
			if (TextUtils.isEmpty(headIcon)) 
			{
				item = ContactsCache.getInstance().getByJid(pJID);
				if (item != null)
				{
					headIcon = item.getHeadIcon();
				}
			}
			
			if (TextUtils.isEmpty(headIcon)) 
			{
				PublicAccountModel vhelper = PublicAccountDao.getInstance().findByJid(pJID);
				if (vhelper != null)
				{
					headIcon = vhelper.getaccount_headICO();
				}
			}
		}
			
		return headIcon;
	}
	
	/**
	 * notice消息,点击跳转
	 */
	class NoticeClick implements OnClickListener {
		private MsgDataJsonItemCardModel jsonCardModel;
		
		private String publicId;
		NoticeClick(String publicId, MsgDataJsonItemCardModel jsonCardModel) {
			this.publicId = publicId;
			this.jsonCardModel = jsonCardModel;
		}

		@Override
		public void onClick(View v) {
			// Builds the web-view extras: the account id, "from" set to 4 and, when the account is
			// found by id, its attach menu under "i9". An empty id skips the lookup, and with no
			// account the "i9" extra is left out; the card's URL is then opened with mContext.
			Intent intent = new Intent();
			intent.putExtra("accountId", publicId);
			intent.putExtra("from", 4);
			String attachMenu = "";
			PublicAccountModel model = null;
			if(!TextUtils.isEmpty(publicId)) {
				model = PublicAccountDao.getInstance().findByAccountId(publicId);
			}
			if(model != null) {
				attachMenu = model.getaccount_attachMenu();	
				intent.putExtra("i9", attachMenu);
			}
			WebViewUtil.toWebViewActivity(this.jsonCardModel.getUrl(), mContext, intent);
		}
	}

	/**
	 * Long-press handler that keeps the message and its list position for the menu dialogs.
	 */
	class ContentLongClick implements View.OnLongClickListener {
		public PublicAccount_ChatMessage chatMsg;
		public int position;

		ContentLongClick(PublicAccount_ChatMessage chatMsg, int position) {
			this.chatMsg = chatMsg;
			this.position = position;
		}

		@Override
		public boolean onLongClick(View v) {
			// A view with id chat_content gets the chat menu with the publicchat type; for other
			// views the message type picks the menu, with chatTalkType for pushes and the public
			// default menu for the rest.
			if (v.getId() == R.id.chat_content) {// 文本消息长按
				LogUtils.info("PublicChatAdapter--ContentLongClick--chat_content");
				// Marks the pressed view by setting its tag to "chat_content", which replaces any
				// tag it held before.
				v.setTag("chat_content");
				menuDailogDAL.showChatPopMenuDialog(list, chatMsg, position, BaseChatEnumType.publicchat);
			} else {
				LogUtils.info("PublicChatAdapter--ContentLongClick--other");
				if (chatMsg.getType() == BaseChatMessage.RECEIVER_PUSH) {
					menuDailogDAL.showChatPopMenuDialog(list, chatMsg, position, chatTalkType);
				} else {
					menuDailogDAL.showPublicChatDefalutPopMenuDialog(list, chatMsg, position);
				}
			}
			// Redraws the list after the menu dialog is requested.
			notifyDataSetChanged();
			// Returning true consumes the long press, so no normal click follows when the
			// finger lifts.
			return true;
		}
	}
	
	   /**
	    * Builds the same intent as NoticeClick but opens the url of one push item; the listener
	    * captures publicId and that item, so each row keeps its own target.
	    */
	   private void showWebInfo(LinearLayout itemContainer ,final String publicId,final MsgDataJsonItemModel jsonitem){
		  
		   itemContainer.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("accountId", publicId);
					intent.putExtra("from", 4);
					String attachMenu = "";
					PublicAccountModel model = null;
					if(!TextUtils.isEmpty(publicId)) {
						model = PublicAccountDao.getInstance().findByAccountId(publicId);
					}
					if(model != null) {
						attachMenu = model.getaccount_attachMenu();	
						intent.putExtra("i9", attachMenu);
					}
					WebViewUtil.toWebViewActivity(jsonitem.geturl(), mContext, intent);
				}
		   });
	    }

	
	 /**
	  * Sets the avatar tap: type 1 opens Me_UserInfo_V2, while any other type looks up the public
	  * account by JID at tap time and opens its detail page, doing nothing if no account is found.
	  */
	 public void avtarIntent(ChatViewHolder holder, int avtarIntentType, final String jid) {
			switch (avtarIntentType) {
			case 1:
				holder.avatar.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, Me_UserInfo_V2.class);
						context.startActivity(intent);

					}
				});
				break;
			default:
				holder.avatar.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						PublicAccountModel vhelper = PublicAccountDao.getInstance().findByJid(jid);
						if(vhelper != null) {
							String accountId = vhelper.getaccount_accountid();
							Intent intent = new Intent(context, PublicAccountDetailActivity.class);
							intent.putExtra("accountId", accountId);
							context.startActivity(intent);
						}
					}

				});
				break;
			}
	}
		
	/**
	 * mContext and pushColor stay unset with this constructor, so getView and the click handlers
	 * need the three-argument one.
	 */
	public PublicChatAdapter( ) {
		super(BaseChatEnumType.publicchat);
	}

	public PublicChatAdapter(Context context, List<BaseChatMessage> list,
                             Handler handler) {
		super(context,handler, BaseChatEnumType.publicchat);
		this.mContext = context;
		this.list = list;
		this.pushColor = context.getResources().getColor(R.color.push_content);
	};
}
