/*
 * A dropdown popup that lists pig-map search results or suggestions under an anchor view. initView
 * must run before showList, because it creates the adapter that showList fills. A tapped item's
 * text goes to the callback without closing the popup. A touch outside it closes the popup and
 * then reports onCancel. suggestMode decides whether the keyword is passed on for highlighting.
 */
package com.dorravex.OAConnect.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dorravex.OAConnect.adapter.pigmap.PigSearchAdapter;
import com.dorravex.OAConnect.model.pig.PigSearchModel;

import java.util.List;

/**
 * 生猪地图搜索弹窗：在搜索框下方列出搜索结果或联想词；点一条即回调其文字，点弹窗外则取消。
 */
public class ConfirmDialog extends PopupWindow implements PigSearchAdapter.OnSearchItemClickListener,
        View.OnTouchListener {

    public interface ItemPickCallback {
        void onItemSelected(String text);

        void onCancel();
    }

    private final Context context;
    /**
     * Null until initView runs.
     */
    private PigSearchAdapter adapter;
    private ItemPickCallback callback;
    // 联想模式高亮关键字，结果模式原样显示
    private boolean suggestMode;

    public ConfirmDialog(Context context) {
        super(context);
        this.context = context;
    }

    public void initView() {
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        adapter = new PigSearchAdapter(context);
        adapter.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background drawable (colour 0).
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        // With outside touches allowed, this interceptor receives the ACTION_OUTSIDE events
        // handled in onTouch.
        setTouchInterceptor(this);
    }

    public void setSuggestMode() {
        suggestMode = true;
    }

    public void setResultMode() {
        suggestMode = false;
    }

    public void setOnSelectListener(ItemPickCallback callback) {
        this.callback = callback;
    }

    /** 联想列表：标出输入的关键字。 */
    public void showList(View anchor, List<PigSearchModel> data, String keyword, String unit) {
        // In result mode the keyword is replaced by an empty string, so nothing is marked.
        adapter.updateWithKeyword(data, suggestMode ? keyword : "", unit);
        show(anchor);
    }

    /** 搜索结果列表。 */
    public void showList(View anchor, List<PigSearchModel> data, String unit) {
        adapter.updateData(data, unit);
        show(anchor);
    }

    private void show(View anchor) {
        // If the popup is already open, only the adapter data changes and the popup keeps its
        // position.
        if (!isShowing()) {
            showAsDropDown(anchor);
        }
    }

    @Override
    public void onItemClick(String key) {
        if (callback != null) {
            // The popup stays open after a pick; closing it is left to the caller.
            callback.onItemSelected(key);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            dismiss();
            if (callback != null) {
                callback.onCancel();
            }
            // The outside touch is consumed after dismissing and reporting cancel.
            return true;
        }
        // Other touches pass on so the list can scroll and take taps.
        return false;
    }
}
