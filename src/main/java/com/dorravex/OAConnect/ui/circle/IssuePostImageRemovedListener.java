/*
 * Removes a tapped image from a post being written, updating both postImages, which the adapter
 * shows, and imagePaths, which holds the paths that are uploaded.
 */
package com.dorravex.OAConnect.ui.circle;

import android.text.TextUtils;

import com.dorravex.OAConnect.adapter.circle.PostImageAdapter;
import com.dorravex.OAConnect.model.circle.details.PostImageInfo;

class IssuePostImageRemovedListener implements PostImageAdapter.OnImageClickListener {
    final IssuePostActivity issuePostActivity;

    IssuePostImageRemovedListener(IssuePostActivity issuePostActivity) {
        this.issuePostActivity = issuePostActivity;
    }

    @Override
    public void onImageClick(PostImageInfo postImageInfo) {
        if (this.issuePostActivity.postImages.contains(postImageInfo)) {
            this.issuePostActivity.postImages.remove(postImageInfo);
        }
        if (this.issuePostActivity.imageAdapter != null) {
            // When a video image path is set, the add button is turned back on before the grid
            // refreshes.
            if (!TextUtils.isEmpty(this.issuePostActivity.videoImagePath)) {
                this.issuePostActivity.imageAdapter.setShowAddButton(true);
            }
            this.issuePostActivity.imageAdapter.notifyDataSetChanged();
        }
        // Paths are matched on getPostImage, so both lists must store the same path for each
        // image.
        if (this.issuePostActivity.imagePaths.contains(postImageInfo.getPostImage())) {
            this.issuePostActivity.imagePaths.remove(postImageInfo.getPostImage());
        }
    }
}
