/*
 * Long-pressing an image in a post's image grid hides the reply input box. For a logged-in user
 * whose post has images, it then opens the image share dialog for the image at the pressed
 * position, passing the post owner's id, nickname and avatar.
 */
package com.dorravex.OAConnect.ui.circle;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import app.manager.LoginManager;

import com.dorravex.OAConnect.util.image.ImageShareUtils;

class GridImageLongClickListener implements AdapterView.OnItemLongClickListener {

    final PostDetailsActivity activity;

    GridImageLongClickListener(PostDetailsActivity a) {
        activity = a;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        activity.inputBox.hide();
        // A logged-out user gets no dialog, but the press is still consumed because the method
        // returns true.
        if (!LoginManager.newInstance(activity.mContext).isLoggedIn()) {
        } else if (activity.postInfo.getPostImage() != null && activity.postInfo.getPostImage().size() > 0) {
            Bundle bundleTmp = new Bundle();
            bundleTmp.putString("type", "circle");
            bundleTmp.putString("imageUri", activity.postInfo.getPostImage().get(position));
            bundleTmp.putString("ArchiveId", activity.postInfo.getOwnerId());
            bundleTmp.putString("UserName", activity.postInfo.getNickName());
            bundleTmp.putString("UserIcon", activity.postInfo.getHeadIcon());
            ImageShareUtils.getInstance().showImageShareDialog(activity.mContext, bundleTmp, false);
        }
        return true;
    }
}
