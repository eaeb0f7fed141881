/*
 * Full-screen guide dialog that the user cannot cancel by touching outside it or pressing back.
 * Only the guide button closes it, through a GuideClickListener. That listener reads clickCount
 * and guideLayout directly, which is why these two fields are package-private.
 */
package com.dorravex.OAConnect.view.dialog.tip;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.solvotro.base.util.AppContext;
import com.solvotro.base.view.dialog.BaseDialog;
import com.solvotro.yangyiniu.R;

public class GuideDialog extends BaseDialog {

    //region Fields

    int clickCount = 0;
    RelativeLayout guideLayout;
    private Button guideButton;

    //endregion

    //region Constructors

    public GuideDialog(Context context) {
        super(context, R.style.dialog_common_transparent);

        view = inflater.inflate(R.layout.dialog_guide, null);

        bindViews(view);
    }

    //endregion

    //region Other methods

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The window is sized in onStart, so it is set to the display's full pixel width and
        // height each time the dialog starts.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        AppContext.getConfig().getApplication().getWindowManager().getDefaultDisplay().getMetrics(dm);
        params.width = dm.widthPixels;
        params.height = dm.heightPixels;
        getWindow().setAttributes(params);
    }

    private void bindViews(View v) {

        guideLayout = (RelativeLayout) v.findViewById(R.id.guide_rl);
        guideButton = (Button) v.findViewById(R.id.guide_btn);
        guideButton.setOnClickListener(new GuideClickListener(this));
    }

    //endregion
}
