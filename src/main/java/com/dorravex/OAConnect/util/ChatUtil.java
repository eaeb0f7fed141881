/*
 * Chat-screen helpers: saving a bitmap as a timestamped JPEG, building a conversation key from a
 * message, switching audio between earpiece and speaker, making URLs in a TextView clickable,
 * sizing media bubbles next to the avatar, and holding the emoji drawable list. The two link
 * methods share one path: they read the URLSpans already on the text and copy the text without
 * spans. They turn accepted URLs into MyClickableSpan, add smileys through SmileyParser, and hand
 * the result to setLeadingMarginText, which wraps it in MyLeadingMarginSpan2 and calls setText.
 * The autolink mask is set before that final setText so it applies to it. MyClickableSpan.onClick
 * reads CHAT_ONLONGCLICK_TAG from the view's tag to tell a long press from a click.
 */
package com.dorravex.OAConnect.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.AudioManager;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorravex.OAConnect.data.ChatAccountType;
import com.dorravex.OAConnect.data.constants.AppConstants;
import com.dorravex.OAConnect.model.ChatViewHolder;
import com.dorravex.OAConnect.model.chat.ChatMessageList;
import com.dorravex.OAConnect.view.ClickableSpanTextView;
import com.dorravex.OAConnect.view.EllipsizeTextView;
import com.dorravex.OAConnect.webbrowse.WebViewUtil;
import com.solvotro.base.util.UrlUtil;
import com.solvotro.yangyiniu.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.regex.Pattern;

public class ChatUtil {
	
	/**
	 * Last name built by setTalkFileNames; every save overwrites it, so it only reflects the most
	 * recent file.
	 */
	public static String talkPicName;
	
	/**
	 * Saves at full JPEG quality (100); like saveCompressPic, it recycles the bitmap.
	 */
	public static String saveChatPic(Bitmap bitmap) {
		return saveCompressPic(bitmap, 100);
	}
	
	/**
	 * compressQuality is passed straight to Bitmap.compress, which takes 0 to 100. The file goes
	 * under AppConstants.EXTERNAL_FILE_DIR with a fresh name from setTalkFileNames.
	 */
	public static String saveCompressPic(Bitmap bitmap, int compressQuality) {
		File fileDirector = new File(AppConstants.EXTERNAL_FILE_DIR);
		if (!fileDirector.exists()) {
			fileDirector.mkdirs();
		}
		
		// Concatenating the File uses its path string, so this yields "<dir>/<generated name>".
		String filePath = fileDirector + "/" + setTalkFileNames();
		BufferedOutputStream bos = null;
		File resultFile = new File(filePath);
		
		try {
			bos = new BufferedOutputStream(new FileOutputStream(resultFile));
			// compress reports failure by returning false rather than throwing, so the IOException
			// sends that case into the catch that nulls the path.
			if (!bitmap.compress(Bitmap.CompressFormat.JPEG, compressQuality, bos)) {
				throw new IOException("JPEG compression failed");
			}
			bos.flush();
		} catch (Exception e) {
			e.printStackTrace();
			filePath = null;
		} finally {
			try {
				if (bos != null)
					bos.close();
				// The bitmap is recycled on success and on failure alike, so callers must not draw
				// or reuse it after this method.
				bitmap.recycle();
			} catch (IOException e) {
				e.printStackTrace();
				filePath = null;
			}
		}
		
		// The path is returned only when the JPEG was written; on a write error it is logged and
		// null is returned.
		return filePath;
	}
	
	/**
	 * Builds names shaped like "IMG_yyyyMMdd_HHmmss_<millis>_talk.jpg", using the default locale
	 * and time zone. The extra millisecond suffix separates two files saved within the same
	 * second. It also stores the name in talkPicName.
	 */
	public static String setTalkFileNames() {
		Date d = new Date(System.currentTimeMillis());
		String mFileName = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss")
				.format(d);
		talkPicName = mFileName + "_"+System.currentTimeMillis()+"_talk.jpg";
		return talkPicName;
	}
	
	/**
	 * For one-to-one chat the key orders the two ids by direction so both sides of a conversation
	 * share one key. Example: a message from "a" to "b" with source "0" gives "a-b-<type>"; the
	 * reply from "b" to "a" with another source swaps to/from and also gives "a-b-<type>". Any
	 * other account type is keyed by public id and type only. A null account type or source throws
	 * NullPointerException.
	 */
	public static String getChatMessageKey(ChatMessageList model) {
		String key;
		if (model.msgList_account_type.equals(ChatAccountType.Chat.toString())) {
			if (model.msgList_Source.equals("0")) {
				key = model.msgList_from + "-" + model.msgList_to+"-"+model.msgList_account_type;
			} else {
				key = model.msgList_to + "-" + model.msgList_from+"-"+model.msgList_account_type;
			}
		} else {
			key = model.msgList_publicid + "-" + model.msgList_account_type;
		}
		return key;
	}
	
	/**
	 * Call mode with the speakerphone off routes playback to the earpiece; setModeNormal undoes
	 * both settings.
	 */
	public static void setInCall(Context context) {
		//获取音频管理器
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		//设置为通话模式
		audioManager.setMode(AudioManager.MODE_IN_CALL);
		//关闭扬声器
		audioManager.setSpeakerphoneOn(false);
		//把声音设定成Earpiece（听筒）出来
	}
	
	/**
	 * Restores normal mode and turns the speakerphone on.
	 */
	public static void setModeNormal(Context context) {
		//使用扬声器播放
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		audioManager.setMode(AudioManager.MODE_NORMAL);
		audioManager.setSpeakerphoneOn(true);
	}
	
	/**
	 * When a view's tag equals this value, MyClickableSpan ignores the next link click on it and
	 * clears the tag.
	 */
	public static final String CHAT_ONLONGCLICK_TAG = "onlongclick";
	
	/**
	 * Defaults: no first-line indent, smiley size 20, empty friend id, and not the user's own
	 * circle.
	 */
	public static void setLinktfy(TextView tv,String sNetName,
			String sNetHeaderUrl,String sNetPublicId) {
		setLinktfy(tv,false,20, sNetName, sNetHeaderUrl, sNetPublicId,"",false);
	}
	
	/**
	 * Unlike setLinktfy, this does not run Linkify first; it only works on URLSpans the current
	 * text already carries, and smileys are always sized 16.
	 */
	public static void setLinktfyCircle(TextView tv, boolean isAllTextLink,String sNetName,
			String sNetHeaderUrl,String sNetPublicId,String fridentId, boolean isMyCircle) {
		
		tv.setAutoLinkMask(Linkify.WEB_URLS);
		tv.setMovementMethod(LinkMovementMethod.getInstance());
		
		CharSequence text = tv.getText();

		if (text instanceof Spannable) {
			int count = text.length();
			Spannable spannable = (Spannable) tv.getText();

			// Spans and their positions are read from the original text before anything is
			// replaced, and the loop keeps using these offsets.
			URLSpan[] spans = spannable.getSpans(0, count, URLSpan.class);

			SpannableStringBuilder style = new SpannableStringBuilder(text);
			// This removes every span, smileys included, so the only spans left are those re-added
			// below and those added by addSmileySpans.
			style.clearSpans();// should clear old spans

			if (null != spans && spans.length > 0) {

				// Each iteration calls setLeadingMarginText, so the TextView's text is replaced
				// once per URL span and the last span's branch decides what is shown.
				for (URLSpan urlSpan : spans) {
					String sTemplimkenUrl = urlSpan.getURL();
					// A span becomes clickable only when RegexUtil.WEB_URL finds a match and
					// checkBlank is false. A URL with letters also passes if it contains Chinese;
					// a URL without letters passes only if it has no Chinese. Every other case
					// falls back to the plain text with address linking.
					if (RegexUtil.isContainChinese(sTemplimkenUrl)) {
						if (!RegexUtil.isContainLetter(sTemplimkenUrl)) {
							// MAP_ADDRESSES makes the setText inside setLeadingMarginText link
							// addresses, not web URLs. The original text, with its URLSpans, is
							// shown.
							tv.setAutoLinkMask(Linkify.MAP_ADDRESSES);
							setLeadingMarginText(tv, SmileyParser.getInstance().addSmileySpans(tv.getText(),
									16), isAllTextLink);
						} else {
							if (RegexUtil.checkBlank(sTemplimkenUrl)) {
								tv.setAutoLinkMask(Linkify.MAP_ADDRESSES);
								setLeadingMarginText(tv, SmileyParser.getInstance().addSmileySpans(tv.getText(),
										16), isAllTextLink);
							} else {
								if (RegexUtil.WEB_URL.matcher(sTemplimkenUrl)
										.find()) {
									MyClickableSpan myURLSpan = new MyClickableSpan(
											sTemplimkenUrl, sNetName,sNetHeaderUrl,
											sNetPublicId,fridentId,isMyCircle);
									style.setSpan(myURLSpan,
											spannable.getSpanStart(urlSpan),
											spannable.getSpanEnd(urlSpan),
											Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
									// style keeps the clickable spans added on earlier iterations,
									// so each accepted URL adds to the same copy.
									setLeadingMarginText(tv, SmileyParser.getInstance().addSmileySpans(style,
											16), isAllTextLink);
								} else {
									tv.setAutoLinkMask(Linkify.MAP_ADDRESSES);
									setLeadingMarginText(tv, SmileyParser.getInstance().addSmileySpans(tv.getText(),
											16), isAllTextLink);
								}
							}
						}
					} else {
						if (RegexUtil.isContainLetter(sTemplimkenUrl)) {
							if (RegexUtil.checkBlank(sTemplimkenUrl)) {
								tv.setAutoLinkMask(Linkify.MAP_ADDRESSES);
								setLeadingMarginText(tv, SmileyParser.getInstance().addSmileySpans(tv.getText(),
										16), isAllTextLink);
							} else {
								if (RegexUtil.WEB_URL.matcher(sTemplimkenUrl)
										.find()) {
									MyClickableSpan myURLSpan = new MyClickableSpan(
											sTemplimkenUrl, sNetName,sNetHeaderUrl,
											sNetPublicId,fridentId,isMyCircle);
									style.setSpan(myURLSpan,
											spannable.getSpanStart(urlSpan),
											spannable.getSpanEnd(urlSpan),
											Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
									setLeadingMarginText(tv, SmileyParser.getInstance().addSmileySpans(style,
											16), isAllTextLink);
								} else {
									tv.setAutoLinkMask(Linkify.MAP_ADDRESSES);
									setLeadingMarginText(tv, SmileyParser.getInstance().addSmileySpans(tv.getText(),
											16), isAllTextLink);
								}
							}
						} else {
							if (RegexUtil.WEB_URL.matcher(sTemplimkenUrl)
									.find()) {
								MyClickableSpan myURLSpan = new MyClickableSpan(
										sTemplimkenUrl, sNetName,sNetHeaderUrl,
										sNetPublicId,fridentId,isMyCircle);
								style.setSpan(myURLSpan,
										spannable.getSpanStart(urlSpan),
										spannable.getSpanEnd(urlSpan),
										Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
								setLeadingMarginText(tv, SmileyParser.getInstance().addSmileySpans(style,
										16), isAllTextLink);
							} else {
								tv.setAutoLinkMask(Linkify.MAP_ADDRESSES);
								setLeadingMarginText(tv, SmileyParser.getInstance().addSmileySpans(tv.getText(),
										16), isAllTextLink);
							}
						}
					}
				}
			} else {
				// No URL spans: the text is shown with smileys, address linking and the margin
				// span only.
				tv.setAutoLinkMask(Linkify.MAP_ADDRESSES);
				setLeadingMarginText(tv, SmileyParser.getInstance().addSmileySpans(tv.getText(), 16), isAllTextLink);
			}
		} else {
			// Text that is not Spannable cannot hold spans to read, so it gets the same treatment
			// as text without links.
			tv.setAutoLinkMask(Linkify.MAP_ADDRESSES);
			setLeadingMarginText(tv, SmileyParser.getInstance().addSmileySpans(tv.getText(), 16), isAllTextLink);
		}
	}
	
	public static void setLinktfy(TextView tv,boolean isAllTextLink,int swSize, String sNetName,
			String sNetHeaderUrl,String sNetPublicId,String fridentId, boolean isMyCircle) {
		
		tv.setAutoLinkMask(Linkify.WEB_URLS);
		tv.setMovementMethod(LinkMovementMethod.getInstance());
		// Linkify adds URLSpans for matches of this pattern, with an optional http(s) scheme,
		// dotted labels, a listed or two-letter domain and a path. Matches that do not start with
		// "http:" get that prefix, so later clicks get a URL with a scheme.
		Linkify.addLinks(tv,
				Pattern.compile("(https?://)?((?:(\\w+-)*\\w+)\\.)+(?:com|org|net|edu|gov|biz|info|name|museum|[a-z]{2})(\\/?\\w?-?=?_?\\??&?)+[\\.]?[a-z0-9\\?=&_\\-%#]*"),
				"http:");
		
		CharSequence text = tv.getText();
		int count = text.length();

		if (text instanceof Spannable) {
			Spannable spannable = (Spannable) tv.getText();

			URLSpan[] spans = spannable.getSpans(0, count, URLSpan.class);

			// The copy keeps the characters but no spans, so only the MyClickableSpans set below,
			// plus smileys, reach the view.
			SpannableStringBuilder style = new SpannableStringBuilder(text);
			style.clearSpans();// should clear old spans

			boolean hasLink = false;
			for (URLSpan urlSpan : spans) {
				// The same pattern is checked again on the span's URL, or UrlUtil.isLink accepts
				// it; only accepted spans become clickable.
				if (UrlUtil.matches(urlSpan.getURL(),
						"(https?://)?((?:(\\w+-)*\\w+)\\.)+(?:com|org|net|edu|gov|biz|info|name|museum|[a-z]{2})(\\/?\\w?-?=?_?\\??&?)+[\\.]?[a-z0-9\\?=&_\\-%#]*")
						|| UrlUtil.isLink(urlSpan.getURL())) {
					MyClickableSpan myURLSpan = new MyClickableSpan(
							urlSpan.getURL(), sNetName,sNetHeaderUrl,
							sNetPublicId,fridentId,isMyCircle);
					style.setSpan(myURLSpan,
							spannable.getSpanStart(urlSpan),
							spannable.getSpanEnd(urlSpan),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					hasLink = true;
				}
			}
			// With no accepted link, the final setText runs address linking instead of web-URL
			// linking.
			if (!hasLink) {
				tv.setAutoLinkMask(Linkify.MAP_ADDRESSES);
			}
			// Unlike setLinktfyCircle, the text is set once after the loop, so all accepted links
			// appear together.
			setLeadingMarginText(tv, SmileyParser.getInstance().addSmileySpans(style, swSize), isAllTextLink);
		} else {
			// Reached only if the text is still not Spannable after Linkify; smileys and margin
			// are applied without link handling.
			setLeadingMarginText(tv, SmileyParser.getInstance().addSmileySpans(tv.getText(), swSize), isAllTextLink);
		}
	}
	
	 /**
	  * Holds 120 drawable ids in ascending order, so the list index equals the number in each
	  * drawable's name. The list is public and mutable.
	  */
	 public static ArrayList<Integer> EMOJI_ARRAY = new ArrayList<Integer>();
	
	static{
		EMOJI_ARRAY.add(R.drawable.emoji000);
		EMOJI_ARRAY.add(R.drawable.emoji001);
		EMOJI_ARRAY.add(R.drawable.emoji002);
		EMOJI_ARRAY.add(R.drawable.emoji003);
		EMOJI_ARRAY.add(R.drawable.emoji004);
		EMOJI_ARRAY.add(R.drawable.emoji005);
		EMOJI_ARRAY.add(R.drawable.emoji006);
		EMOJI_ARRAY.add(R.drawable.emoji007);
		EMOJI_ARRAY.add(R.drawable.emoji008);
		EMOJI_ARRAY.add(R.drawable.emoji009);
		EMOJI_ARRAY.add(R.drawable.emoji010);
		EMOJI_ARRAY.add(R.drawable.emoji011);
		EMOJI_ARRAY.add(R.drawable.emoji012);
		EMOJI_ARRAY.add(R.drawable.emoji013);
		EMOJI_ARRAY.add(R.drawable.emoji014);
		EMOJI_ARRAY.add(R.drawable.emoji015);
		EMOJI_ARRAY.add(R.drawable.emoji016);
		EMOJI_ARRAY.add(R.drawable.emoji017);
		EMOJI_ARRAY.add(R.drawable.emoji018);
		EMOJI_ARRAY.add(R.drawable.emoji019);
		EMOJI_ARRAY.add(R.drawable.emoji020);
		EMOJI_ARRAY.add(R.drawable.emoji021);
		EMOJI_ARRAY.add(R.drawable.emoji022);
		EMOJI_ARRAY.add(R.drawable.emoji023);
		EMOJI_ARRAY.add(R.drawable.emoji024);
		EMOJI_ARRAY.add(R.drawable.emoji025);
		EMOJI_ARRAY.add(R.drawable.emoji026);
		EMOJI_ARRAY.add(R.drawable.emoji027);
		EMOJI_ARRAY.add(R.drawable.emoji028);
		EMOJI_ARRAY.add(R.drawable.emoji029);
		EMOJI_ARRAY.add(R.drawable.emoji030);
		EMOJI_ARRAY.add(R.drawable.emoji031);
		EMOJI_ARRAY.add(R.drawable.emoji032);
		EMOJI_ARRAY.add(R.drawable.emoji033);
		EMOJI_ARRAY.add(R.drawable.emoji034);
		EMOJI_ARRAY.add(R.drawable.emoji035);
		EMOJI_ARRAY.add(R.drawable.emoji036);
		EMOJI_ARRAY.add(R.drawable.emoji037);
		EMOJI_ARRAY.add(R.drawable.emoji038);
		EMOJI_ARRAY.add(R.drawable.emoji039);
		EMOJI_ARRAY.add(R.drawable.emoji040);
		EMOJI_ARRAY.add(R.drawable.emoji041);
		EMOJI_ARRAY.add(R.drawable.emoji042);
		EMOJI_ARRAY.add(R.drawable.emoji043);
		EMOJI_ARRAY.add(R.drawable.emoji044);
		EMOJI_ARRAY.add(R.drawable.emoji045);
		EMOJI_ARRAY.add(R.drawable.emoji046);
		EMOJI_ARRAY.add(R.drawable.emoji047);
		EMOJI_ARRAY.add(R.drawable.emoji048);
		EMOJI_ARRAY.add(R.drawable.emoji049);
		EMOJI_ARRAY.add(R.drawable.emoji050);
		EMOJI_ARRAY.add(R.drawable.emoji051);
		EMOJI_ARRAY.add(R.drawable.emoji052);
		EMOJI_ARRAY.add(R.drawable.emoji053);
		EMOJI_ARRAY.add(R.drawable.emoji054);
		EMOJI_ARRAY.add(R.drawable.emoji055);
		EMOJI_ARRAY.add(R.drawable.emoji056);
		EMOJI_ARRAY.add(R.drawable.emoji057);
		EMOJI_ARRAY.add(R.drawable.emoji058);
		EMOJI_ARRAY.add(R.drawable.emoji059);
		EMOJI_ARRAY.add(R.drawable.emoji060);
		EMOJI_ARRAY.add(R.drawable.emoji061);
		EMOJI_ARRAY.add(R.drawable.emoji062);
		EMOJI_ARRAY.add(R.drawable.emoji063);
		EMOJI_ARRAY.add(R.drawable.emoji064);
		EMOJI_ARRAY.add(R.drawable.emoji065);
		EMOJI_ARRAY.add(R.drawable.emoji066);
		EMOJI_ARRAY.add(R.drawable.emoji067);
		EMOJI_ARRAY.add(R.drawable.emoji068);
		EMOJI_ARRAY.add(R.drawable.emoji069);
		EMOJI_ARRAY.add(R.drawable.emoji070);
		EMOJI_ARRAY.add(R.drawable.emoji071);
		EMOJI_ARRAY.add(R.drawable.emoji072);
		EMOJI_ARRAY.add(R.drawable.emoji073);
		EMOJI_ARRAY.add(R.drawable.emoji074);
		EMOJI_ARRAY.add(R.drawable.emoji075);
		EMOJI_ARRAY.add(R.drawable.emoji076);
		EMOJI_ARRAY.add(R.drawable.emoji077);
		EMOJI_ARRAY.add(R.drawable.emoji078);
		EMOJI_ARRAY.add(R.drawable.emoji079);
		EMOJI_ARRAY.add(R.drawable.emoji080);
		EMOJI_ARRAY.add(R.drawable.emoji081);
		EMOJI_ARRAY.add(R.drawable.emoji082);
		EMOJI_ARRAY.add(R.drawable.emoji083);
		EMOJI_ARRAY.add(R.drawable.emoji084);
		EMOJI_ARRAY.add(R.drawable.emoji085);
		EMOJI_ARRAY.add(R.drawable.emoji086);
		EMOJI_ARRAY.add(R.drawable.emoji087);
		EMOJI_ARRAY.add(R.drawable.emoji088);
		EMOJI_ARRAY.add(R.drawable.emoji089);
		EMOJI_ARRAY.add(R.drawable.emoji090);
		EMOJI_ARRAY.add(R.drawable.emoji091);
		EMOJI_ARRAY.add(R.drawable.emoji092);
		EMOJI_ARRAY.add(R.drawable.emoji093);
		EMOJI_ARRAY.add(R.drawable.emoji094);
		EMOJI_ARRAY.add(R.drawable.emoji095);
		EMOJI_ARRAY.add(R.drawable.emoji096);
		EMOJI_ARRAY.add(R.drawable.emoji097);
		EMOJI_ARRAY.add(R.drawable.emoji098);
		EMOJI_ARRAY.add(R.drawable.emoji099);
		EMOJI_ARRAY.add(R.drawable.emoji100);
		EMOJI_ARRAY.add(R.drawable.emoji101);
		EMOJI_ARRAY.add(R.drawable.emoji102);
		EMOJI_ARRAY.add(R.drawable.emoji103);
		EMOJI_ARRAY.add(R.drawable.emoji104);
		EMOJI_ARRAY.add(R.drawable.emoji105);
		EMOJI_ARRAY.add(R.drawable.emoji106);
		EMOJI_ARRAY.add(R.drawable.emoji107);
		EMOJI_ARRAY.add(R.drawable.emoji108);
		EMOJI_ARRAY.add(R.drawable.emoji109);
		EMOJI_ARRAY.add(R.drawable.emoji110);
		EMOJI_ARRAY.add(R.drawable.emoji111);
		EMOJI_ARRAY.add(R.drawable.emoji112);
		EMOJI_ARRAY.add(R.drawable.emoji113);
		EMOJI_ARRAY.add(R.drawable.emoji114);
		EMOJI_ARRAY.add(R.drawable.emoji115);
		EMOJI_ARRAY.add(R.drawable.emoji116);
		EMOJI_ARRAY.add(R.drawable.emoji117);
		EMOJI_ARRAY.add(R.drawable.emoji118);
		EMOJI_ARRAY.add(R.drawable.emoji119);
	}
	
	/**
	 * Puts the media bubble to the right of the avatar by changing its existing params, which must
	 * be RelativeLayout.LayoutParams or the cast throws. The width comes from Utils.dip2px and
	 * keeps any other rules and margins.
	 */
	public static void setViewRecW(Context context, ChatViewHolder holder,
			int whight) {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.videoLinear
				.getLayoutParams();
		layoutParams.addRule(RelativeLayout.RIGHT_OF, holder.avatar.getId());
		layoutParams.width = Utils.dip2px(context, whight);
		holder.videoLinear.setLayoutParams(layoutParams);
	}

	/**
	 * Replaces the bubble's params with new ones: the width comes from Utils.dip2px, the height
	 * wraps content and the bubble sits left of the avatar. Earlier rules and margins on the
	 * bubble are dropped.
	 */
	public static void setViewSendW(Context context, ChatViewHolder holder,
			int whight) {
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				Utils.dip2px(context, whight), RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.LEFT_OF, holder.avatar.getId());
		holder.videoLinear.setLayoutParams(layoutParams);
	}
	
	/**
	 * Link span that opens its URL through WebViewUtil.toNewProcessWebActivity with the five extra
	 * values stored at creation.
	 */
	private static class MyClickableSpan extends ClickableSpan {

		private String url;
		private String jid;
		private String nickName;
		private String icon;
		private String postId;
		private boolean isCollect;

	    public MyClickableSpan(String url,String jid,String nickName,String icon,String postId, boolean isCollect) {
	        this.url = url;
	        this.jid = jid;
	        this.nickName = nickName;
	        this.icon = icon;
	        this.postId = postId;
	        this.isCollect = isCollect;
	    }

	    /**
	     * A click after a long press is swallowed once via the tag check. Text views of the two
	     * custom types open the page only if isLinkClickable is true and otherwise call
	     * onLinkNotClickable; any other view always opens it.
	     */
	    public void onClick(View widget) {
	    	
	    	if(null != widget.getTag() && CHAT_ONLONGCLICK_TAG.equals(widget.getTag().toString())) {
	    		widget.setTag(null);
	    		return;
	    	}
	    	
	    	if(widget instanceof ClickableSpanTextView) {
	    		ClickableSpanTextView textView = (ClickableSpanTextView) widget;
	    		if(textView.isLinkClickable()){
	    			WebViewUtil.toNewProcessWebActivity(url,jid,nickName,icon,postId,isCollect);
	    		} else {
	    			textView.onLinkNotClickable();
	    		}
	    	} else if(widget instanceof EllipsizeTextView) {
	    		// The assignment compiles only because EllipsizeTextView is a
	    		// ClickableSpanTextView, so the same link-clickable check applies.
	    		ClickableSpanTextView textView = (EllipsizeTextView) widget;
	    		if(textView.isLinkClickable()){
	    			WebViewUtil.toNewProcessWebActivity(url,jid,nickName,icon,postId,isCollect);
	    		} else {
	    			textView.onLinkNotClickable();
	    		}
	    	} else {
	    		WebViewUtil.toNewProcessWebActivity(url,jid,nickName,icon,postId,isCollect);
	    	}
	    }

	    /**
	     * super is not called, so the default link colour is not applied either; the link keeps
	     * the text's own paint with no underline.
	     */
	    public void updateDrawState(TextPaint ds) {
	        ds.setUnderlineText(false);
	    }
	}
	
	/**
	 * The margin span covers the whole text. Because it declares one line, only the first line is
	 * indented: 23 dp when isCenter is true, 0 otherwise.
	 */
	private static void setLeadingMarginText(TextView txt,CharSequence chars,boolean isCenter) {
		SpannableString spanText = new SpannableString(chars);
		LeadingMarginSpan lms;
		if(isCenter) {
			lms = new MyLeadingMarginSpan2(1, 23);
		}else {
			lms = new MyLeadingMarginSpan2(1, 0);
		}
		spanText.setSpan(lms, 0, chars.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		txt.setText(spanText);
	}
	
	//自定义LeadingMarginSpan2
		private static class MyLeadingMarginSpan2 implements LeadingMarginSpan.LeadingMarginSpan2 {
			//lines标识前多少行有效
			private int lines;
			/**
			 * Indent in dp, converted to pixels on each layout call.
			 */
			private int margin;
			
			public MyLeadingMarginSpan2(int lines,int margin){
				this.lines = lines;
				this.margin = margin;
			}
			
			@Override
			public int getLeadingMarginLineCount() {
				return lines;
			}

			/**
			 * The layout passes first as true for the lines counted by getLeadingMarginLineCount,
			 * here one; all later lines get no indent.
			 */
			@Override
			public int getLeadingMargin(boolean first) {
				if(first){
					return DeviceUtil.dp2px(margin);
				}else{
					return 0;
				}
			}

			/**
			 * Nothing is drawn; the span only reserves space.
			 */
			@Override
			public void drawLeadingMargin(Canvas c, Paint p, int x, int dir,
					int top, int baseline, int bottom, CharSequence text,
					int start, int end, boolean first, Layout layout) {
				
			}
		}
}
