/*
 * A dialog showing a contact's avatar, name and code above a text field, with cancel and confirm
 * buttons. Each control's behaviour lives in a same-package helper that receives this dialog.
 * RemarkDismissClickListener handles cancel, InputTextWatcher the text field and
 * ClearTextClickListener the delete icon. SendTextClickListener handles confirm and also receives
 * the caller's Handler.
 */
package com.dorravex.OAConnect.view.dialog;

import android.content.Context;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorravex.OAConnect.util.DeviceUtil;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.base.view.dialog.BaseDialog;
import com.solvotro.yangyiniu.R;

public class RemarkDialog extends BaseDialog {

    private Context mContext;

    /**
     * Package-private, like deleteIcon, so the helper listeners that receive this dialog can reach
     * them.
     */
    EditText inputEdit;
    private Button cancelButton;
    ImageView deleteIcon;
    private Button sureButton;
    private ImageView iconView;
    private TextView nameView;
    private TextView codeView;

    public RemarkDialog(Context context, String iconUrl, String name, String code, Handler mHandler) {
        super(context);
        mContext = context;

        view = inflater.inflate(R.layout.remark_dialog, null);
        cancelButton = (Button) view.findViewById(R.id.clear_btn_cancel);
        cancelButton.setOnClickListener(new RemarkDismissClickListener(this));

        iconView = (ImageView) view.findViewById(R.id.remark_icon);

        // iconUrl must be non-null, since equals is called on it. An empty value is replaced with
        // a non-empty placeholder before loading.
        if (iconUrl.equals("")) {
            iconUrl = "url";
        }
        // Loads into a 45 dp square, passing R.drawable.contacts_user_default as the default
        // image.
        ImageLoader.displayImage(iconUrl, R.drawable.contacts_user_default, DeviceUtil.dp2px(45), DeviceUtil.dp2px(45), iconView);

        nameView = (TextView) view.findViewById(R.id.add_name);
        nameView.setText(name);
        codeView = (TextView) view.findViewById(R.id.add_yanzhen);
        codeView.setText(code);
        inputEdit = (EditText) view.findViewById(R.id.me_userinfoeditText1);
        deleteIcon = (ImageView) view.findViewById(R.id.imvNNDelIcon);
        inputEdit.addTextChangedListener(new InputTextWatcher(this));

        sureButton = (Button) view.findViewById(R.id.clear_btn_sure);
        sureButton.setOnClickListener(new SendTextClickListener(this, mHandler));

        deleteIcon.setOnClickListener(new ClearTextClickListener(this));

    }

}
