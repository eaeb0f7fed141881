/*
 * Binds CoverImageFragment's five view fields from its root view and clears them again on unbind.
 * The constructor and unbind touch the same fields, so any new bound field needs a line in each.
 */
package com.dorravex.OAConnect.ui.fragment.image;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorravex.OAConnect.view.CommonEmptyView;
import com.dorravex.OAConnect.view.ScrollGridView;
import com.solvotro.yangyiniu.R;

public class CoverImageFragment_ViewBinding implements Unbinder {
  private CoverImageFragment target;

  /**
   * findRequiredViewAsType fails, naming the quoted field, if an id is absent or its view has
   * another type. A layout lacking one of these ids therefore fails here rather than later.
   */
  @UiThread
  public CoverImageFragment_ViewBinding(CoverImageFragment target, View source) {
    this.target = target;

    target.coverImageContentLL = Utils.findRequiredViewAsType(source, R.id.ll_cover_image_content, "field 'coverImageContentLL'", LinearLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'emptyView'", CommonEmptyView.class);
    target.coverImageTakePicture = Utils.findRequiredViewAsType(source, R.id.rl_cover_image_take_picture, "field 'coverImageTakePicture'", RelativeLayout.class);
    target.coverImagePhotoAlbumUpload = Utils.findRequiredViewAsType(source, R.id.rl_cover_image_photo_album_upload, "field 'coverImagePhotoAlbumUpload'", RelativeLayout.class);
    target.coverImageGridView = Utils.findRequiredViewAsType(source, R.id.gv_cover_image_gridView, "field 'coverImageGridView'", ScrollGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoverImageFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coverImageContentLL = null;
    target.emptyView = null;
    target.coverImageTakePicture = null;
    target.coverImagePhotoAlbumUpload = null;
    target.coverImageGridView = null;
  }
}
