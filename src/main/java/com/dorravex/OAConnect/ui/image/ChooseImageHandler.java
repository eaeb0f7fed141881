/*
 * Updates ChooseImageActivity's views for three message codes on the handler's thread. Code 0 ends
 * loading and installs a fresh grid adapter, and codes 1 and 2 refresh the done button's enabled
 * state and count label.
 */
package com.dorravex.OAConnect.ui.image;

import android.os.Handler;
import android.os.Message;

class ChooseImageHandler extends Handler {

    final ChooseImageActivity activity;

    ChooseImageHandler(ChooseImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Null when no loading dialog exists, so the check avoids a crash before the grid
                // is filled.
                if (activity.loadingDialog != null) {
                    activity.loadingDialog.dismiss();
                }
                ChooseImageActivity.ImageGridAdapter adapter = activity.new ImageGridAdapter();
                activity.imageGrid.setAdapter(adapter);
                break;
            case 1:
                if (activity.selectedPaths.size() == 0) {
                    activity.doneButton.setEnabled(false);
                    activity.doneButton.setText("完成");
                } else {
                    activity.doneButton.setEnabled(true);
                    // The denominator is the room left: with maxCount 9 and existingCount 3, two
                    // selections read 完成(2/6).
                    activity.doneButton.setText("完成" + "(" + activity.selectedPaths.size() + "/" + (activity.maxCount - activity.existingCount) + ")");
                }
                break;
            case 2:
                // Unlike case 1, this enables the button even with nothing selected, showing for
                // example 完成(0/6).
                activity.doneButton.setEnabled(true);
                activity.doneButton.setText("完成" + "(" + activity.selectedPaths.size() + "/" + (activity.maxCount - activity.existingCount) + ")");
                break;
            default:
                break;
        }
    }
}
