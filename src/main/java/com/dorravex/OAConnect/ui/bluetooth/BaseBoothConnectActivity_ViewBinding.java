/*
 * Binds the views and clicks of BaseBoothConnectActivity. The constructor looks up the title,
 * search button, list and loading views under the given root and writes them into the activity's
 * fields. It also attaches a BaseBoothConnectClickListener to both the search button and the back
 * button. The one-argument constructor uses the window's decor view as the root, and each lookup
 * is required, so the layout must contain every id.
 */
package com.dorravex.OAConnect.ui.bluetooth;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorravex.OAConnect.view.progressbar.SmallProgramLoading;
import com.solvotro.yangyiniu.R;

public class BaseBoothConnectActivity_ViewBinding implements Unbinder {
  private BaseBoothConnectActivity target;

  private View viewBarBtn;

  private View viewBarLeft;

  @UiThread
  public BaseBoothConnectActivity_ViewBinding(BaseBoothConnectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseBoothConnectActivity_ViewBinding(final BaseBoothConnectActivity target, View source) {
    this.target = target;

    View view;
    target.bar_title = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'bar_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bar_btn, "field 'bar_btn' and method 'onViewClicked'");
    target.bar_btn = Utils.castView(view, R.id.bar_btn, "field 'bar_btn'", Button.class);
    viewBarBtn = view;
    view.setOnClickListener(new BaseBoothConnectClickListener(this,target));
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
    target.loading_points = Utils.findRequiredViewAsType(source, R.id.loading_points, "field 'loading_points'", SmallProgramLoading.class);
    view = Utils.findRequiredView(source, R.id.bar_left, "method 'onViewClicked'");
    viewBarLeft = view;
    view.setOnClickListener(new BaseBoothConnectClickListener(this,target));
  }

  /**
   * Clears the target first, so a second call fails with IllegalStateException. It then nulls the
   * fields and detaches both click listeners, so the views no longer reference the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    BaseBoothConnectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bar_title = null;
    target.bar_btn = null;
    target.mListView = null;
    target.loading_points = null;

    viewBarBtn.setOnClickListener(null);
    viewBarBtn = null;
    viewBarLeft.setOnClickListener(null);
    viewBarLeft = null;
  }
}
