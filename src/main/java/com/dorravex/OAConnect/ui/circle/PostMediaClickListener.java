/*
 * Handles a tap on a post's media area after hiding the comment box. If the post has images, the
 * viewer opens at the first one. Otherwise the video plays only when a network connection exists.
 * On Wi-Fi it opens at once. On other networks, if the login config's netSwitch is "1", a dialog
 * asks first and VideoPlayConfirmListener opens the video on confirm; any other value plays it
 * directly.
 */
package com.dorravex.OAConnect.ui.circle;

import android.text.TextUtils;
import android.view.View;

import app.data.dao.LoginConfigDal;

import com.solvotro.base.util.NetworkState;
import com.solvotro.base.view.dialog.MaterialDialogUtil;
import com.solvotro.yangyiniu.R;

class PostMediaClickListener implements View.OnClickListener  {
    final PostDetailsActivity activity;

    PostMediaClickListener(PostDetailsActivity reference) {
        this.activity = reference;
    }

    @Override
    public void onClick(View v) {
        // 隐藏评论输入框
        activity.inputBox.hide();
        // 有图片则打开图片，否则播放视频
        if (activity.postInfo.getPostImage() != null && activity.postInfo.getPostImage().size() > 0) {
            activity.openImageViewer(activity.postInfo.getPostImage().get(0), activity.postInfo.getPostImage());
        } else if (!TextUtils.isEmpty(activity.postInfo.getVideo()) && NetworkState.getInstance().isConnected()) {
            if (NetworkState.getInstance().isWifi()) {
                activity.openVideo();
            } else {
                if (LoginConfigDal.loadLoginConfig().getLoginUserInfo().getNetSwitch().equals("1")) {
                    MaterialDialogUtil.showAlert(activity.mContext, R.string.video_msg_tips,
                            R.string.video_play, R.string.video_stop,
                            new VideoPlayConfirmListener(this));
                } else {
                    activity.openVideo();
                }
            }
        }
    }


}
