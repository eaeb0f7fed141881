package com.dorravex.OAConnect.view.dialog.tip;

import com.solvotro.base.util.LogUtils;

/**
 * Reschedules itself on contentView every 1000 ms. show() resets showTime to 6000, so the tip is
 * removed on the sixth run.
 */
class CountdownTask implements Runnable {

    //region Fields

    private final ScreenShotTipDialog dialog;

    //endregion

    //region Constructors

    CountdownTask(ScreenShotTipDialog dialog) {

        this.dialog = dialog;
    }

    //endregion

    //region Other methods

    // Counts the display time down each second and hides the tip when it runs out
    @Override
    public void run() {

        LogUtils.info(dialog.tag + "--isAddView:" + dialog.added + ";showTime:" + dialog.showTime);
        dialog.showTime -= 1000;

        // Example: starting at 6000, the first five runs leave 5000 down to 1000 and repost. The
        // sixth run reaches 0 and removes the tip.
        if (dialog.showTime > 0) {
            dialog.contentView.postDelayed(this, 1000);
        } else {
            dialog.removeTipView();
        }
    }

    //endregion
}
