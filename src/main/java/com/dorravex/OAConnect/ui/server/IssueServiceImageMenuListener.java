/*
 * Handles a pick from the image pop-up menu. Only the entry whose value is -1 opens
 * ChooseImageActivity, passing how many images are already attached, under request code 100 so the
 * activity's result can be told apart.
 */
package com.dorravex.OAConnect.ui.server;

import android.content.Intent;

import com.dorravex.OAConnect.ui.image.ChooseImageActivity;
import com.dorravex.OAConnect.util.ListPopMenuDialogUtils;

class IssueServiceImageMenuListener implements ListPopMenuDialogUtils.InterfaceItemClick {
    final IssueServiceActivity activity;

    IssueServiceImageMenuListener(IssueServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void itemclick(int i, Object o) {
        // The menu must pass an Integer here, or the unboxing cast throws.
        int position = (int) o;
        if (position == -1) {
            Intent intent = new Intent(activity.mContext, ChooseImageActivity.class);
            intent.putExtra("imageSize", activity.imageList.size());
            activity.startActivityForResult(intent, 100);
        }
    }
}
