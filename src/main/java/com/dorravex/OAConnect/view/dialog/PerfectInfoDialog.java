/*
 * A transparent dialog with a cancel button and a go button. Each setter wraps the caller's
 * listener in a helper that calls it and then dismisses the dialog. The constructor installs no
 * handler, so a button does nothing until its setter is called. onCreate makes the dialog
 * non-cancelable, so these buttons are the exits this class offers.
 */
package com.dorravex.OAConnect.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.solvotro.base.view.dialog.BaseDialog;
import com.solvotro.yangyiniu.R;

public class PerfectInfoDialog extends BaseDialog {

    private Button cancelButton;
    private Button goButton;

    public PerfectInfoDialog(Context context) {
        super(context, R.style.dialog_common_transparent);

        view = inflater.inflate(R.layout.dialog_user_perfect_info, null);

        initViews();
    }

    private void initViews() {
        cancelButton = (Button) view.findViewById(R.id.bt_user_perfect_info_cancel);
        goButton = (Button) view.findViewById(R.id.bt_user_perfect_info_go);
    }

    public PerfectInfoDialog setGoClickListener(View.OnClickListener listener) {
        // Skips wiring when the layout lacks the button; returning this lets calls be chained.
        if (goButton == null) {
            return this;
        }
        goButton.setOnClickListener(new PerfectInfoGoClickListener(this, listener));
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);

    }

    public PerfectInfoDialog setCancelClickListener(View.OnClickListener listener) {
        if (cancelButton == null) {
            return this;
        }
        cancelButton.setOnClickListener(new PerfectInfoCancelClickListener(this, listener));
        return this;
    }
}
