/*
 * Opens the tapped service image full-screen: the tapped big-image URL and the whole big-image
 * list go to ImageShowBigActivity with type "znt_server". Taps do nothing when the list is null or
 * empty. The position must index the big-image list, and that list must be an ArrayList for the
 * cast to succeed.
 */
package com.dorravex.OAConnect.ui.server;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorravex.OAConnect.ui.image.ImageShowBigActivity;

import java.util.ArrayList;

class ServiceImageClickListener implements AdapterView.OnItemClickListener {
    final ServiceDetailsActivity activity;

    ServiceImageClickListener(ServiceDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.imageModel.getBigImgList() == null || activity.imageModel.getBigImgList().size() <= 0) {
            return;
        }
        Intent it = new Intent(activity.mContext, ImageShowBigActivity.class);
        it.putExtra("type", "znt_server");
        it.putExtra("imageUri", activity.imageModel.getBigImgList().get(position));
        it.putStringArrayListExtra("imageUrls", (ArrayList<String>) activity.imageModel.getBigImgList());
        activity.mContext.startActivity(it);
    }
}
