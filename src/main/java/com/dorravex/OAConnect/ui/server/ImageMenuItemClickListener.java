/*
 * Reacts to choices in the image pop menu: only a flag of -1 opens ChooseImageActivity for result
 * code 100, passing the current image count; other flags do nothing.
 */
package com.dorravex.OAConnect.ui.server;

import android.content.Intent;

import com.dorravex.OAConnect.ui.image.ChooseImageActivity;
import com.dorravex.OAConnect.util.ListPopMenuDialogUtils;

/**
 * 供求图片菜单项目监听
 */
class ImageMenuItemClickListener implements ListPopMenuDialogUtils.InterfaceItemClick {
   final SupplyDemandActivity activity;

   ImageMenuItemClickListener(SupplyDemandActivity activity){
      this.activity = activity;
   }

   @Override
   public void itemclick(int position, Object object) {
      int flag = (Integer) object;
      if (flag == -1) {
         Intent album = new Intent(activity.mContext, ChooseImageActivity.class);
         // Passes the number of images already held in imageInfos.
         album.putExtra("imageSize", activity.imageInfos.size());
         activity.startActivityForResult(album, 100);
      }
   }
}
