/*
 * Handles taps on a post's image grid. It first hides the comment input box, then opens the viewer
 * at the tapped image with the full image list.
 */
package com.dorravex.OAConnect.ui.circle;

import android.view.View;
import android.widget.AdapterView;

class PostImageItemClickListener implements AdapterView.OnItemClickListener {
    final PostDetailsActivity activity;
    PostImageItemClickListener(PostDetailsActivity reference) {
        this.activity = reference;
    }

    @Override
    public void onItemClick (AdapterView<?> parent, View view, int position, long id) {
        // 隐藏评论输入框
        activity.inputBox.hide();
        // 打开被点击的图片
        if (activity.postInfo.getPostImage() != null && activity.postInfo.getPostImage().size() > 0) {
            // position indexes straight into getPostImage(), so the grid's items must be in the
            // same order as that list.
            activity.openImageViewer(activity.postInfo.getPostImage().get(position), activity.postInfo.getPostImage());
        }
    }
}
