/*
 * Passes a click from the camera screen's view binding on to CameraActivity.ViewOnClick, after the
 * ButterKnife debouncing base class has filtered out rapid repeat clicks.
 */
package com.dorravex.OAConnect.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CameraClickListener extends DebouncingOnClickListener {
    final CameraActivity_ViewBinding binding;
    final CameraActivity activity;

    CameraClickListener(final CameraActivity_ViewBinding binding, final CameraActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(final View view) {
        activity.ViewOnClick(view);
    }
}
