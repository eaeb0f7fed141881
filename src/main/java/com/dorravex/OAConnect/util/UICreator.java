package com.dorravex.OAConnect.util;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.solvotro.base.util.AppContext;

/**
 * Builds the rows of the settings-like pages in code: items (their tag is the title's string
 * id, which the click listeners switch on), switches, lines and spaces.
 */
public class UICreator {

    private static final int ITEM_HEIGHT_DP = 50;
    private static final int PADDING_DP = 15;
    private static final int TEXT_COLOR = Color.parseColor("#333333");
    private static final int VALUE_COLOR = Color.parseColor("#999999");
    private static final int LINE_COLOR = Color.parseColor("#E5E5E5");
    private static final int SPACE_COLOR = Color.parseColor("#F2F2F2");

    /** The row of a switch: a click on the row hands the switch and the row to the listener. */
    public interface IUICreatorListener {
        void toggleParentListener(SwitchCompat switchCompat, LinearLayout parent);
    }

    private static Context context() {
        return AppContext.getApplication();
    }

    private static LinearLayout row(Context context, int titleRes, View.OnClickListener listener) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        int padding = DeviceUtil.dp2px(PADDING_DP);
        layout.setPadding(padding, 0, padding, 0);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DeviceUtil.dp2px(ITEM_HEIGHT_DP)));
        layout.setTag("" + titleRes);
        if (listener != null) {
            layout.setOnClickListener(listener);
        }
        return layout;
    }

    private static TextView title(Context context, int titleRes) {
        TextView title = new TextView(context);
        title.setText(titleRes);
        title.setTextSize(16);
        title.setTextColor(TEXT_COLOR);
        title.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return title;
    }

    public static View createItem(int titleRes, View.OnClickListener listener) {
        LinearLayout layout = row(context(), titleRes, listener);
        layout.addView(title(layout.getContext(), titleRes));
        return layout;
    }

    public static View createItemWithArrow(int titleRes, View.OnClickListener listener) {
        LinearLayout layout = row(context(), titleRes, listener);
        layout.addView(title(layout.getContext(), titleRes));
        TextView arrow = new TextView(layout.getContext());
        arrow.setText(">");
        arrow.setTextColor(VALUE_COLOR);
        layout.addView(arrow);
        return layout;
    }

    /** An item with a value shown at its right (e.g. the version). */
    public static View createItemWithValue(int titleRes, String value, View.OnClickListener listener) {
        LinearLayout layout = row(context(), titleRes, listener);
        layout.addView(title(layout.getContext(), titleRes));
        TextView valueView = new TextView(layout.getContext());
        valueView.setText(value);
        valueView.setTextColor(VALUE_COLOR);
        layout.addView(valueView);
        return layout;
    }

    /** An item whose title is centred (e.g. log out). */
    public static View createItemMiddle(int titleRes, View.OnClickListener listener) {
        LinearLayout layout = row(context(), titleRes, listener);
        layout.setGravity(Gravity.CENTER);
        TextView title = title(layout.getContext(), titleRes);
        title.setGravity(Gravity.CENTER);
        layout.addView(title);
        return layout;
    }

    /** A switch row whose switch reacts itself; checked is "true" or "1". */
    public static View createItemToggleButton(LayoutInflater inflater, int titleRes, String checked, CompoundButton.OnCheckedChangeListener listener) {
        LinearLayout layout = row(inflater.getContext(), titleRes, null);
        layout.addView(title(layout.getContext(), titleRes));
        SwitchCompat switchCompat = new SwitchCompat(layout.getContext());
        switchCompat.setChecked(isChecked(checked));
        switchCompat.setOnCheckedChangeListener(listener);
        layout.addView(switchCompat);
        return layout;
    }

    /**
     * A switch row whose switch does not react itself: a click on the row goes to the listener,
     * which asks the server and then sets the switch.
     */
    public static View createItemLayoutToggle(LayoutInflater inflater, int titleRes, String checked, final IUICreatorListener listener) {
        final LinearLayout layout = row(inflater.getContext(), titleRes, null);
        layout.addView(title(layout.getContext(), titleRes));
        final SwitchCompat switchCompat = new SwitchCompat(layout.getContext());
        switchCompat.setChecked(isChecked(checked));
        switchCompat.setClickable(false);
        switchCompat.setFocusable(false);
        layout.addView(switchCompat);
        layout.setOnClickListener(v -> {
            if (listener != null) {
                listener.toggleParentListener(switchCompat, layout);
            }
        });
        return layout;
    }

    static boolean isChecked(String value) {
        return "true".equalsIgnoreCase(value) || "1".equals(value);
    }

    public static View createLine() {
        View line = new View(context());
        line.setBackgroundColor(LINE_COLOR);
        line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        return line;
    }

    /** A line indented on both sides, between items of one group. */
    public static View createLineLeftRight() {
        View line = createLine();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) line.getLayoutParams();
        params.leftMargin = DeviceUtil.dp2px(PADDING_DP);
        params.rightMargin = DeviceUtil.dp2px(PADDING_DP);
        return line;
    }

    /** The gap between groups of items. */
    public static View createSpace() {
        View space = new View(context());
        space.setBackgroundColor(SPACE_COLOR);
        space.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DeviceUtil.dp2px(10)));
        return space;
    }

    /** The gap between the groups of the pig map's filter. */
    public static View createPigFilterSpace() {
        View space = new View(context());
        space.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DeviceUtil.dp2px(20)));
        return space;
    }
}
