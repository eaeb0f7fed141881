/*
 * Reacts to a tap on a cell of the image grid in the my-service screen. It first closes the open
 * input menu or, when state is -3, leaves editing mode. It then either previews the tapped image
 * in ShowChooseImageActivity or asks for storage permission for adding photos. A
 * MyServiceItemScrollTopRunnable is posted 200 ms later on every tap.
 */
package com.dorravex.OAConnect.ui.server;

import android.content.Intent;
import android.os.Handler;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import com.dorravex.OAConnect.manager.permissions.PermissionHelper;
import com.dorravex.OAConnect.ui.image.ShowChooseImageActivity;
import com.solvotro.base.util.AppContext;

import java.util.ArrayList;

class MyServiceItemClickListener implements AdapterView.OnItemClickListener {
    final MyServiceActivity activity;

    MyServiceItemClickListener(MyServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.menuLayout.getVisibility() == View.VISIBLE) {//有键盘的时候要先隐藏输入框
            activity.inputMenu.hideAllPanels();
            activity.menuLayout.setVisibility(View.GONE);
            activity.maskView.setVisibility(View.GONE);
            activity.contentLayout.setVisibility(View.VISIBLE);
        } else if (activity.state == -3) {
            activity.editing = false;
            if (activity.currentEdit != null) {
                activity.hideKeyboard();
            }
        }
        if (activity.imageList != null && activity.imageList.size() > 0) {
            // With 3 images, positions 0 to 2 open the preview at that index and position 3, the
            // add cell, asks for permission.
            if (position < activity.imageList.size()) {//图片列表

                Intent intent = new Intent(activity.mContext, ShowChooseImageActivity.class);
                intent.putExtra("position", position);
                // The cast requires imageList to really be an ArrayList of Parcelable items.
                intent.putParcelableArrayListExtra("imageList", (ArrayList<? extends Parcelable>) activity.imageList);
                activity.startActivity(intent);
            } else {//添加图片按钮
                PermissionHelper.requestStoragePermissionsForActivity(AppContext.getConfig().getApplication(), new MyServiceAddImagePermissionCallback(this));
            }
        } else {//无图片时
            // With a null or empty list, any tapped cell asks for permission; both callbacks open
            // the same photo dialog on a grant.
            PermissionHelper.requestStoragePermissionsForActivity(AppContext.getConfig().getApplication(), new MyServiceFirstImagePermissionCallback(this));
        }
        new Handler().postDelayed(new MyServiceItemScrollTopRunnable(this), 200);
    }

}
