/*
 * Handles taps on the supply and demand image grid by comparing the tapped position with the
 * activity's imageInfos list. A tap on an existing image opens ShowChooseImageActivity at that
 * index. Any other tap requests storage permission for the current activity, with a callback that
 * opens the photo dialog once granted.
 */
package com.dorravex.OAConnect.ui.server;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorravex.OAConnect.manager.permissions.PermissionHelper;
import com.dorravex.OAConnect.ui.image.ShowChooseImageActivity;
import com.solvotro.base.util.AppContext;

import java.util.ArrayList;

/**
 * 供求图片监听事件
 */
class ImageGridItemClickListener implements AdapterView.OnItemClickListener {
   final SupplyDemandActivity activity;

   ImageGridItemClickListener(SupplyDemandActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

      if (activity.imageInfos != null && activity.imageInfos.size() > 0) {
         if (position < activity.imageInfos.size()) {
            Intent intent = new Intent(activity.mContext, ShowChooseImageActivity.class);
            intent.putExtra("position", position);
            // The viewer gets its own copy, as Android's parcelling gives it; a deletion there
            // comes back as a MsgEvent.
            intent.putParcelableArrayListExtra("imageList", new ArrayList<>(activity.imageInfos));
            activity.startActivity(intent);
         } else {
            // Example: with 3 images, position 3 is not below the size, so it lands here and
            // requests permission.
            PermissionHelper.requestStoragePermissionsForActivity(AppContext.getConfig().getCurrentActivity(), new AddPhotoPermissionCallback(this));
         }
      } else {
         // With a null or empty list every position, including 0, goes to the permission request.
         PermissionHelper.requestStoragePermissionsForActivity(AppContext.getConfig().getCurrentActivity(), new AddPhotoFallbackPermissionCallback(this));
      }
   }
}
