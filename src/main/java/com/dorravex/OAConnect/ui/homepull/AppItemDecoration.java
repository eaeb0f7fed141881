/*
 * Sizes each item of the horizontal common-app strip so that four and a half items span the
 * display width, and makes every item as tall as the list.
 */
package com.dorravex.OAConnect.ui.homepull;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import com.dorravex.OAConnect.util.Utils;

class AppItemDecoration extends RecyclerView.ItemDecoration {
    final CommonAppView host;

    AppItemDecoration(CommonAppView host) {
        this.host = host;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // host.context must be an Activity, or this cast throws.
        WindowManager wm = ((Activity) host.context).getWindowManager();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = parent.getHeight();
        double width = wm.getDefaultDisplay().getWidth() - Utils.dip2px(host.context, 24.0F);
        // Example: a 1080-pixel display with dip2px returning 72 gives (1080 - 72) / 4.5 = 224
        // pixels, truncated by the int cast.
        lp.width = (int) (width / 4.5);
    }
}
