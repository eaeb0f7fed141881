/*
 * Click handler for the image grid on AppraiseActivity. It closes an open expression panel, then
 * either opens a preview of the picked images or asks for storage permission before choosing a
 * photo.
 */
package com.dorravex.OAConnect.ui.appraise;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorravex.OAConnect.manager.permissions.PermissionHelper;
import com.dorravex.OAConnect.ui.image.ShowChooseImageActivity;

import java.util.ArrayList;

class ImageItemClickListener implements AdapterView.OnItemClickListener {

    final AppraiseActivity activity;

    ImageItemClickListener(AppraiseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Closes an open expression panel before acting on the tap.
        if (activity.expressionPanel.getVisibility() == View.VISIBLE) {
            activity.inputBoxHelper.hideAllPanels();
            activity.expressionPanel.setVisibility(View.GONE);
        }
        if (activity.imagePaths != null && activity.imagePaths.size() > 0) {
            // A tap inside the picked images opens the preview at that index. A tap past the end,
            // such as position 3 with three images, asks for storage permission to add another.
            if (position < activity.imagePaths.size()) {
                Intent intent = new Intent(activity, ShowChooseImageActivity.class);
                intent.putExtra("position", position);
                // imagePaths must be an ArrayList at runtime, or this cast throws.
                intent.putStringArrayListExtra("imageList", (ArrayList<String>) activity.imagePaths);
                activity.startActivity(intent);
            } else {
                PermissionHelper.requestStoragePermissionsForActivity(activity, new PhotoPermissionCallback(this));
            }
        } else {
            // With no images yet, any tap goes through the storage permission request to the photo
            // chooser.
            PermissionHelper.requestStoragePermissionsForActivity(activity, new AvatarPermissionCallback(this));
        }
    }
}
