/*
 * Binds views in a BluetoothDevicesActivity layout to the activity's fields, and attaches
 * listeners to five clickable views, each of which calls the activity's onViewClicked. The
 * constructor looks up every view by id under one root and throws if a view is missing or has the
 * wrong type. unbind reverses the work by clearing the fields and detaching the listeners, and it
 * may run only once per binding.
 */
package com.dorravex.OAConnect.ui.bluetooth;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import com.solvotro.yangyiniu.R;

public class BluetoothDevicesActivity_ViewBinding implements Unbinder {
  private BluetoothDevicesActivity target;

  private View buyDevicesView;

  private View barLeftView;

  private View blackfatConnectView;

  private View eartagConnectView;

  private View caliperConnectView;

  /**
   * The window's decor view is used as the search root, so the activity's content view must
   * already be set when this runs, or the required lookups throw.
   */
  @UiThread
  public BluetoothDevicesActivity_ViewBinding(BluetoothDevicesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The description strings name the field or method that needs each view, so a missing id fails
   * with a message pointing at it.
   */
  @UiThread
  public BluetoothDevicesActivity_ViewBinding(final BluetoothDevicesActivity target, View source) {
    this.target = target;

    // Reused for each view that also needs a listener; every such view is then stored in its own
    // field so that unbind can detach it.
    View view;
    target.tv_backfat_devices = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_backfat_devices, "field 'tv_backfat_devices'", TextView.class);
    target.tv_eartag_devices = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_eartag_devices, "field 'tv_eartag_devices'", TextView.class);
    target.tv_caliper_devices = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_caliper_devices, "field 'tv_caliper_devices'", TextView.class);
    target.bar_title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'bar_title'", TextView.class);
    // tv_buy_devices is both a field and a click target, so it is found once as a plain View and
    // then cast, rather than looked up twice.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_buy_devices, "field 'tv_buy_devices' and method 'onViewClicked'");
    target.tv_buy_devices = butterknife.internal.Utils.castView(view, R.id.tv_buy_devices, "field 'tv_buy_devices'", TextView.class);
    buyDevicesView = view;
    view.setOnClickListener(new BuyDevicesClickListener(this, target));
    target.ll_caliper = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_caliper, "field 'll_caliper'", LinearLayout.class);
    // bar_left and the three connect views are not written to the activity; only this binding
    // keeps them, for removing their listeners in unbind.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.bar_left, "method 'onViewClicked'");
    barLeftView = view;
    view.setOnClickListener(new BarLeftClickListener(this, target));
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_blackfat_connect, "method 'onViewClicked'");
    blackfatConnectView = view;
    view.setOnClickListener(new BlackFatConnectClickListener(this, target));
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_eartag_connect, "method 'onViewClicked'");
    eartagConnectView = view;
    view.setOnClickListener(new EarTagConnectClickListener(this, target));
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_caliper_connect, "method 'onViewClicked'");
    caliperConnectView = view;
    view.setOnClickListener(new CaliperConnectClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    BluetoothDevicesActivity target = this.target;
    // target is nulled on the first call, so a second unbind fails here instead of clearing the
    // views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_backfat_devices = null;
    target.tv_eartag_devices = null;
    target.tv_caliper_devices = null;
    target.bar_title = null;
    target.tv_buy_devices = null;
    target.ll_caliper = null;

    // Each listener holds this binding and the activity, so detaching them stops the views from
    // keeping those objects reachable.
    buyDevicesView.setOnClickListener(null);
    buyDevicesView = null;
    barLeftView.setOnClickListener(null);
    barLeftView = null;
    blackfatConnectView.setOnClickListener(null);
    blackfatConnectView = null;
    eartagConnectView.setOnClickListener(null);
    eartagConnectView = null;
    caliperConnectView.setOnClickListener(null);
    caliperConnectView = null;
  }
}
