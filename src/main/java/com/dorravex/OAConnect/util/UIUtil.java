package com.dorravex.OAConnect.util;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;
import com.solvotro.yangyiniu.R;

/**
 * Small view helpers shared by screens: the app's icons, the header height, popup position and
 * tab indicator width.
 */
public class UIUtil {

    /** Height of the main pages' title bar under the status bar, in dp. */
    private static final int TITLE_BAR_HEIGHT_DP = 48;

    /** The launcher icon of this build. */
    public static int getIconRes(Context context) {
        return R.drawable.ic_launcher;
    }

    /** The small icon of notifications. */
    public static int getIconSmallRes(Context context) {
        return R.drawable.ic_launcher;
    }

    /** The splash background of this build, or -1 to keep the layout's own. */
    public static int getSplashRes(Context context) {
        return -1;
    }

    /** Makes a page header as high as the status bar plus the title bar. */
    public static void setBgHeight(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        params.height = DeviceUtil.getStatusBarHeight() + DeviceUtil.dp2px(TITLE_BAR_HEIGHT_DP);
        view.setLayoutParams(params);
    }

    /**
     * Where a popup with contentView shows next to anchorView: below it, or above it when the
     * space below is too small. Returns {x, y} in screen coordinates.
     */
    public static int[] calculatePopWindowPos(View anchorView, View contentView) {
        int[] anchorLoc = new int[2];
        anchorView.getLocationOnScreen(anchorLoc);
        int anchorHeight = anchorView.getHeight();
        int screenHeight = DeviceUtil.getScreenHeight();
        int screenWidth = DeviceUtil.getScreenWidth();
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int windowHeight = contentView.getMeasuredHeight();
        int windowWidth = contentView.getMeasuredWidth();
        boolean showUp = screenHeight - anchorLoc[1] - anchorHeight < windowHeight;
        int[] pos = new int[2];
        pos[0] = screenWidth - windowWidth;
        pos[1] = showUp ? anchorLoc[1] - windowHeight : anchorLoc[1] + anchorHeight;
        return pos;
    }

    /** Narrows each tab of the TabLayout by the given left and right margins in dp. */
    public static void setTabLine(TabLayout tabLayout, int leftDp, int rightDp) {
        if (tabLayout.getChildCount() == 0) {
            return;
        }
        ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            tab.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = DeviceUtil.dp2px(leftDp);
            params.rightMargin = DeviceUtil.dp2px(rightDp);
            tab.setLayoutParams(params);
            tab.invalidate();
        }
    }

    /** Shows a scanned text in a dialog that can copy it. */
    public static void showDialog(final Context context, final String text) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.scan_result)
                .setMessage(text)
                .setPositiveButton(R.string.copy, (dialog, which) -> {
                    ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    if (cm != null) {
                        cm.setPrimaryClip(ClipData.newPlainText(null, text));
                        ToastUtil.showToastShort(context.getString(R.string.copied));
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
