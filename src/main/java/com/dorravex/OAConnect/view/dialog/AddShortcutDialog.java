package com.dorravex.OAConnect.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvotro.base.image.ImageLoader;
import com.solvotro.yangyiniu.R;

/**
 * Offers to put a public account on the home screen: its icon, name and summary, with the
 * confirm button that the caller sets and a cancel button.
 */
public class AddShortcutDialog extends Dialog {

    private final Button positiveButton;

    public AddShortcutDialog(Context context, int themeResId, String iconUrl, String name, String summary) {
        super(context, themeResId);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_add_shortcut, null);
        setContentView(view);
        ImageView iconView = view.findViewById(R.id.iv_shortcut_icon);
        ImageLoader.loadDefault(iconUrl, iconView);
        ((TextView) view.findViewById(R.id.tv_shortcut_name)).setText(name);
        ((TextView) view.findViewById(R.id.tv_shortcut_summary)).setText(summary);
        positiveButton = view.findViewById(R.id.btn_shortcut_confirm);
        view.findViewById(R.id.btn_shortcut_cancel).setOnClickListener(v -> dismiss());
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        positiveButton.setText(text);
        positiveButton.setOnClickListener(listener);
    }
}
