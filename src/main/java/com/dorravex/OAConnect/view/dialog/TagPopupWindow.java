/*
 * Builds a tag filter popup whose four text entries share one TagPopupClickListener. A tap reports
 * the entry's label to the OnImageViewClick set through setListener and closes the popup.
 * showPopup only builds and returns the window; the caller must position and show it.
 */
package com.dorravex.OAConnect.view.dialog;

import android.app.ActionBar;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solvotro.base.view.dialog.BaseDialog;
import com.solvotro.yangyiniu.R;

public class TagPopupWindow {

    BaseDialog.OnImageViewClick listener;
    /**
     * Created with the field initialisers; it reaches listener through this object only at tap
     * time.
     */
    View.OnClickListener clickListener = new TagPopupClickListener(this);
    private View contentView;
    private PopupWindow popupWindow;

    public PopupWindow showPopup(Context con, boolean isHide) {
        // 创建并返回弹出的PopWindow
        contentView = LayoutInflater.from(con).inflate(R.layout.contacts_tag_pop, null);
        TextView tvTagAll = (TextView) contentView.findViewById(R.id.tv_tag_all);
        // isHide set to true shows the entry for all tags; false removes that entry from the
        // layout.
        if (isHide) {
            tvTagAll.setVisibility(View.VISIBLE);
        } else {
            tvTagAll.setVisibility(View.GONE);
        }
        TextView tvColleague = (TextView) contentView.findViewById(R.id.tv_colleague);
        TextView tvFriend = (TextView) contentView.findViewById(R.id.tv_friend);
        TextView tvClient = (TextView) contentView.findViewById(R.id.tv_client);

        tvTagAll.setOnClickListener(clickListener);
        tvColleague.setOnClickListener(clickListener);
        tvFriend.setOnClickListener(clickListener);
        tvClient.setOnClickListener(clickListener);

        // Each call builds a new view and window and overwrites the stored ones, so dismissPopup
        // and getContentView act only on the popup from the latest call.
        popupWindow = new PopupWindow(contentView,
                ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.WRAP_CONTENT);

        // Making the popup focusable and outside-touchable, together with the background drawable
        // set below, lets a tap outside the popup close it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);

        popupWindow.setBackgroundDrawable(con.getResources().getDrawable(R.drawable.tag_background));
        return popupWindow;
    }

    public View getContentView() {
        return contentView;
    }

    public void setListener(BaseDialog.OnImageViewClick listener) {
        this.listener = listener;
    }

    final void dismissPopup() {
        // Does nothing when showPopup was never called or the popup is already closed.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
