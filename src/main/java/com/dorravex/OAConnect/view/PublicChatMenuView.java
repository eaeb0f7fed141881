/*
 * Builds the menu bar of a public account chat. setData throws away all children and rebuilds
 * them: first a square switch button, then one centred title per menu entry, each with width 0 and
 * weight 1 so the titles split the remaining width evenly. Taps go to PublicMenuClickListener and
 * PublicMenuItemClickListener, which receive this view (and the entry index for titles). The
 * listener fields are package-private, so those helper classes can reach them.
 */
package com.dorravex.OAConnect.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorravex.OAConnect.model.publicAccountMenuModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu bar of a public account's chat: a button that switches back to the keyboard, then
 * one equal-width title per top-level menu.
 */
public class PublicChatMenuView extends LinearLayout {

    /**
     * Replaced by setData, which keeps the caller's list as given rather than copying it.
     */
    List<publicAccountMenuModel> menuList = new ArrayList<>();
    OnMenuTitleListener menuClickListener;
    OnMenuCloseListener switchListener;

    public interface OnMenuTitleListener {
        void onMenuTitleClick(publicAccountMenuModel entity, android.view.View view);
    }

    public interface OnMenuCloseListener {
        void onMenuCollapse();
    }

    public PublicChatMenuView(Context context) {
        this(context, null);
    }

    public PublicChatMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
    }

    public void setMenuTitleListener(OnMenuTitleListener listener) {
        this.menuClickListener = listener;
    }

    public void setMenuCloseListener(OnMenuCloseListener listener) {
        this.switchListener = listener;
    }

    public void setData(List<publicAccountMenuModel> menus) {
        // A null list becomes empty, leaving only the switch button in the bar.
        menuList = menus == null ? new ArrayList<publicAccountMenuModel>() : menus;
        removeAllViews();
        // 48dp in pixels, truncated; at density 2 this is 96, so the switch button is 96×96.
        int height = (int) (48 * getResources().getDisplayMetrics().density);
        ImageView switchButton = new ImageView(getContext());
        switchButton.setImageResource(android.R.drawable.ic_menu_edit);
        switchButton.setScaleType(ImageView.ScaleType.CENTER);
        switchButton.setOnClickListener(new PublicMenuClickListener(this));
        addView(switchButton, new LayoutParams(height, height));
        for (int i = 0; i < menuList.size(); i++) {
            TextView title = new TextView(getContext());
            title.setText(menuList.get(i).getmenu_name());
            title.setGravity(Gravity.CENTER);
            title.setTextColor(Color.parseColor("#333333"));
            // The index matches the entry's position in menuList.
            title.setOnClickListener(new PublicMenuItemClickListener(this, i));
            // For example, on a 1080 px bar at density 3 with three menus, the switch button takes
            // 144 px and each title gets (1080 − 144) / 3 = 312 px.
            addView(title, new LayoutParams(0, height, 1));
        }
    }
}
