/*
 * Reacts to a tap on a cell of the image grid in the issue-service screen. It first closes the
 * open input menu or, when state is -3, leaves editing mode. Then it either previews the tapped
 * image or asks for storage permission with a callback that holds this listener. Every tap,
 * whichever branch ran, also posts a ScrollTopRunnable 200 ms later on a new Handler.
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

class IssueServiceItemClickListener implements AdapterView.OnItemClickListener {
    final IssueServiceActivity activity;

    IssueServiceItemClickListener(IssueServiceActivity activity) {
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
            // Positions below the list size are images, so with 3 images positions 0 to 2 preview
            // and position 3 is the add cell.
            if (position < activity.imageList.size()) {//图片列表

                Intent intent = new Intent(activity.mContext, ShowChooseImageActivity.class);
                intent.putExtra("position", position);
                // The cast requires imageList to really be an ArrayList of Parcelable items.
                intent.putParcelableArrayListExtra("imageList", (ArrayList<? extends Parcelable>) activity.imageList);
                activity.startActivity(intent);
            } else {//添加图片按钮
                PermissionHelper.requestStoragePermissionsForActivity(AppContext.getConfig().getApplication(), new IssueServiceAddImagePermissionCallback(this));
            }
        } else {//无图片时
            // With no images, or a null list, every tapped cell leads to the permission request.
            PermissionHelper.requestStoragePermissionsForActivity(AppContext.getConfig().getApplication(), new AlbumPermissionCallback(this));
        }
        new Handler().postDelayed(new ScrollTopRunnable(this), 200);
    }

}
