/*
 * Forwards a tap to the activity's ViewOnClick along with the tapped view. Butter Knife's
 * DebouncingOnClickListener drops rapid repeat taps before doClick runs.
 */
package com.dorravex.OAConnect.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CameraAgainClickListener extends DebouncingOnClickListener {
  final CameraActivity_ViewBinding binding;
  final CameraActivity activity;
  CameraAgainClickListener(CameraActivity_ViewBinding binding, CameraActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.ViewOnClick(view);
  }
}
