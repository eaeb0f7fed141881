/*
 * Connects CameraActivity's annotated fields to views in its layout and gives each of the four
 * clickable views its own listener object. References to those four views are kept so that unbind
 * can remove their listeners. unbind also clears the activity's fields and can run only once per
 * binding.
 */
package com.dorravex.OAConnect.ui;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvotro.yangyiniu.R;

public class CameraActivity_ViewBinding implements Unbinder {
  private CameraActivity target;

  private View cancelView;
  private View captureView;
  private View confirmView;
  private View againView;

  @UiThread
  public CameraActivity_ViewBinding(CameraActivity target) {
    // Uses the window's decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @CallSuper
  @Override
  public void unbind() {
    CameraActivity target = this.target;
    // A second unbind throws, because the target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.surface = null;
    target.imgDisplay = null;
    target.tvWarn = null;
    target.tvCancel = null;
    target.imgCapture = null;
    target.tvConfirm = null;
    target.tvAgain = null;

    // Each stored view has its listener removed before the reference is dropped.
    cancelView.setOnClickListener(null);
    cancelView = null;
    captureView.setOnClickListener(null);
    captureView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    againView.setOnClickListener(null);
    againView = null;
  }

  @UiThread
  public CameraActivity_ViewBinding(final CameraActivity target, View source) {
    this.target = target;

    // These lookups fail if the id is missing from the layout or the view has a different type.
    target.surface = Utils.findRequiredViewAsType(source, R.id.surface, "field 'surface'", SurfaceView.class);
    target.imgDisplay = Utils.findRequiredViewAsType(source, R.id.img_display, "field 'imgDisplay'", ImageView.class);
    target.tvWarn = Utils.findRequiredViewAsType(source, R.id.tv_warn, "field 'tvWarn'", TextView.class);
    View view;
    // Each clickable view is looked up once, cast into the activity's field, and also kept here
    // for unbind.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'ViewOnClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    // The listener is built with this binding and the target activity.
    view.setOnClickListener(new CameraClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.img_capture, "field 'imgCapture' and method 'ViewOnClick'");
    target.imgCapture = Utils.castView(view, R.id.img_capture, "field 'imgCapture'", ImageView.class);
    captureView = view;
    view.setOnClickListener(new CameraCaptureClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'ViewOnClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new CameraConfirmClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_again, "field 'tvAgain' and method 'ViewOnClick'");
    target.tvAgain = Utils.castView(view, R.id.tv_again, "field 'tvAgain'", TextView.class);
    againView = view;
    view.setOnClickListener(new CameraAgainClickListener(this, target));
  }
}
