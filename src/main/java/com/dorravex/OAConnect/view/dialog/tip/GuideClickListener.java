/*
 * Steps through a two-screen guide. The first tap swaps the guide background to the second image.
 * Any later tap dismisses the dialog and stores false under the FIRST_TO_APP_V330 preference key.
 */
package com.dorravex.OAConnect.view.dialog.tip;

import android.view.View;

import com.dorravex.OAConnect.util.ShareUtilMain;
import com.solvotro.yangyiniu.R;

class GuideClickListener implements View.OnClickListener {


    //region Fields

    private final GuideDialog dialog;

    //endregion

    //region Constructors

    GuideClickListener(GuideDialog dialog) {

        this.dialog = dialog;
    }

    //endregion

    //region Other methods

    @Override
    public void onClick(View v) {

        dialog.clickCount++;

        // clickCount is incremented first, so the first tap reads 1 here.
        if (dialog.clickCount == 1) {
            dialog.guideLayout.setBackgroundResource(R.drawable.guide_v330_fragment_home2);
        } else {
            dialog.dismiss();
            ShareUtilMain.setBoolean("FIRST_TO_APP_V330", false);
        }
    }

    //endregion
}
