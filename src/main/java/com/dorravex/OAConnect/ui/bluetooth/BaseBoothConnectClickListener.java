/*
 * Routes a debounced click from a view bound by BaseBoothConnectActivity_ViewBinding to the
 * activity's onViewClicked handler.
 */
package com.dorravex.OAConnect.ui.bluetooth;

import android.view.View;

class BaseBoothConnectClickListener extends butterknife.internal.DebouncingOnClickListener {
     final BaseBoothConnectActivity_ViewBinding viewBinding;

     final BaseBoothConnectActivity activity;
     BaseBoothConnectClickListener(
            BaseBoothConnectActivity_ViewBinding viewBinding,
            BaseBoothConnectActivity activity) {
            this.viewBinding = viewBinding;
            this.activity = activity;
        }

    @Override
    public void doClick(View view) {
            // The view is handed on unchanged, so that onViewClicked can branch on it, since one
            // handler serves several controls.
            activity.onViewClicked(view);
        }
}
