/*
 * Permission callback used by ImageGridItemClickListener when the image list is null or empty: on
 * grant it opens the pop menu's photo selection dialog, on denial it shows a long toast.
 */
package com.dorravex.OAConnect.ui.server;

import com.dorravex.OAConnect.manager.permissions.PermissionCallback;
import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.yangyiniu.R;

class AddPhotoFallbackPermissionCallback extends PermissionCallback {
   final ImageGridItemClickListener owner;

   AddPhotoFallbackPermissionCallback(ImageGridItemClickListener owner) {
      this.owner = owner;
   }

   @Override
   public void onDenied(String permission) {
      ToastUtil.showToastLong(owner.activity.getString(R.string.Permissons_Not_Camra));
   }

   @Override
   public void onGranted() {
      owner.activity.popMenu.showMeSelectCirclePhotoDialog();
   }
}
