/*
 * Hands a tap to CameraActivity.ViewOnClick with the tapped view, so which button was tapped
 * travels only as that view. Butter Knife's DebouncingOnClickListener filters rapid repeats first.
 */
package com.dorravex.OAConnect.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CameraConfirmClickListener extends DebouncingOnClickListener {
  final CameraActivity_ViewBinding binding;
  final CameraActivity activity;
  CameraConfirmClickListener(CameraActivity_ViewBinding binding, CameraActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }
  @Override public void doClick(View view) {
    activity.ViewOnClick(view);
  }
}
