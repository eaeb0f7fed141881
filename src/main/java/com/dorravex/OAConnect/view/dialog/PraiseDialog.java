package com.dorravex.OAConnect.view.dialog;

import android.content.Context;
import android.os.Handler;
import android.widget.CheckBox;
import android.widget.EditText;

import com.solvotro.base.view.dialog.BaseDialog;
import com.solvotro.yangyiniu.R;

/**
 * Praises a user: a remark and an anonymous switch. The handler gets 3007 with the switch's state
 * when it changes, and 3006 with the trimmed remark on send.
 */
public class PraiseDialog extends BaseDialog {

    public PraiseDialog(Context context, final Handler handler) {
        super(context);
        view = inflater.inflate(R.layout.praise_dialog, null);
        final EditText remarkEdit = (EditText) view.findViewById(R.id.praise_remark);
        CheckBox anonymousBox = (CheckBox) view.findViewById(R.id.praise_anonymous);
        anonymousBox.setOnCheckedChangeListener((button, checked) -> handler.obtainMessage(3007, checked).sendToTarget());
        view.findViewById(R.id.praise_cancel).setOnClickListener(dismissOnClickListener);
        view.findViewById(R.id.praise_send).setOnClickListener(
                v -> handler.obtainMessage(3006, remarkEdit.getText().toString().trim()).sendToTarget());
    }
}
