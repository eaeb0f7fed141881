/*
 * Handles the add-image menu in AppraiseActivity. It starts ChooseImageActivity for result,
 * telling it how many images are already chosen.
 */
package com.dorravex.OAConnect.ui.appraise;

import android.content.Intent;

import com.dorravex.OAConnect.ui.image.ChooseImageActivity;
import com.dorravex.OAConnect.util.ListPopMenuDialogUtils;

/*
 * 点击添加图片
 */
class ChooseImageClickListener implements ListPopMenuDialogUtils.InterfaceItemClick {

    final AppraiseActivity activity;

    ChooseImageClickListener(AppraiseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void itemclick(int position, Object data) {
        // data must be an Integer, or the cast throws. Only the value -1 does anything; any other
        // value is ignored.
        int content = (Integer) data;
        switch (content) {
            case -1:
                Intent intent = new Intent(activity, ChooseImageActivity.class);
                // The current count of imagePaths is passed as imageSize. The result comes back to
                // AppraiseActivity under request code 100.
                intent.putExtra("imageSize", activity.imagePaths.size());
                activity.startActivityForResult(intent, 100);
                break;
        }
    }

}
