/*
 * Wraps a percent ring in a 100dp-square dialog that neither the back key nor an outside tap
 * closes, so the caller must dismiss it; setProgress forwards each value to the ring.
 */
package com.dorravex.OAConnect.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

import com.dorravex.OAConnect.ui.control.PercentProgressBar;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.solvotro.yangyiniu.R;

/**
 * A modal ring showing the percentage of an upload.
 */
public class WheelProgressDialog extends Dialog {

    private final PercentProgressBar progressBar;

    public WheelProgressDialog(Context context) {
        super(context, R.style.PhotoSelectDialog);
        progressBar = new PercentProgressBar(context);
        int size = DeviceUtil.dp2px(100);
        setContentView(progressBar, new ViewGroup.LayoutParams(size, size));
        // Without these two calls, the ring could be closed while the upload still runs.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }
}
