/*
 * Butter Knife view binding for IssuePostActivity. The constructor finds the circle-name and
 * address text views in the given root, stores them into the activity's fields and attaches a
 * click listener to each; unbind reverses all of it. The one-argument constructor uses the
 * window's decor view as the root, so it must run after the activity's content view is set.
 */
package com.dorravex.OAConnect.ui.circle;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvotro.yangyiniu.R;

public class IssuePostActivity_ViewBinding implements Unbinder {
  private IssuePostActivity target;

  /**
   * Both views are kept so that unbind can remove their listeners.
   */
  private View viewCircleName;

  private View viewAddress;

  @UiThread
  public IssuePostActivity_ViewBinding(IssuePostActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IssuePostActivity_ViewBinding(final IssuePostActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_circle_name, "field 'tv_circle_name' and method 'onViewClicked'");
    // findRequiredView throws if the id is absent from the layout, so both views must exist.
    target.tv_circle_name = Utils.findRequiredViewAsType(view, R.id.tv_circle_name, "field 'tv_circle_name'", TextView.class);
    viewCircleName = view;
    view.setOnClickListener(new IssuePostPrimaryClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tv_address' and method 'onViewClicked'");
    target.tv_address = Utils.findRequiredViewAsType(view, R.id.tv_address, "field 'tv_address'", TextView.class);
    viewAddress = view;
    view.setOnClickListener(new IssuePostSecondaryClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    IssuePostActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_circle_name = null;
    target.tv_address = null;

    viewCircleName.setOnClickListener(null);
    viewCircleName = null;
    viewAddress.setOnClickListener(null);
    viewAddress = null;
  }
}
