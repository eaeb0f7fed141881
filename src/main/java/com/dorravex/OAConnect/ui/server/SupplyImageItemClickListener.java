/*
 * Grid item click listener for SupplyDetailsActivity that opens the big-image viewer at the tapped
 * picture. It does nothing until detailInfo holds a big-image list. The tapped position indexes
 * into that list, so the grid must show the images in the same order, and the whole list is passed
 * to the viewer as well.
 */
package com.dorravex.OAConnect.ui.server;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorravex.OAConnect.ui.image.ImageShowBigActivity;

import java.util.ArrayList;

class SupplyImageItemClickListener implements AdapterView.OnItemClickListener {
    final SupplyDetailsActivity activity;

    SupplyImageItemClickListener(SupplyDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.detailInfo == null || activity.detailInfo.getBigImages() == null) {
            return;
        }
        Intent intent = new Intent(activity.mContext, ImageShowBigActivity.class);
        intent.putExtra("type", "znt_supply");
        intent.putExtra("imageUri", activity.detailInfo.getBigImages().get(position));
        intent.putStringArrayListExtra("imageUrls", (ArrayList<String>) activity.detailInfo.getBigImages());
        activity.startActivity(intent);
    }
}
