/*
 * One-shot layout callback that shrinks the company card dialog's window when the card turns out
 * to fill the whole screen.
 */
package com.dorravex.OAConnect.view.dialog;

import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.dorravex.OAConnect.util.DeviceUtil;

class DialogLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CompanyNameCardDialog dialog;

    DialogLayoutListener(CompanyNameCardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onGlobalLayout() {
        // The listener is removed first, so later layout passes, including the one that
        // setAttributes triggers, don't run this check again.
        dialog.rootCard.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // The window is resized only when the card's height equals the screen height minus the
        // status bar. It is then set to 78% of the screen in each direction, truncated to int. For
        // example, 1080x1920 gives 842x1497.
        if (dialog.rootCard.getHeight() == DeviceUtil.getScreenHeight() - DeviceUtil.getStatusBarHeight()) {
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = (int) (DeviceUtil.getScreenWidth() * 0.78f);
            params.height = (int) (DeviceUtil.getScreenHeight() * 0.78f);
            dialog.getWindow().setAttributes(params);
        }
    }
}
