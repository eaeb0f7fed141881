/*
 * Static helpers that build Intents and start screens for public accounts, the image viewer, web
 * pages, small programs and the system browser. Web page entries add their own extras, then meet
 * in the three-argument toWebViewActivity, which sets the url and picks the X5 or the standard
 * activity from the application's isOpenX5Kernel flag.
 */
package com.dorravex.OAConnect.webbrowse;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.data.dao.PublicAccountDao;

import com.dorravex.OAConnect.model.PublicAccountModel;
import com.dorravex.OAConnect.ui.WebViewActivity;
import com.dorravex.OAConnect.ui.im.PublicChatActivity;
import com.dorravex.OAConnect.ui.image.ImageShowBigActivity;
import com.dorravex.OAConnect.ui.publicaccount.PublicAccountDetailActivity;
import com.dorravex.OAConnect.webbrowse.smallprogram.SmallProgramWebViewActivity;
import com.dorravex.OAConnect.webbrowse.x5kernel.X5SmallProgramWebViewActivity;
import com.dorravex.OAConnect.webbrowse.x5kernel.X5WebViewActivity;
import com.solvotro.base.util.AppContext;

import java.util.ArrayList;
import java.util.List;

public class WebViewUtil {

    /**
     * An empty jid does nothing. A stored account opens chat when its state is 1 or the detail
     * screen when it is 2, and any other state or a missing model opens nothing. A jid not in the
     * store goes to the detail screen.
     */
    public static void ToPublicChatNew(String jid, Context mContext) {
        if (!TextUtils.isEmpty(jid)) {
            if (PublicAccountDao.getInstance().exists(jid)) {
                PublicAccountModel pamModel = PublicAccountDao.getInstance().findByAccountId(jid);
                if (pamModel != null && pamModel.getaccount_state() == 1) {
                    Intent intent = new Intent(mContext, PublicChatActivity.class);
                    intent.putExtra("accountId", jid);
                    mContext.startActivity(intent);
                } else if (pamModel != null && pamModel.getaccount_state() == 2) {
                    Intent intent = new Intent(mContext, PublicAccountDetailActivity.class);
                    intent.putExtra("accountId", jid);
                    mContext.startActivity(intent);
                }
            } else {
                Intent intent = new Intent(mContext, PublicAccountDetailActivity.class);
                intent.putExtra("accountId", jid);
                mContext.startActivity(intent);

            }

        }

    }

    public static void toBrowseImage(Context mContext, String imagePosition, List<String> imgList) {
        Intent intent = new Intent(mContext, ImageShowBigActivity.class);
        intent.putExtra("type", "h5");
        // imagePosition is parsed as an index, so "2" with three urls shows the third. Non-numeric
        // text throws NumberFormatException, and the cast below needs imgList to be an ArrayList.
        intent.putExtra("imageUri", imgList.get(Integer.parseInt(imagePosition)));
        intent.putStringArrayListExtra("imageUrls", (ArrayList<String>) imgList);
        mContext.startActivity(intent);
    }
/**
	 * 跳转WEB页面
	 */
	public static void toNewProcessWebActivity(String s,String publicId,String publicNick,String publicHeader,String zntAppId,boolean isCollectH5App) {
		try {
			Intent intent = new Intent();
			// The screen is started from the application context, which needs
			// FLAG_ACTIVITY_NEW_TASK.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if (!s.toLowerCase().trim().contains("http")) {
				s = "http://" + s;
			}
			PublicAccountModel pamModel = PublicAccountDao.getInstance().findByJid(publicId);
			// A non-empty zntAppId wins with from 7. Otherwise an account found by publicId gives
			// from 4 with its id and menu, and else from is 2.
			if(!TextUtils.isEmpty(zntAppId)){
				intent.putExtra("from", 7);
				intent.putExtra("resourceId",zntAppId);
			}else if (pamModel!=null){
				intent.putExtra("accountId",pamModel.getaccount_accountid());
				intent.putExtra("i9",pamModel.getaccount_attachMenu());
				intent.putExtra("from", 4);
			}else{
				intent.putExtra("from", 2);
			}
			intent.putExtra("originId",publicId);
			intent.putExtra("originName",publicNick);
			intent.putExtra("originImg",publicHeader);
			intent.putExtra("isCollect",isCollectH5App);
			toWebViewActivity(s,AppContext.getApplication(),intent);
		} catch (Exception e) {
			// Any exception, including one from a null url, is only printed, and no screen opens.
			e.printStackTrace();
		}
	}

	public static void toNewProcessWebActivityUrl(String s) {
		try {
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if (!s.toLowerCase().trim().contains("http")) {
				s = "http://" + s;
			}
			intent.putExtra("from", 1);
			toWebViewActivity(s,AppContext.getApplication(),intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void toSmallProgramWebViewActivity(Context mContext, int from,String url, String icon, String title, String appId) {
		Intent intent = new Intent();
		intent.putExtra("url",url);
		intent.putExtra("from", from);
		intent.putExtra("ZNT_APP_ICON", icon);
		intent.putExtra("ZNT_APP_TITLE", title);
		intent.putExtra("ZNT_APP_ID", appId);
		if (AppContext.getApplication().isOpenX5Kernel()) {
			intent.setClass(mContext, X5SmallProgramWebViewActivity.class);
		} else {
			intent.setClass(mContext, SmallProgramWebViewActivity.class);
		}
		mContext.startActivity(intent);
	}

	/**
	 * 系统浏览器打开网页
	 */
	public static void toWebBrower(String url, Context mContext) {
		Uri uri = Uri.parse(url);
		// If no app handles ACTION_VIEW for the uri, startActivity throws
		// ActivityNotFoundException, which is not caught here.
		mContext.startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}
    public static void toWebViewActivity(String s,Context mContext) {
		Intent intent = new Intent();
		intent.putExtra("from", 1);
		toWebViewActivity(s,mContext,intent);
	}

	public static void toWebViewActivity(String s,Context mContext,Intent intent) {
		intent.putExtra("url", s);
		// Extras and flags already on the intent are kept, and setClass only chooses the
		// component.
		if (!AppContext.getApplication().isOpenX5Kernel()) {
			intent.setClass(mContext, WebViewActivity.class);
		} else {
			intent.setClass(mContext, X5WebViewActivity.class);
		}
		mContext.startActivity(intent);
	}
}
