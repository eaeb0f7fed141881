/*
 * Acts on a platform choice in the share menu for a share model already built from the page. It
 * first requires the matching client to be installed, closes the menu without triggering its
 * cancel report, and fills in a default image. Type 1 hands the model to the share manager. Type 2
 * sub-types post to the circle, send to a friend, save a collection, copy the link, or share to
 * the circle through CircleManager; each case except copying the link first checks the login.
 */
package com.dorravex.OAConnect.ui;

import android.app.Activity;
import android.text.TextUtils;

import app.data.dao.LoginConfigDal;
import app.manager.LoginManager;
import app.circle.data.CircleManager;
import app.data.json.PublicAccountParser;

import com.dorravex.OAConnect.model.LoginConfig;
import com.dorravex.OAConnect.model.SharePublicAccountModel;
import com.dorravex.OAConnect.model.collection.CollectionModel;
import com.dorravex.OAConnect.util.CircleUtil;
import com.dorravex.OAConnect.util.IndustryUtil;
import com.dorravex.OAConnect.util.ShareUtilUser;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.view.dialog.ShareMenuDialog;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.UUID;

class WebViewSharePlatformListener implements ShareMenuDialog.ShareButtonListener {
    final WebViewActivity activity;
    final SharePublicAccountModel model;
    WebViewSharePlatformListener(WebViewActivity activity, SharePublicAccountModel model) {
      this.activity = activity;
      this.model = model;
    }

    @Override
    public void onButtonClick(int type, int subType) {
      // The install checks look only at subType, so type 2 sub-types 0 to 3 are also stopped when
      // the WeChat or QQ client is missing.
      if (subType == 0 || subType == 1) {
        if (!UMShareAPI.get(activity.mContext).isInstall((Activity) activity.mContext, SHARE_MEDIA.WEIXIN)) {
          ToastUtil.showToastLong(activity.mContext.getString(R.string.login_no_wx_client_warning));
          return;
        }
      }

      if (subType == 2 || subType == 3) {
        if (!UMShareAPI.get(activity.mContext).isInstall((Activity) activity.mContext, SHARE_MEDIA.QQ)) {
          ToastUtil.showToastLong(activity.mContext.getString(R.string.login_no_qq_client_warning));
          return;
        }
      }

      if (activity.shareDialog != null && activity.shareDialog.isShowing()) {
        // The dismiss listener is cleared first, so closing the menu here does not tell the page
        // the share was cancelled.
        activity.shareDialog.setOnDismissListener(null);
        activity.shareDialog.dismiss();
      }

      // An empty image URL is replaced by the industry icon before any branch uses the model.
      if (TextUtils.isEmpty(model.getimgurl())) model.setimgurl(IndustryUtil.getIndustryIconUrl());

      if (type == 1) {
        activity.shareManager.performShare(model, subType, true);
      } else if (type == 2) {
        switch (subType) {
          case 0: {
            // When not logged in, the login screen is opened and nothing is shared.
            if (!LoginManager.newInstance(activity.mContext).isLoggedIn()) {
              activity.toLoginActivity();
              return;
            }
            if (CircleUtil.needCompleteInfo()) {
              CircleUtil.showCompleteInfoDialog(activity.mContext, R.string.user_perfect_info_share_warning);
            } else {
              activity.shareLinkToCircle(model);
            }
            break;
          }
          case 1: {
            if (!LoginManager.newInstance(activity.mContext).isLoggedIn()) {
              activity.toLoginActivity();
              return;
            }
            activity.shareLinkToFriend(model);
            break;
          }
          case 2: {
            if (!LoginManager.newInstance(activity.mContext).isLoggedIn()) {
              activity.toLoginActivity();
              return;
            }
            //创建收藏内容对象
            LoginConfig config = LoginConfigDal.loadLoginConfig();
            activity.collection = new CollectionModel();
            activity.collection.collectType = 3;
            // A random UUID with its hyphens removed gives a 32-character hex id; datetime is the
            // current time in milliseconds as text.
            activity.collection.collectID = UUID.randomUUID().toString().replace("-", "");
            activity.collection.originId = config.getArchiveId();
            // The nickname is used as the origin name, falling back to the user name when it is
            // empty.
            activity.collection.originName = TextUtils.isEmpty(config.getNickname()) ?
                config.getUserName() : config.getNickname();
            activity.collection.originImg = config.getUserLogoPath();
            activity.collection.datetime = System.currentTimeMillis() + "";
            activity.collection.content1 = model.gettitle();
            activity.collection.imgUrl = model.getimgurl();
            activity.collection.siteUrl = activity.cutUrl(model.geturl());
            // The new collection is kept on the activity and passed to setRequestCollection, using
            // the cut share URL as its site address.
            activity.setRequestCollection(activity.collection);
            break;
          }
          case 3: {
            activity.copyLink(activity.cutUrl(model.geturl()));
            break;
          }
          case 4: {
            // This case checks login through isLogin and CircleUtil.toLogin. It also needs the
            // userInfo flag; without it, only an error is logged.
            if (!activity.isLogin()) {
              CircleUtil.toLogin(activity.mContext);
              return;
            }
            if (!ShareUtilUser.getBoolean("userInfo", false)) {
              LogUtils.error(activity.initTag() + "分享圈子：用户信息缺失，分享失败");
              return;
            }

            if (CircleUtil.needCompleteInfo()) {
              CircleUtil.showCompleteInfoDialog(activity.mContext, R.string.user_perfect_info_post_warning);
            } else {
              // The model's URL is overwritten with the WebView's current URL after
              // stripShareSuffix, so this share uses the live page address rather than the one the
              // model was built with.
              model.seturl(PublicAccountParser.getInstance().stripShareSuffix(activity.webView.getUrl()));
              CircleManager.getInstance().shareToCircle(activity.mContext, model);
            }
            break;
          }
        }
      }
    }
  }
