/*
 * A version upgrade prompt showing release text, with a close icon, a cancel button and an upgrade
 * button. The constructor fills in the text and installs default handlers with null callbacks, so
 * every control works before any setter runs. setUpgradeClickListener and setCancelClickListener
 * replace those handlers with ones that also call the caller's listener. setForced hides the close
 * icon and cancel button and makes the upgrade handler keep the dialog open.
 */
package com.dorravex.OAConnect.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvotro.base.view.dialog.BaseDialog;
import com.solvotro.yangyiniu.R;

public class VersionUpgradeDialog extends BaseDialog {

    private ImageView closeIcon;
    private Button cancelButton;
    /**
     * Package-private, like forced, so UpgradeClickListener can change the button's state and read
     * the mode.
     */
    Button upgradeButton;

    boolean forced;

    public VersionUpgradeDialog(Context context, String content, String cancelText) {
        super(context, R.style.dialog_common_transparent);

        view = inflater.inflate(R.layout.dialog_version_upgrade, null);

        bindContent(content, cancelText);
        // Must follow bindContent, which finds closeIcon and the buttons that this method wires.
        bindActions();
    }

    private void bindContent(String content, String cancelText) {
        TextView contentTextView = (TextView) view.findViewById(R.id.dialog_version_upgrade_content_txt);
        closeIcon = (ImageView) view.findViewById(R.id.iv_version_upgrade_close);
        cancelButton = (Button) view.findViewById(R.id.dialog_version_upgrade_btn_cancel);
        cancelButton.setText(cancelText);
        upgradeButton = (Button) view.findViewById(R.id.dialog_version_upgrade_btn_upgrade);
        upgradeButton.setEnabled(true);
        // A null or empty content shows as blank text rather than passing null to setText.
        if (TextUtils.isEmpty(content)) {
            contentTextView.setText("");
        } else {
            contentTextView.setText(content);
        }

    }

    public VersionUpgradeDialog setUpgradeClickListener(View.OnClickListener listener) {
        if (upgradeButton == null) {
            return this;
        }
        upgradeButton.setOnClickListener(new UpgradeClickListener(this, listener));
        return this;
    }

    private void bindActions() {
        closeIcon.setOnClickListener(new VersionUpgradeDismissClickListener(this));
        setCancelClickListener(null);
        setUpgradeClickListener(null);
    }

    public VersionUpgradeDialog setCancelClickListener(View.OnClickListener listener) {
        if (cancelButton == null) {
            return this;
        }
        cancelButton.setOnClickListener(new UpgradeCancelClickListener(this, listener));
        return this;
    }

    /**
     * Changes only the flag and the visibility of two controls; it does not rebind handlers,
     * because UpgradeClickListener reads forced when the button is tapped.
     */
    public VersionUpgradeDialog setForced(boolean force) {
        forced = force;
        if (force) {
            closeIcon.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
        } else {
            closeIcon.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
        }

        return this;
    }
}
