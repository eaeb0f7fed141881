/*
 * Copies the given labels, or the credit titles from setCreditData, into its own list. onCreate
 * then builds one centred white row per label plus a cancel row, and anchors the window full-width
 * at the bottom. Tapping a row dismisses the dialog first and then passes the row's index to the
 * listener last set.
 */
package com.dorravex.OAConnect.view.dialog.bottom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorravex.OAConnect.model.note.NoteCreditModel;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.solvotro.yangyiniu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu that slides up from the bottom: one row per item and a cancel row. A tap on an item
 * dismisses the dialog and tells the listener the item's index.
 */
public class BottomListDialog extends Dialog {

    /**
     * The dialog keeps its own copy, so later changes to the caller's list do not reach the rows.
     */
    private final List<String> items = new ArrayList<>();
    private BottomListDialogListener listener;

    public interface BottomListDialogListener {
        void onBottomListItemListener(int index);
    }

    public BottomListDialog(Context context, int themeResId, List<String> items) {
        super(context, themeResId);
        // A null list leaves only the cancel row.
        if (items != null) {
            this.items.addAll(items);
        }
    }

    /**
     * All three setters write the same field, so the last call wins.
     */
    public void setListener(BottomListDialogListener listener) {
        this.listener = listener;
    }

    public void setBottomListDialogListener(BottomListDialogListener listener) {
        this.listener = listener;
    }

    public void setOnBottomListItemListener(BottomListDialogListener listener) {
        this.listener = listener;
    }

    /** Lists the credits by their titles instead of the items given to the constructor. */
    public void setCreditData(List<NoteCreditModel> credits) {
        // Replaces the items rather than appending; it must be called before the dialog is first
        // shown, since the rows are built once in onCreate.
        items.clear();
        if (credits != null) {
            for (NoteCreditModel credit : credits) {
                items.add(credit.title);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.parseColor("#F2F2F2"));
        // Each row's index is its position in items, so with labels A and B a tap on B reports 1.
        for (int i = 0; i < items.size(); i++) {
            // Copied to a final local because the lambda cannot capture the changing loop
            // variable.
            final int index = i;
            TextView row = row(items.get(i));
            row.setOnClickListener(v -> {
                dismiss();
                if (listener != null) {
                    listener.onBottomListItemListener(index);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtil.dp2px(50));
            // A one-pixel gap lets the grey background show as a divider between rows.
            params.bottomMargin = 1;
            content.addView(row, params);
        }
        TextView cancel = row(getContext().getString(R.string.cancel));
        cancel.setOnClickListener(v -> dismiss());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtil.dp2px(50));
        // The larger 6dp gap sets the cancel row apart from the items.
        params.topMargin = DeviceUtil.dp2px(6);
        content.addView(cancel, params);
        setContentView(content);
        setCanceledOnTouchOutside(true);
        // Bottom gravity and full width with wrapped height make the menu sit along the screen's
        // lower edge.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView row(String text) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setTextSize(16);
        row.setTextColor(Color.parseColor("#333333"));
        row.setGravity(Gravity.CENTER);
        row.setBackgroundColor(Color.WHITE);
        row.setVisibility(View.VISIBLE);
        return row;
    }
}
