/*
 * Long-pressing a post's image view hides the reply input box and, for a logged-in user, opens the
 * image share dialog for the post's first image together with the owner's id, nickname and avatar.
 */
package com.dorravex.OAConnect.ui.circle;

import android.os.Bundle;
import android.view.View;

import app.manager.LoginManager;

import com.dorravex.OAConnect.util.image.ImageShareUtils;

class PostImageLongClickListener implements View.OnLongClickListener {

    final PostDetailsActivity activity;

    PostImageLongClickListener(PostDetailsActivity a) {
        activity = a;
    }

    @Override
    public boolean onLongClick(View view) {
        activity.inputBox.hide();
        if (!LoginManager.newInstance(activity.mContext).isLoggedIn()) {
        } else if (activity.postInfo.getPostImage() != null && activity.postInfo.getPostImage().size() > 0) {
            Bundle bundleTmp = new Bundle();
            bundleTmp.putString("type", "circle");
            // This listener has no position, so the first image is shared; the size check above
            // keeps get(0) in range.
            bundleTmp.putString("imageUri", activity.postInfo.getPostImage().get(0));
            bundleTmp.putString("ArchiveId", activity.postInfo.getOwnerId());
            bundleTmp.putString("UserName", activity.postInfo.getNickName());
            bundleTmp.putString("UserIcon", activity.postInfo.getHeadIcon());
            ImageShareUtils.getInstance().showImageShareDialog(activity.mContext, bundleTmp, false);
        }
        return true;
    }
}
