/*
 * Handles a button in the share menu of PostDetailsActivity. It checks that the app for the chosen
 * target is installed, closes the share dialog, and hands shareModel to the activity's
 * shareManager.
 */
package com.dorravex.OAConnect.ui.circle;

import android.app.Activity;
import android.text.TextUtils;

import com.dorravex.OAConnect.model.SharePublicAccountModel;
import com.dorravex.OAConnect.util.IndustryUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.view.dialog.ShareMenuDialog;
import com.solvotro.yangyiniu.R;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareDialogButtonListener implements ShareMenuDialog.ShareButtonListener {
    final PostDetailsActivity activity;
    final SharePublicAccountModel shareModel;

    ShareDialogButtonListener(PostDetailsActivity reference, SharePublicAccountModel sharePublicAccountModel) {
        this.activity = reference;
        shareModel = sharePublicAccountModel;
    }

    @Override
    public void onButtonClick(int dialogType, int position) {
        // 检测是否安装应用
        if (position == 0 || position == 1) {
            if (!UMShareAPI.get(activity.mContext).isInstall((Activity) activity.mContext, SHARE_MEDIA.WEIXIN)) {
                ToastUtil.showToastLong(activity.mContext.getString(R.string.login_no_wx_client_warning));
                return;
            }
        } else if (position == 2 || position == 3) {
            if (!UMShareAPI.get(activity.mContext).isInstall((Activity) activity.mContext, SHARE_MEDIA.QQ)) {
                ToastUtil.showToastLong(activity.mContext.getString(R.string.login_no_qq_client_warning));
                return;
            }
        }
        if (activity.shareDialog != null && activity.shareDialog.isShowing()) {
            // Clearing the dismiss listener before dismissing stops ShareDismissListener from
            // reporting a cancelled share while a share is actually starting.
            activity.shareDialog.setOnDismissListener(null);
            activity.shareDialog.dismiss();
        }
        // The model is changed in place: an empty image URL is replaced by the industry icon URL,
        // and that URL stays on the model for later shares.
        if (TextUtils.isEmpty(shareModel.getimgurl()))
            shareModel.setimgurl(IndustryUtil.getIndustryIconUrl());
        // Only dialogType 1 leads to performShare; for any other type the dialog closes and
        // nothing is shared.
        if (dialogType == 1) {
            activity.shareManager.performShare(shareModel, position, true);
        }
    }
}
